/*
 * Hosts a camera panel built on the React Native HD panel activity and adds camera-specific
 * lifecycle handling around it. While resumed, it keeps the screen on and listens for wired and
 * Bluetooth headset changes through a HeadsetPlugReceiver, and it undoes both in onPause.
 * Orientation events arrive through onEvent and are posted to a main-looper Handler created in
 * onCreate. That handler resizes the window in portrait and toggles the status bar. onStart
 * dismisses any camera floating window, and a result from request code 1092 that carries the exit
 * flag finishes the panel.
 */
package com.tuya.smart.ipc.camera.rnpanel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.react_native.ui.TYRCTSmartPanelHDActivity;

import unnamed.ActivityConfigurator;
import unnamed.ActivityInitHelper;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import unnamed.OrientationChangeEvent;
import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTSmartCameraHDPanelActivity extends TYRCTSmartPanelHDActivity {
    /**
     * Created lazily on the first resume and reused afterwards; it is registered in onResume and
     * unregistered in onPause, so registrations stay paired.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Bound to the main looper in onCreate and null before that; onEvent checks for null, so
     * events that arrive earlier are dropped.
     */
    private Handler handler;

    @Override
    public Bundle getExtra() {
        // Takes the bundle built by the parent and adds a black background colour for the React
        // view under the react_view_color key.
        Bundle extra = super.getExtra();
        extra.putInt("react_view_color", Color.BLACK);
        return extra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityConfigurator.setup(this);
        ActivityInitHelper.attach(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPause() {
        // Unregistering a receiver that is not currently registered throws, so any exception here
        // is swallowed and the pause continues.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {
            }
        }
        super.onPause();

        Window window = getWindow();
        // Screen-on is held only between onResume and onPause, matching the flag added in
        // onResume.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        registerHeadSetPlugListener();

        ActivityConfigurator.apply(MicroContext.getApplication(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen started with request code 1092 can ask the panel to close as well; only
        // RESULT_OK with the exit extra set to true finishes it, while a null intent or a missing
        // extra keeps it open.
        if (requestCode == 1092 &&
                resultCode == Activity.RESULT_OK &&
                data != null &&
                data.getBooleanExtra(PanelMorePresenter.EXTRA_RESULT_NEED_EXIT, false)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was already unregistered in onPause, so only the reference is cleared here.
        mHeadsetPlugReceiver = null;
        ActivityInitHelper.detach(this);
    }

    /**
     * One filter covers both wired headset plug events and Bluetooth headset connection changes;
     * this runs on every resume and relies on onPause to unregister before the next call.
     */
    private void registerHeadSetPlugListener() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, filter);
    }

    @Override
    public void onEvent(final OrientationChangeEvent model) {
        super.onEvent(model);
        // Window changes are posted to the main thread instead of being done in the event
        // callback, so handEvent always runs on the UI thread; a null model is ignored.
        if (model != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handEvent(model.orientation);
                }
            });
        }
    }

    /**
     * In portrait, the window is sized to the area from DensityUtil.getAreaSize (index 0 as width,
     * index 1 as height), pinned to the top centre, and the status bar is hidden. Any other
     * orientation only shows the status bar again. A null window skips everything, while a null
     * size array still hides the status bar.
     */
    private void handEvent(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int[] sizes = DensityUtil.getAreaSize(this);
            final Window window = getWindow();
            if (window == null) {
                return;
            }
            if (sizes != null) {
                final WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = sizes[0];
                windowParams.height = sizes[1];
                windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                window.setAttributes(windowParams);
            }

            showStatusBar(false);
        } else {
            showStatusBar(true);
        }
    }

    private void showStatusBar(boolean isShow) {
        // Access to the decor view is wrapped, so a failure only prints a stack trace; the hide
        // branch passes View.INVISIBLE as the visibility flags.
        try {
            if (isShow) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The float-window service is looked up by class name and may be absent, in which case
        // nothing is dismissed.
        AbsCameraFloatWindowService absCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findService(AbsCameraFloatWindowService.class.getName());
        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.dismissFloatWindow();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, and the 4 is passed through to
        // ActivityUtils.finishActivity unchanged.
        ActivityUtils.finishActivity(this, 4);
    }
}
