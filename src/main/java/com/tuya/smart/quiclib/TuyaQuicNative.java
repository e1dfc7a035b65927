/*
 * Declares the Java entry points into a native QUIC library and loads two shared libraries when
 * the class is first initialised. native_init returns a long handle, and every other method takes
 * that handle as its first cppInstance argument.
 */
package com.tuya.smart.quiclib;

import unnamed.DebugTrace;

public class TuyaQuicNative {
    static {
        DebugTrace.trace(0);
        DebugTrace.trace(0);
        DebugTrace.trace();
        DebugTrace.trace();
        DebugTrace.trace();
        DebugTrace.trace();
        DebugTrace.trace(0);
        DebugTrace.trace();
        DebugTrace.trace(0);
        DebugTrace.trace(0);
        DebugTrace.trace(0);
        DebugTrace.trace();
        DebugTrace.trace(0);
        DebugTrace.trace();
        DebugTrace.trace();
        DebugTrace.trace(0);
        // System.loadLibrary throws UnsatisfiedLinkError when a library cannot be found. That
        // aborts class initialisation, so none of the native methods can be reached.
        System.loadLibrary("c++_shared");
        System.loadLibrary("tuya_quic_dynamic");
    }

    public static native long native_init(Object context);

    public static native void closeConnection(long cppInstance);

    public static native boolean migrateConnection(long cppInstance, String host);

    public static native boolean migrateConnectionWithPort(long cppInstance, String host,int port);

    public static native void setCustomCert(long cppInstance, byte[] cert);

    public static native void startConnect(long cppInstance, String version, String host, String mark_host, int port, boolean dns_success);

    public static native void native_destory(long cppInstance);

    public static native void sendBytes(long cppInstance, byte[] data);
}
