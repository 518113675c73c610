package com.wellebex.medclientengine.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Like JsonResultHandler, for text results: the callbacks run on the looper of the thread that
 * built the handler, or directly where that thread has none.
 */
public class TextResultHandler {
    /**
     * The looper is captured at construction. A handler built on the main thread sends its
     * callbacks back to it. One built on a thread without a looper runs them on the thread that
     * sends.
     */
    private final Handler mHandler = Looper.myLooper() != null ? new Handler() : null;

    protected TextResultHandler() {
    }

    protected void onSuccess(int statusCode, String text) {
    }

    protected void onFailure(int statusCode, String message) {
    }

    public void sendSuccessMessage(final int statusCode, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, text);
            }
        });
    }

    public void sendFailureMessage(final int statusCode, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, message);
            }
        });
    }

    private void post(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
