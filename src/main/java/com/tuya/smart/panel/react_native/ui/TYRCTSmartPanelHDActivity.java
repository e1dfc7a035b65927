/*
 * Tablet variant of the React Native smart panel activity. It passes screen size and an isPad flag
 * to the panel through getExtra and listens on the SDK event bus for OrientationChangeEvent. Each
 * event resizes the window on the main thread, then emits didUpdateDimensions to JavaScript.
 * onCreate registers and applies orientation 0 once; onDestroy unregisters and drops queued
 * handler work.
 */
package com.tuya.smart.panel.react_native.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.sdk.ThingSdk;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.OrientationChangeEvent;
import unnamed.ScreenUtil;

public class TYRCTSmartPanelHDActivity extends ThingRCTSmartPanelActivity {

    private Handler mOriHandler;

    @Override public Bundle getExtra() {
        Bundle bundle = super.getExtra();
        // Index 0 is width and index 1 is height, and the window size keys reuse the same values;
        // when the size is null the size keys are left out but isPad is still set.
        int[] screenSize = ScreenUtil.getScreenSize(this);
        if (screenSize != null) {
            int screen_width = screenSize[0];
            int screen_height = screenSize[1];
            bundle.putInt("screen_width", screen_width);
            bundle.putInt("screen_height", screen_height);
            bundle.putInt("window_width", screen_width);
            bundle.putInt("window_height", screen_height);
        }
        bundle.putBoolean("isPad", true);
        return bundle;
    }

    @Override public boolean isDefaultScreenOrientation() {
        // Only on API 26 is the requested orientation reset to unspecified; the method returns
        // false on every version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    @Override public void initSystemBarColor() {

    }

    @Override public boolean isUseCustomTheme() {
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOriHandler = new Handler(Looper.getMainLooper());
        // The handler must already exist here, because this first call posts to it; it applies
        // layout 0, screen size anchored to the top, before any event arrives.
        onEvent(new OrientationChangeEvent(0));
        ThingSdk.getEventBus().register(this);
        closeDefaultAni();
        mTYReactFragment.setBackListener(new TYReactFragment.onFragmentBackListener() {
            @Override public void onBack() {
                getOnBackPressedDispatcher().c();
                ActivityUtils.handleBack(TYRCTSmartPanelHDActivity.this, 4);
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (mOriHandler != null) {
            // Drops any queued resize runnable so it does not touch the window after the activity
            // is destroyed.
            mOriHandler.removeCallbacksAndMessages(null);
            mOriHandler = null;
        }
    }

    public void onEvent(OrientationChangeEvent event) {
        if (event == null) return;
        final int[] screenSize = ScreenUtil.getScreenSize(this);
        final Window window = getWindow();
        if (window == null) return;
        // An orientation other than 0 or 1 leaves the attributes unchanged, yet they are still
        // posted and the dimensions re-emitted.
        if (screenSize != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // 1: swap width and height and center; 0: keep the screen size, anchored to the top
            if (event.orientation == 1) {
                // For a 1200x800 screen, orientation 1 sets the window to 800 wide by 1200 high,
                // centered.
                attributes.width = screenSize[1];
                attributes.height = screenSize[0];
                attributes.gravity = Gravity.CENTER;
            } else if (event.orientation == 0) {
                attributes.width = screenSize[0];
                attributes.height = screenSize[1];
                attributes.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            // Both the attribute change and the JavaScript event run on the main looper, whatever
            // thread delivers the event; if no React context exists yet, only the window is
            // resized.
            mOriHandler.post(new Runnable() {
                @Override public void run() {
                    window.setAttributes(attributes);
                    if (mTYReactFragment != null && mTYReactFragment.isFirstCreate()!=null) {
                        final ReactContext currentReactContext = mTYReactFragment.isFirstCreate().getReactInstanceManager().getCurrentReactContext();
                        if (currentReactContext != null) {
                            // Display metrics are initialized if needed before being read, then
                            // sent with the current font scale so JavaScript can recompute its
                            // layout.
                            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(
                                    currentReactContext, currentReactContext.getExtra());
                            currentReactContext.getCatalystInstance()
                                    .getJSModule(
                                            DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("didUpdateDimensions",
                                            DisplayMetricsHolder.getDisplayMetricsNativeMap(
                                                    currentReactContext.getResources()
                                                            .getConfiguration().fontScale));
                        }
                    }
                }
            });
        }
    }
}
