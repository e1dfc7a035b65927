/*
 * Exposes a Monitor view to JS as "TYRCTTuyaCameraPlayer", binding each new view to a camera
 * player obtained from the TYCameraManager singleton. onDestry asks the singleton to destroy its
 * camera and is called from the package's onDestroy.
 */
package com.tuya.smart.camera.reactnative.camera.panel;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.camera.camerasdk.typlayer.TYCameraManager;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.Monitor;
import com.tuya.smart.camera.camerasdk.typlayer.player.TuyaCameraPlayer;

public class TYRCTTuyaCameraPlayerManager extends SimpleViewManager<Monitor> {
    private static final String TAG = "TYRCTTuyaCameraPlayer";
    private Monitor mVideoView;
    /**
     * Both fields hold only the most recently created view and player.
     */
    private TuyaCameraPlayer mCameraPlayer;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected Monitor createViewInstance(ThemedReactContext reactContext) {
        mVideoView = new Monitor(reactContext);
        // The view is initialised before it is handed to the player as its monitor.
        mVideoView.init();
        mCameraPlayer = TYCameraManager.getInstance().generateTYCamera();
        mCameraPlayer.generateMonitor(mVideoView);
        return mVideoView;
    }

    public void onDestry(){
        TYCameraManager.getInstance().onDestroyTYCamera();
    }
}
