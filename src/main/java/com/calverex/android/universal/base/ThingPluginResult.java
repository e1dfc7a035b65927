package com.calverex.android.universal.base;

/**
 * The result that a mini-app plug-in API hands back: errorCode 0 and "success" on success, with
 * its data; else the error's code and message, and the inner error of the layer below when there
 * is one.
 */
public class ThingPluginResult<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
    public ExtBean innerError;

    /** The error of the layer below the plug-in (its code as that layer gives it). */
    public static class ExtBean {
        public String errorCode;
        public String errorMsg;
    }
}
