/*
 * Entry point of the local mesh SDK. Loading the class registers BouncyCastle as the first
 * security provider; init records the Application and the log switch. Three static factories each
 * wrap their builder in a new activator typed as ITuyaLocalActivator. getApplication returns the
 * stored Application, or, if init was never called, reads the process's initial one by reflection.
 */
package com.tuya.sdk.bluemesh.local;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.bouncycastle.jce.provider.BouncyCastleProvider;
import com.tuya.sdk.bluemesh.local.activator.ITuyaLocalActivator;
import com.tuya.sdk.bluemesh.local.activator.TuyaBlueMeshLocalActivator;
import com.tuya.sdk.bluemesh.local.activator.TuyaBlueMeshLocalWifiActivator;
import com.tuya.sdk.bluemesh.local.builder.MeshLocalConfigBuilder;
import com.tuya.sdk.sigmesh.activator.TuyaSigMeshProvisioningActivator;
import com.tuya.sdk.sigmesh.builder.MeshProvisioningBuilder;
import com.tuya.sdk.tuyamesh.utils.MeshLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Security;

public class TuyaMeshLocalSdk {

    private static Application mApplication;

    static {
        AppMethodBeat.i(32561);
        // Position 1 puts BouncyCastle ahead of every installed provider, so lookups without a
        // named provider resolve to it first; this runs once, on class load.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        AppMethodBeat.o(32561);
    }

    public static ITuyaLocalActivator newTuyaLocalSubActivator(MeshLocalConfigBuilder meshLocalConfigBuilder) {
        AppMethodBeat.i(32555);
        TuyaBlueMeshLocalActivator instance = new TuyaBlueMeshLocalActivator(meshLocalConfigBuilder);
        AppMethodBeat.o(32555);
        return instance;
    }

    public static ITuyaLocalActivator newTuyaSigMeshProvisioningActivator(MeshProvisioningBuilder provisioningBuilder) {
        AppMethodBeat.i(32556);
        TuyaSigMeshProvisioningActivator instance = new TuyaSigMeshProvisioningActivator(provisioningBuilder);
        AppMethodBeat.o(32556);
        return instance;
    }

    public static ITuyaLocalActivator newTuyaLocalWifiActivator(MeshLocalConfigBuilder meshLocalConfigBuilder) {
        AppMethodBeat.i(32557);
        TuyaBlueMeshLocalWifiActivator instance = new TuyaBlueMeshLocalWifiActivator(meshLocalConfigBuilder);
        AppMethodBeat.o(32557);
        return instance;
    }


    /**
     * isDebug goes straight to MeshLog as its log switch; a later call replaces the stored
     * Application.
     */
    public static void init(Application application, boolean isDebug) {
        AppMethodBeat.i(32558);
        mApplication = application;
        MeshLog.setLogSwitcher(isDebug);
        AppMethodBeat.o(32558);
    }

    private static Application getSystemApp() {
        Class<?> activityThread;
        AppMethodBeat.i(32559);
        try {
            // Reflects ActivityThread.currentActivityThread() and its private mInitialApplication
            // field; any exception, such as a missing class or field, falls to the catch.
            activityThread = Class.forName("android.app.ActivityThread");
            Method thread = activityThread.getDeclaredMethod("currentActivityThread");
            Field app = activityThread.getDeclaredField("mInitialApplication");
            app.setAccessible(true);
            Object appThread = thread.invoke(null);
            Application application = (Application) app.get(appThread);
            AppMethodBeat.o(32559);
            return application;
        } catch (Exception e) {
            // From getApplication this runs only while mApplication is null, so it returns null.
            Application application2 = mApplication;
            AppMethodBeat.o(32559);
            return application2;
        }
    }

    public static synchronized Application getApplication() {
        Application application;
        AppMethodBeat.i(32560);
        // If reflection also yields null, mApplication stays null and the lookup repeats on the
        // next call; synchronized keeps two threads from running it at once.
        if (mApplication == null) {
            mApplication = getSystemApp();
        }
        application = mApplication;
        AppMethodBeat.o(32560);
        return application;
    }
}
