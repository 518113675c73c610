package com.wellebex.medclientengine.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 返回处理类
 * </p>
 * Used to intercept and handle the responses from requests;
 * {@link #onSuccess(int, JSONObject)}
 * method is designed to be anonymously overridden with your own response
 * handling code.
 */
public class JsonResultHandler {
    // Handler
    private Handler mHandler;

    // Message Types
    protected static final int SUCCESS_MESSAGE = 0;
    /**
     * These ids are only compared within this handler's own messages, so they do not need to
     * differ from the RequestConstants values.
     */
    protected static final int FAILURE_MESSAGE = 1;

    public String serverUrl() {
        return null;
    }


    /**
     * 构造函数初始化 {@link Handler}
     */
    protected JsonResultHandler() {
        // A Handler can only be created on a thread that has a Looper. On other threads mHandler
        // stays null, and callbacks then run directly on the calling thread.
        if (Looper.myLooper() != null) {
            mHandler = new ResponderHandler(this);
        }
    }

    /**
     * Success执行该方法
     *
     * @param statusCode
     *            the status code of the response
     * @param response
     *            the parsed response JSONObject
     */
    protected void onSuccess(int statusCode, JSONObject response) {
    }


    /**
     * Failure执行该方法
     *
     * @param statusCode
     *            the status code of the response
     * @param errorResponse
     *            the parsed response if the response is JSONObject
     */
    protected void onFailure(int statusCode, JSONObject errorResponse) {
    }

    /**
     * 各回调进行分发
     */
    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                // obj is always the two-element array built by sendSuccessMessage or
                // sendFailureMessage: index 0 holds the boxed status code and index 1 the
                // JSONObject, which may be null.
                response = (Object[]) msg.obj;
                onSuccess((Integer) response[0], (JSONObject) response[1]);
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                onFailure((Integer) response[0], (JSONObject) response[1]);
                break;
            default:
                break;
        }
    }

    /**
     * 发送消息
     */
    protected void sendMessage(Message msg) {
        // With a Handler, the callback is queued onto the Looper thread where this object was
        // built. Without one, it runs synchronously before sendMessage returns.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        } else {
            handleMessage(msg);
        }
    }

    /**
     * 从消息池中获取消息
     */
    protected Message obtainMessage(int responseMessageId,
            Object responseMessageData) {
        Message msg = null;
        if (mHandler != null) {
            msg = this.mHandler.obtainMessage(responseMessageId,
                    responseMessageData);
        } else {
            // Without a Handler, the message is built from the global pool with no target. It is
            // only passed to handleMessage directly and never enqueued.
            msg = Message.obtain();
            msg.what = responseMessageId;
            msg.obj = responseMessageData;
        }
        return msg;
    }

    public void sendSuccessMessage(int statusCode, JSONObject result) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { statusCode,
                result }));
    }

    public void sendFailureMessage(int statusCode, JSONObject result) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { statusCode,
                result }));
    }

    /**
     * 处理请求到结果后到逻辑
     */
    private static class ResponderHandler extends Handler {
        /**
         * The weak reference lets the responder be garbage-collected while messages are still
         * queued. A message that arrives after that is silently dropped.
         */
        private final WeakReference<JsonResultHandler> mResponder;

        ResponderHandler(JsonResultHandler service) {
            mResponder = new WeakReference<JsonResultHandler>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            JsonResultHandler service = mResponder.get();
            if (service != null) {
                service.handleMessage(msg);
            }
        }
    }

}
