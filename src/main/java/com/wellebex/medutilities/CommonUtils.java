/*
 * Turns an input stream into a string by copying it into memory in 4 KB chunks and decoding the
 * bytes as UTF-8.
 */
package com.wellebex.medutilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CommonUtils {
    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String getStringFromStream(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            // On a read error the trace is printed and the bytes read until then are still
            // returned as text.
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
