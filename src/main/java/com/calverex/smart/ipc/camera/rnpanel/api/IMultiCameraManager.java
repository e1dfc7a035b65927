/*
 * Every call except isMobileDataNetworkType takes the panel's options map, which names the camera.
 * Results go back through React Native Callback arguments, which may be null. The methods without
 * callbacks (disconnect, the goto and window openers, wakeUpDoorBell) return nothing to the panel.
 * Because this extends LifecycleEventListener, an implementation must be added to the React
 * context's listeners to hear pause and destroy.
 */
package com.calverex.smart.ipc.camera.rnpanel.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;

/**
 * The multi-camera React Native panel's camera calls, one per method of its module; it hears the
 * React context's lifecycle to pause and resume its previews.
 */
public interface IMultiCameraManager extends LifecycleEventListener {

    /**
     * Success and error are React Native callbacks, and a React Native callback may be invoked at
     * most once, so each call answers through one of them.
     */
    void connect(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void disconnect(@NonNull ReadableMap options);

    void enableMute(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    /**
     * With no error callback, a failed lookup cannot be reported through this call.
     */
    void getVideoBitRateKBPS(@NonNull ReadableMap options, @Nullable Callback success);

    void getVideoClarity(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void gotoAppAlbumPanel(@NonNull ReadableMap options);

    void gotoCloudStoragePanel(@NonNull ReadableMap options);

    void gotoPlaybackPanel(@NonNull ReadableMap options);

    void isConnected(@NonNull ReadableMap options, @Nullable Callback success);

    /**
     * This is the only call not tied to a device, so it takes no options.
     */
    void isMobileDataNetworkType(@Nullable Callback success);

    void isMuting(@NonNull ReadableMap options, @Nullable Callback success);

    void isRecording(@NonNull ReadableMap options, @Nullable Callback success);

    void isTalkBacking(@NonNull ReadableMap options, @Nullable Callback success);

    void obtainCameraConfig(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void openFloatWindow(@NonNull ReadableMap options);

    void snapShoot(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void startPreview(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void startRecord(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void startTalk(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void stopPreview(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void stopRecord(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void stopTalk(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void switchChannel(@NonNull ReadableMap options, @Nullable Callback success, @Nullable Callback error);

    void wakeUpDoorBell(@NonNull ReadableMap options);
}
