/*
 * Exposes the native yulib entry points as static methods once the shared libraries behind them
 * are loaded. Calls address an entity by name and a topic by name and message type.
 */
package com.calverex.yulib;

import androidx.annotation.Keep;

import com.calverex.yulib.callback.ISendCallback;
import com.calverex.yulib.callback.ISubscribeCallback;

/**
 * JNI bindings for the native yulib library.
 */
@Keep
public class YuNative {
    static {
        // Runs once when the class initializes, loading yulib last; a library that cannot be found
        // throws UnsatisfiedLinkError and class initialization fails.
        System.loadLibrary("c++_shared");
        System.loadLibrary("fastcdr");
        System.loadLibrary("fastrtps");
        System.loadLibrary("yulib");
    }

    public native static void newYuEntity(String entityName,  String accessKey);
    public native static void send(String entityName,String topicName, String messageType, byte[] data, ISendCallback callback);
    public native static void subscribe(String entityName,String topicName, String messageType, ISubscribeCallback callback);
    /**
     * Unlike send and subscribe, this call returns its result directly instead of through a
     * callback.
     */
    public native static boolean unsubscribe(String entityName, String entityId, String key);
    public native static void initYu();
    public native static void release();
}
