/*
 * Tracks physical device rotation with an OrientationEventListener and posts
 * "TUNIOrientationManager.orientationChange" events when the coarse orientation changes while
 * system auto-rotate is on. onOrientationChange creates the listener and registers a
 * ContentObserver on the accelerometer rotation setting. offOrientationChange and
 * onContainerDestroy undo both, and the registered flag makes repeated calls do nothing. The last
 * known orientation string is shared state: the listener writes it, and getDeviceOrientation and
 * getDeviceOrientationSync read it, so they return "unknown" until the listener has reported.
 * autoRotateOn caches the setting; -1 means not read yet, and it is refreshed lazily by the
 * listener and on each setting change by the observer.
 */
package com.calverex.smart.plugin.tuniorientationmanager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse;

public class TUNIOrientationManager extends ThingBaseUniPlugin implements ITUNIOrientationManagerSpec {
    /**
     * Last banded orientation the listener saw; readings outside the bands never overwrite it, and
     * it keeps its value after listening stops.
     */
    private String currentOrientation = "unknown";

    /**
     * True from onOrientationChange until offOrientationChange or onContainerDestroy, so
     * registration and teardown each run once per cycle.
     */
    private boolean registered = false;

    /**
     * Cached ACCELEROMETER_ROTATION value: -1 means unread, 1 means on, and 0 is used when the
     * setting is missing.
     */
    private int autoRotateOn = -1;

    /**
     * Created and cleared under the lock on this; createOrientationEventListener also reads it
     * without the lock as a fast path.
     */
    @GuardedBy("this")
    private OrientationEventListener mOrientationListener;

    public TUNIOrientationManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Returns the existing listener or builds and enables one, with the null check repeated under
     * the lock so only one instance is ever enabled.
     */
    @NonNull
    private OrientationEventListener createOrientationEventListener() {
        if (mOrientationListener != null) {
            return mOrientationListener;
        }
        synchronized (this) {
            if (mOrientationListener == null) {
                mOrientationListener = new OrientationEventListener(getUniContext().getContext()) {
                    @Override
                    public void onOrientationChanged(int rotation) {
                        String orientation;
                        // Degrees are bucketed into exclusive ±10 windows around 0, 90, 180 and
                        // 270: 95 gives landscape-left, 185 gives portrait, and 10 or 45 give
                        // unknown.
                        if (rotation > 350 || rotation < 10) {
                            orientation = "portrait";
                        } else if (rotation > 80 && rotation < 100) {
                            orientation = "landscape-left";
                        } else if (rotation > 170 && rotation < 190) {
                            orientation = "portrait";
                        } else if (rotation > 260 && rotation < 280) {
                            orientation = "landscape-right";
                        } else {
                            orientation = "unknown";
                        }
                        // Only a real change matters; "unknown" readings between bands are dropped
                        // so the last banded orientation survives.
                        if (!TextUtils.equals(currentOrientation, orientation)) {
                            if (!orientation.equals("unknown")) {
                                currentOrientation = orientation;
                                // After registerRotationListener resets the cache to -1, the first
                                // change reads the setting once; the observer keeps it current
                                // afterwards.
                                if (autoRotateOn < 0) {
                                    Context context = getContext();
                                    if (context != null) {
                                        autoRotateOn = isAutoRotateOn(context);
                                    }
                                }
                                // currentOrientation is updated even when auto-rotate is off, so
                                // queries still follow the device, but events are posted only when
                                // the setting is 1.
                                if (autoRotateOn == 1) {
                                    OrientationResponse orientationResponse = new OrientationResponse();
                                    orientationResponse.orientation = orientation;
                                    orientationChange(orientationResponse);
                                }
                            }
                        }
                    }
                };
                mOrientationListener.enable();
            }
            return mOrientationListener;
        }
    }

    /**
     * Disables sensor callbacks and drops the instance so a later onOrientationChange builds and
     * enables a fresh listener.
     */
    private void destroyOrientationEventListener() {
        synchronized (this) {
            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }
        }
    }

    private OrientationResponse getOrientationInternal() {
        OrientationResponse orientationResponse = new OrientationResponse();
        orientationResponse.orientation = currentOrientation;
        return orientationResponse;
    }

    /**
     * Returns the raw system value, or 0 when the setting does not exist, so a missing setting
     * counts as off.
     */
    private int isAutoRotateOn(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /**
     * Reports the cached orientation with success right away; it does not read the sensor.
     */
    @WorkerThread
    public void getDeviceOrientation(ITUNIChannelCallback<ThingPluginResult<OrientationResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccessData(successCallback, getOrientationInternal());
    }

    @WorkerThread
    public ThingPluginResult getDeviceOrientationSync() {
        return TUNIResultUtil.buildSuccessWithData(getOrientationInternal());
    }

    /**
     * When not registered it only reports success; otherwise it removes the observer, then the
     * sensor listener, then clears the flag.
     */
    public void offOrientationChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (registered) {
            Context context = getContext();
            if (context != null) {
                unregisterRotationListener(context);
            }
            destroyOrientationEventListener();
            registered = false;
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Runs the same teardown as offOrientationChange so the observer and sensor listener do not
     * outlive the container.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (registered) {
            Context context = getContext();
            if (context != null) {
                unregisterRotationListener(context);
            }
            destroyOrientationEventListener();
            registered = false;
        }
    }

    /**
     * The listener is enabled before the observer registration resets autoRotateOn; registered
     * becomes true even when no context is available and the observer is skipped.
     */
    public void onOrientationChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!registered) {
            createOrientationEventListener();
            Context context = getContext();
            if (context != null) {
                registerRotationListener(context);
            }
            registered = true;
        }
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Posted only while a uni context exists; otherwise the change is silently dropped.
     */
    public void orientationChange(OrientationResponse orientationResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIOrientationManager.orientationChange", orientationResponse);
        }
    }

    /**
     * Runs on the main looper and rereads the setting on each change, so toggling auto-rotate
     * takes effect at the next orientation change.
     */
    private final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            Context context = getContext();
            if (context != null) {
                autoRotateOn = isAutoRotateOn(context);
            }
        }
    };

    /**
     * Maps activity orientation constants onto the listener's strings; both portrait variants give
     * "portrait", and any other value gives "unknown".
     */
    private String parseScreenOrientation(int orientation) {
        String screenOrientation;
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                screenOrientation = "landscape-left";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                screenOrientation = "portrait";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                screenOrientation = "portrait";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                screenOrientation = "landscape-right";
                break;
            default:
                screenOrientation = "unknown";
                break;
        }
        return screenOrientation;

    }

    /**
     * Resetting the cache to -1 forces a fresh read of the setting at the next orientation change.
     */
    private void registerRotationListener(@NonNull Context context) {
        Uri autoRotateUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        context.getContentResolver().registerContentObserver(autoRotateUri, false, contentObserver);
        autoRotateOn = -1;
    }

    private void unregisterRotationListener(@NonNull Context context) {
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }
}
