/*
 * Shows the given text to the user as a short toast in the given context.
 */
package com.wellebex.medclientengine.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
