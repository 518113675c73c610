/*
 * Downloads a picture through CloudUtils, decodes the saved file and, inside the download
 * callback, sets a rounded copy of it on the image view. loadCircledImage passes a negative
 * radius, which loadImage turns into half the shorter side.
 */
package com.wellebex.medutilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.wellebex.medclientengine.handler.TextResultHandler;
import com.wellebex.medclientengine.utils.CloudUtils;

/**
 * Loads pictures from the server into image views, with rounded corners or as a circle.
 */
public class ImageUtils {
    public static void loadCircledImage(Context context, String url, ImageView view) {
        loadImage(context, url, -1, view);
    }

    public static Bitmap decodeBitmapFromImageFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A negative radius rounds the picture into a circle.
     */
    public static void loadImage(Context context, String url, final int radius, final ImageView view) {
        // A null or empty url returns without touching the view, so the view keeps its previous
        // image.
        if (url == null || url.isEmpty()) {
            return;
        }
        CloudUtils.downloadImage(context, url, new TextResultHandler() {
            @Override
            protected void onSuccess(int statusCode, String path) {
                Bitmap bitmap = decodeBitmapFromImageFile(path);
                // A file that fails to decode leaves the view unchanged.
                if (bitmap != null) {
                    // For a 200x100 picture a negative radius gives 50, which rounds the short
                    // sides fully.
                    view.setImageBitmap(round(bitmap, radius < 0 ? Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f : (float) radius));
                }
            }
        });
    }

    private static Bitmap round(Bitmap source, float radius) {
        // Draws a round rectangle filled from the source through a clamped shader onto a
        // transparent bitmap of the same size, so the cut corners stay transparent.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }
}
