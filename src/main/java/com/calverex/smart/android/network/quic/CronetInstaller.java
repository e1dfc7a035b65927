/*
 * Wraps the Play services CronetProviderInstaller in static helpers that never throw.
 * installProvider and isInstalled call its installProvider(Context) and isInstalled() by
 * reflection. isAvailable reports whether reading the installer's PROVIDER_NAME completes without
 * a Throwable. Failures are logged and become a no-op or false.
 */
package com.calverex.smart.android.network.quic;

import android.content.Context;

import com.google.android.gms.net.CronetProviderInstaller;
import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Method;

public class CronetInstaller {

    private static final String TAG = "CronetInstaller";

    private static final String CLASS_NAME = "com.google.android.gms.net.CronetProviderInstaller";

    private static final String INSTALL_METHOD_NAME = "installProvider";
    private static final String IS_INSTALLED_METHOD_NAME = "isInstalled";


    public static void installProvider(Context context) {
        try {
            String name = CronetProviderInstaller.PROVIDER_NAME;
            // invoke(null, ...) calls installProvider as a static method; any reflection or
            // install error is only logged, so callers get no failure signal.
            Method method = CronetProviderInstaller.class.getDeclaredMethod(INSTALL_METHOD_NAME,
                    Context.class);
            method.setAccessible(true);
            method.invoke(null, context);
            L.i(TAG, "Cronet provider installed successfully.");
        } catch (Throwable t) {
            L.w(TAG, "Failed to install Cronet provider.", t);
        }
    }

    public static boolean isAvailable() {
        try {
            String name = CronetProviderInstaller.PROVIDER_NAME;
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isInstalled() {
        try {
            String name = CronetProviderInstaller.PROVIDER_NAME;
            Method method = CronetProviderInstaller.class.getDeclaredMethod(IS_INSTALLED_METHOD_NAME);
            method.setAccessible(true);
            // A null or non-Boolean result throws inside the try while being cast and unboxed, and
            // the method then returns false.
            return (Boolean) method.invoke(null);
        } catch (Throwable t) {
            L.w(TAG, "Failed to check if Cronet provider is installed.", t);
        }

        return false;
    }
}
