/*
 * Exposes the multi-camera panel API to JavaScript. Each call passes its options map and callbacks
 * unchanged to a single IMultiCameraManager, which is created once in the constructor. The module
 * holds no other state, so impl alone decides what the options mean and when success or error
 * fires. initialize ties impl to the host lifecycle after construction, and the remaining methods
 * are one-to-one forwards.
 */
package com.tuya.smart.rnplugin.tyrctmulticameramanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.ipc.camera.rnpanel.TRCTFactory;
import com.calverex.smart.ipc.camera.rnpanel.api.IMultiCameraManager;

/**
 * Thin bridge that delegates every camera call to the IMultiCameraManager made by TRCTFactory.
 * Each method does nothing when impl is null, and its callbacks then never fire.
 */
public class TYRCTMultiCameraManager extends ReactContextBaseJavaModule implements ITYRCTMultiCameraManagerSpec {

    /**
     * Assigned only in the constructor and never reassigned in this class, so a null from the
     * factory lasts for the module's whole life.
     */
    private IMultiCameraManager impl;

    public TYRCTMultiCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // The factory receives the application context, not an activity; every method below checks
        // its result for null.
        impl = TRCTFactory.createMultiCameraManager(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        // JavaScript looks the module up by this string.
        return "TYRCTMultiCameraManager";
    }

    @ReactMethod
    public void connect(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.connect(options, success, error);
        }
    }

    @ReactMethod
    public void disconnect(@NonNull ReadableMap options) {
        if (impl != null) {
            impl.disconnect(options);
        }
    }

    @ReactMethod
    public void enableMute(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.enableMute(options, success, error);
        }
    }

    /**
     * This call takes only a success callback, so this layer has no error path to JavaScript.
     */
    @ReactMethod
    public void getVideoBitRateKBPS(@NonNull ReadableMap options, @Nullable Callback success) {
        if (impl != null) {
            impl.getVideoBitRateKBPS(options, success);
        }
    }

    @ReactMethod
    public void getVideoClarity(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.getVideoClarity(options, success, error);
        }
    }

    /**
     * The navigation calls take no callbacks, so JavaScript gets no confirmation that a panel
     * opened.
     */
    @ReactMethod
    public void gotoAppAlbumPanel(@NonNull ReadableMap options) {
        if (impl != null) {
            impl.gotoAppAlbumPanel(options);
        }
    }

    @ReactMethod
    public void gotoCloudStoragePanel(@NonNull ReadableMap options) {
        if (impl != null) {
            impl.gotoCloudStoragePanel(options);
        }
    }

    @ReactMethod
    public void gotoPlaybackPanel(@NonNull ReadableMap options) {
        if (impl != null) {
            impl.gotoPlaybackPanel(options);
        }
    }

    /**
     * impl receives host resume, pause and destroy events for the screen lifecycle. Like the
     * other methods, this does nothing when impl is null.
     */
    @Override
    public void initialize() {
        // Registration happens here rather than in the constructor, so impl receives lifecycle
        // events only after React Native initializes the module.
        super.initialize();
        if (impl != null) {
            getReactApplicationContext().addLifecycleEventListener(impl);
        }
    }

    /**
     * The state queries (connected, muting, recording, talking) each report only through a success
     * callback.
     */
    @ReactMethod
    public void isConnected(@NonNull ReadableMap options, @Nullable Callback success) {
        if (impl != null) {
            impl.isConnected(options, success);
        }
    }

    /**
     * This is the only call without an options map, so the answer does not depend on which camera
     * is meant.
     */
    @ReactMethod
    public void isMobileDataNetworkType(@Nullable Callback success) {
        if (impl != null) {
            impl.isMobileDataNetworkType(success);
        }
    }

    @ReactMethod
    public void isMuting(@NonNull ReadableMap options, @Nullable Callback success) {
        if (impl != null) {
            impl.isMuting(options, success);
        }
    }

    @ReactMethod
    public void isRecording(@NonNull ReadableMap options, @Nullable Callback success) {
        if (impl != null) {
            impl.isRecording(options, success);
        }
    }

    @ReactMethod
    public void isTalkBacking(@NonNull ReadableMap options, @Nullable Callback success) {
        if (impl != null) {
            impl.isTalkBacking(options, success);
        }
    }

    @ReactMethod
    public void obtainCameraConfig(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.obtainCameraConfig(options, success, error);
        }
    }


    @ReactMethod
    public void openFloatWindow(@NonNull ReadableMap options) {
        if (impl != null) {
            impl.openFloatWindow(options);
        }
    }

    @ReactMethod
    public void snapShoot(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.snapShoot(options, success, error);
        }
    }

    /**
     * Start and stop calls are forwarded independently, and this class does not track whether a
     * preview, recording or talk is running, so any ordering rule belongs to impl.
     */
    @ReactMethod
    public void startPreview(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.startPreview(options, success, error);
        }
    }

    @ReactMethod
    public void startRecord(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.startRecord(options, success, error);
        }
    }

    @ReactMethod
    public void startTalk(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.startTalk(options, success, error);
        }
    }

    @ReactMethod
    public void stopPreview(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.stopPreview(options, success, error);
        }
    }

    @ReactMethod
    public void stopRecord(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.stopRecord(options, success, error);
        }
    }

    @ReactMethod
    public void stopTalk(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.stopTalk(options, success, error);
        }
    }

    /**
     * Channel switching is forwarded like any other call; which channel to use comes only from the
     * options map.
     */
    @ReactMethod
    public void switchChannel(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error) {
        if (impl != null) {
            impl.switchChannel(options, success, error);
        }
    }

    /**
     * Fire-and-forget: there is no callback, so a failed wake-up is not reported through this
     * method.
     */
    @ReactMethod
    public void wakeUpDoorBell(@NonNull ReadableMap options) {
        if (impl != null) {
            impl.wakeUpDoorBell(options);
        }
    }

}
