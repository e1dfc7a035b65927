/*
 * Loads two native libraries when the class loads and ignores any load failure, so a later call to
 * a native method fails instead.
 */
package com.tuya.smart.security.jni;

import android.content.Context;

/**
 * jni bridge class.
 *
 */

public class JNICLibrary {

    static {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("jnimain");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native Object doCommandNative(Context context, int cId, byte[] initVector, byte[] sid, byte[] body, byte[] key);

    public static native byte[] encryptPostData(String postData, byte[] key);

}
