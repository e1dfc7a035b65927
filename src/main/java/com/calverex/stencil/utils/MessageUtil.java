/*
 * Builds android.os.Message objects for a presenter's handler. Each overload builds on the simpler
 * one and then sets arg1, obj or both. Failure messages carry the error code and text as a Result
 * in obj.
 */
package com.calverex.stencil.utils;

import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;

/** Builds the messages that a screen's presenter hands to its view's handler. */
public final class MessageUtil {

    private MessageUtil() {
    }

    public static Message getMessage(int what) {
        // Message.obtain takes a message from the system's pool, when it has one, rather than
        // allocating a new one.
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message getMessage(int what, int arg1) {
        Message message = getMessage(what);
        message.arg1 = arg1;
        return message;
    }

    public static Message getMessage(int what, Object obj) {
        Message message = getMessage(what);
        message.obj = obj;
        return message;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        Message message = getMessage(what, arg1);
        message.obj = obj;
        return message;
    }

    /** A failed call: the error's code and text in a {@link Result}. */
    public static Message getCallFailMessage(int what, String errorCode, String error) {
        return getMessage(what, new Result<>(errorCode, error));
    }

    /**
     * The response must not be null; its error code and message feed the Result built above.
     */
    public static Message getCallFailMessage(int what, com.calverex.smart.android.network.http.BusinessResponse response) {
        return getCallFailMessage(what, response.getErrorCode(), response.getErrorMsg());
    }
}
