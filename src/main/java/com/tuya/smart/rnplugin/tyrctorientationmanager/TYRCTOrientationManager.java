/*
 * React Native native module that reports and controls the screen orientation of the current panel
 * activity. It turns orientation names sent from JavaScript into ActivityInfo constants and back,
 * with getOrientationInt and getOrientationStr as the two directions of one mapping. On phones,
 * lockOrientation and shouldAutorotate set the activity's requested orientation directly. On pads,
 * detected from the context's extra bundle, lockOrientation posts an OrientationChangeEvent on the
 * SDK event bus instead and shouldAutorotate does nothing. A sensor listener, enabled by
 * shouldAutorotate and disabled when the catalyst instance is destroyed, sends
 * panelOrientationDidChange events to JavaScript.
 */
package com.tuya.smart.rnplugin.tyrctorientationmanager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.sdk.ThingBaseSdk;

import unnamed.OrientationChangeEvent;

public class TYRCTOrientationManager extends ReactContextBaseJavaModule implements ITYRCTOrientationManagerSpec {
    public static final String NAME = "TYRCTOrientationManager";

    /**
     * Created in the constructor but only enabled by shouldAutorotate, so no change events are
     * emitted before that call.
     */
    private OrientationEventListener mOrientationListener;
    /**
     * Stays false when the context has no extra bundle.
     */
    private boolean mIsPad;

    public TYRCTOrientationManager(ReactApplicationContext reactContext) {
        super(reactContext);
        Bundle bundle = reactContext.getExtra();
        if (bundle != null) {
            mIsPad = bundle.getBoolean("isPad", false);
        }
        mOrientationListener = new OrientationEventListener(reactContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Skips readings while the device is lying flat or the angle cannot be determined.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                WritableMap event = Arguments.createMap();
                // The values 1, 0, 9 and 8 below equal the ActivityInfo portrait, landscape,
                // reverse-portrait and reverse-landscape constants, so getOrientationStr can name
                // them. Example: 95 degrees gives 0, which becomes "landscape-left". Angles
                // outside the four 20-degree windows, such as 45, keep -1 and are reported as
                // "Unknown".
                int deviceOrientation = -1;
                if (orientation > 350 || orientation < 10) {
                    //0度,手机直立的时候
                    deviceOrientation = 1;
                } else if (orientation > 80 && orientation < 100) {
                    //90度, 手机顺时针旋转
                    deviceOrientation = 0;
                } else if (orientation > 170 && orientation < 190) {
                    //180度
                    deviceOrientation = 9;
                } else if (orientation > 260 && orientation < 280) {
                    //270度, 手机逆时针旋转
                    deviceOrientation = 8;
                }
                event.putString("orientation", getOrientationStr(deviceOrientation));
                panelOrientationDidChange(event);
            }
        };
    }

    /**
     * @param orientation  portrait-upside-down landscape-right landscape-left  portrait
     * @return the matching ActivityInfo screen orientation, or -1 if unknown
     */
    private int getOrientationInt(String orientation) {
        switch (orientation) {
            case "portrait-upside-down":
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case "landscape-left":
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case "landscape-right":
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case "portrait":
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // An unrecognized name gives -1, which Android treats as an unspecified orientation when
        // it is passed to setRequestedOrientation.
        return -1;
    }

    @ReactMethod
    public void getPanelOrientation(Callback callback) {
        // Defaults to portrait when no activity is attached. Requested orientations outside the
        // four mapped ones, such as the full-sensor or no-sensor modes set by shouldAutorotate,
        // come back as "Unknown".
        int orientationInt = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            orientationInt = activity.getRequestedOrientation();
        }
        callback.invoke(getOrientationStr(orientationInt));
    }


    @ReactMethod
    public void lockOrientation(String orientation) {
        int orientationInt = getOrientationInt(orientation);
        if (mIsPad) {
            // The pad event carries 0 for portrait and 1 for every other name, including
            // unrecognized ones.
            ThingBaseSdk.getEventBus().post(new OrientationChangeEvent(orientationInt == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1));
        } else {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.setRequestedOrientation(orientationInt);
            }
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    private String getOrientationStr(int orientationInt) {
        String orientation = "Unknown";
        switch (orientationInt) {
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT: {
                orientation = "portrait-upside-down";
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: {
                orientation = "landscape-left";
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: {
                orientation = "landscape-right";
                break;
            }
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: {
                orientation = "portrait";
                break;
            }
        }

        return orientation;
    }


    /**
     * Emits the event to JavaScript through the device event emitter under the name
     * panelOrientationDidChange.
     */
    public void panelOrientationDidChange(ReadableMap event) {
        if (getReactApplicationContext() != null)
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("panelOrientationDidChange", event);
    }

    @ReactMethod
    public void shouldAutorotate(boolean shouldAutorotate) {
        if (mIsPad) {
            return;
        }

        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // The listener is enabled whether or not autorotation is requested, so change events keep
        // flowing after shouldAutorotate(false).
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }

        if (shouldAutorotate) {
            // true lets the sensor rotate the screen to all four orientations; false makes the
            // activity ignore the sensor.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }


    @Override
    public String getName() {
        return NAME;
    }
}
