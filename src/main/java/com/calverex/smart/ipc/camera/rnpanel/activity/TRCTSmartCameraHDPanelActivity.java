/*
 * Hosts a camera panel on the shared panel base activity. It keeps the screen on and a headset
 * receiver registered only while the activity is resumed, and it closes any camera float window
 * each time it starts. Orientation events that arrive through onEvent are posted to a main-looper
 * handler. In portrait, the handler resizes the window to the area that DensityUtil returns and
 * hides the status bar; in any other orientation it shows the status bar. A result for
 * REQUEST_PANEL_MORE that carries the exit extra set to true finishes the panel.
 */
package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Thing camera modular ui panel
 *
 */
@ThingOptionalApi
public class TRCTSmartCameraHDPanelActivity extends ThingRCTSmartPanelActivity {

    /**
     * Request code matched in onActivityResult; only results coming back with this code can
     * trigger the exit check.
     */
    private static final int REQUEST_PANEL_MORE = 1092;
    private final static String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";
    /**
     * Created lazily on the first resume and then reused; it is registered in onResume and
     * unregistered in onPause, so it only receives broadcasts while the activity is resumed.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Created in onCreate on the main looper; onEvent checks it for null, so events delivered
     * before onCreate are dropped.
     */
    private Handler handler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold; a null Intent or an absent or false extra leaves the
        // panel open.
        if (requestCode == REQUEST_PANEL_MORE && resultCode == RESULT_OK && data != null && data.getBooleanExtra(EXTRA_RESULT_NEED_EXIT, false)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.finishWithReason(this, 4);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AudioUtils.initAudio(this);
        // Added to the camera utils activity list here and removed again in onDestroy.
        com.calverex.smart.camera.utils.ActivityUtils.addActivity(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHeadsetPlugReceiver = null;
        com.calverex.smart.camera.utils.ActivityUtils.removeActivity(this);
    }

    /**
     * Changes window attributes and system UI, so it must run on the main thread; onEvent ensures
     * this by posting it.
     */
    private void handEvent(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int[] sizeArr = DensityUtil.getAreaSize(this);
            Window window = getWindow();
            // With no window, nothing changes, not even the status bar.
            if (window == null) {
                return;
            }
            // When no area size is available, the window keeps its current dimensions but the
            // status bar is still hidden; otherwise index 0 becomes the width, index 1 the height,
            // and the window is pinned to the top centre.
            if (sizeArr != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = sizeArr[0];
                params.height = sizeArr[1];
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                window.setAttributes(params);
            }
            showStatusBar(false);
        } else {
            showStatusBar(true);
        }
    }

    public void onEvent(PanelOrientationEventModel orientationEventModel) {
        if (orientationEventModel != null && handler != null) {
            // Posting moves the work onto the main thread whatever thread delivered the event; the
            // orientation is read from the model when the runnable runs, not when it is posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handEvent(orientationEventModel.orientation);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver that is not registered throws; the exception is swallowed so
        // onPause still reaches super and clears the keep-screen-on flag.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {
                //ignore exception
            }
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadSetPlugListener();
        // Runs on every resume, after the receiver is registered.
        AudioUtils.setAudioMode(AppUtils.getContext(), 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The float window service may not be present, hence the null check before closing.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                .getService(AbsCameraFloatWindowService.class.getName());
        if (null != service) {
            service.closeFloatWindow();
        }
    }

    /**
     * Register the headphone plug receiver
     */
    private void registerHeadSetPlugListener() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        // The filter is rebuilt on each resume; one receiver instance listens for both wired
        // headset plugs and Bluetooth headset connection changes.
        IntentFilter intentFilter = new IntentFilter();
        //Audio port status
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }

    private void showStatusBar(boolean show) {
        // Failures are only printed, so a system UI error cannot break orientation handling.
        try {
            if (show) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
