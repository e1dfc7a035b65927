/*
 * Wraps the native NetworkSecurityBridge calls so that each of the four wrappers first runs a
 * one-time initialization. Each wrapper checks the shared load flag and, while it is false, calls
 * initJNI, which sends command 0 with the app secret and app id bytes and sets the flag only when
 * that call returns normally. getContext supplies a Context to the wrappers that are not given
 * one.
 */
package com.tuya.sdk.network;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.NetworkSecurityBridge;

@Keep
public class TuyaNetworkSecurity {
    public static final String TAG = "TuyaNetworkSecurityInit";
    /**
     * Public and shared by all wrappers; true only after an initialization command has returned
     * without throwing.
     */
    public static AtomicBoolean load = new AtomicBoolean(false);
    public static Object doCommandNative(Context context, int key, byte[] encodePostData, byte[] deviceId, boolean isH5, boolean isForceUseQa) {
        if (!load.get()) {
            initJNI(context);
        }
        return NetworkSecurityBridge.doCommand(context, key, encodePostData, deviceId, isH5, isForceUseQa);
    }

    public static byte[] encryptPostData(String apiName, byte[] b) {
        if (!load.get()) {
            // No Context is passed in here, so one is found through getContext; if that yields
            // null, initJNI receives null.
            initJNI(getContext());
        }

        return NetworkSecurityBridge.encryptPostData(apiName, b);
    }

    public static String getChKey(Context context, byte[] origBytes) {
        if (!load.get()) {
            initJNI(context);
        }
        return NetworkSecurityBridge.getChKey(context, origBytes);
    }

    public static Context getContext() {
        Context resolveContext = NetworkSecurityBridge.getContext();
        if (resolveContext != null) {
            return resolveContext;
        }
        // Fallback when the bridge has no Context: reflection reads mInitialApplication from the
        // current ActivityThread; any failure is logged and null is returned.
        Class<?> activityThread = null;
        Application application = null;
        try {
            activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            Object at = currentActivityThread.invoke(null);
            Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            if (at != null) {
                application = (Application) mInitialApplication.get(at);
            }
        } catch (Throwable e) {

            L.w(TAG, "", e);
        }

        return application;
    }

    public static byte[] getEncryptoKey(String a, String b) {
        if (!load.get()) {
            initJNI(getContext());
        }
        return NetworkSecurityBridge.getEncryptoKey(a, b);
    }


    public static void initJNI(Context context) {
        // Checked once without the lock for the fast path and again inside it, so concurrent first
        // calls run the initialization command only once.
        if (load.get()) {
            return;
        }
        synchronized (TuyaNetworkSecurity.class) {
            try {
                if (load.get()) {
                    return;
                }
                byte[] r1 = FenriRaNetWork.mAppSecret.getBytes();
                byte[] r2 = FenriRaNetWork.mAppId.getBytes();

                NetworkSecurityBridge.doCommand(context, 0, r1, r2, FenriRaNetWork.mNTY | FenriRaNetWork.mSecurity, FenriRaNetWork.mD);
                // If doCommand throws, the exception is caught below and load stays false, so the
                // next wrapper call tries initialization again.
                load.set(true);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
