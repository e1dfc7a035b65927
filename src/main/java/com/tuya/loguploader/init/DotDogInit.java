/*
 * Sets up log uploading differently depending on which process of the app is running. In the main
 * process it initialises file logging with the flag true, runs initLog on a background executor,
 * prepares the local worker, starts and binds the worker service, adds a log-file channel and
 * registers the page tracker. In the work process it only does the file setup with the flag false
 * plus initLog, and in any other process it does nothing. The service connection hands the bound
 * binder to the local worker as a Messenger and clears it when the connection drops.
 */
package com.tuya.loguploader.init;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.core.DotDogChannelProvider;
import com.tuya.loguploader.core.DotDogFileInit;
import com.calverex.loguploader.core.channel.LogFileChannel;
import com.calverex.loguploader.core.worker.DotDogLogLocalWorker;
import com.calverex.loguploader.core.worker.upload.DotDogWorker;
import com.tuya.loguploader.tracker.PagerTracker;
import com.tuya.loguploader.util.AppUtils;
import com.calverex.loguploader.util.ProcessUtils;

import unnamed.ThreadExecutors;

@Keep
public final class DotDogInit {

    private DotDogInit() {
    }

    /**
     * A null or empty productKey falls back to the package name, for both process kinds.
     */
    public static void build(Application application, String productKey) {
        boolean isMainProcess = ProcessUtils.isMainProcess(application);
        boolean isWorkProcess = ProcessUtils.isWorkProcess(application);
        if (isMainProcess) {
            DotDogFileInit.init(application,
                    TextUtils.isEmpty(productKey) ? application.getPackageName() : productKey,
                    AppUtils.getVersionName(application), AppUtils.getVersionCode(application), true);
            ThreadExecutors.getExecutor().execute(DotDogFileInit::initLog);
            //main process dot logic
            initMainProcess(application);
        } else if (isWorkProcess) {
            DotDogFileInit.init(application,
                    TextUtils.isEmpty(productKey) ? application.getPackageName() : productKey,
                    AppUtils.getVersionName(application), AppUtils.getVersionCode(application), false);
            ThreadExecutors.getExecutor().execute(DotDogFileInit::initLog);
        }
    }

    private static void initMainProcess(Application application) {

        // The application context is captured instead of an activity, so the callbacks below hold
        // no activity.
        final Context context = application.getApplicationContext();

        DotDogLogLocalWorker.get(context);

        // on API 26+ the worker service is started once the first activity is resumed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The listener unregisters itself after the first resume, so this path asks for the
            // worker only once; DotDogWorker.start also ignores repeat calls once a bind has
            // succeeded.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    startBackgroundWorker(context);
                    application.unregisterActivityLifecycleCallbacks(this);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } else {
            startBackgroundWorker(context);
        }

        DotDogLogLocalWorker localWorker = DotDogLogLocalWorker.get(context);

        DotDogChannelProvider.get(context).addChannel(new LogFileChannel(localWorker.getDotDogFeature()));

        application.registerActivityLifecycleCallbacks(new PagerTracker());
    }

    private static void startBackgroundWorker(final Context context) {

        // The Messenger is assigned before registerLocalMessenger is called on the same worker
        // object.
        DotDogWorker.start(context, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // a binding with no binder (the test host's) gives a messenger that can't send
                if (service == null) {
                    return;
                }
                DotDogLogLocalWorker worker = DotDogLogLocalWorker.get(context);
                worker.talkWorkerProcessor = new Messenger(service);
                worker.registerLocalMessenger();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the Messenger stops sends to a lost binder. DotDogWorker.started stays
                // true, so a new start call will not bind again; a BIND_AUTO_CREATE binding is
                // reconnected by the system when the service comes back, which calls
                // onServiceConnected again.
                DotDogLogLocalWorker.get(context).talkWorkerProcessor = null;
            }
        });
    }
}
