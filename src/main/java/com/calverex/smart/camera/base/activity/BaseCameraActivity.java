/*
 * Base activity for camera screens: on creation it applies the camera theme, restores or reads the
 * device id, and calls finishCamera when no device bean exists for that id. While in front it
 * holds a headset receiver and audio focus, and it releases both again on pause. It also supplies
 * toolbar back handling, loading dialogs, orientation switches and layout math for video views and
 * snapshot animations. The public flags isFront and isExitDeviceBean expose the lifecycle state
 * and the device check result to subclasses.
 */
package com.calverex.smart.camera.base.activity;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ActivityConfigurator;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.utils.CommonUtil;
import unnamed.IdRes2;
import unnamed.StringRes5;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.uispecs.component.ProgressUtils;

public abstract class BaseCameraActivity extends BaseActivity {

    private static final String TAG = "BaseCameraActivity";
    /**
     * Device id for this screen; onCreate restores it from saved state under "devId", and
     * checkDevId replaces it with the "extra_camera_uuid" intent extra whenever that extra is
     * present.
     */
    public String mDevId;

    /**
     * Starts true, and checkDevId sets it to false when no id is available or the home data has no
     * device bean for the id.
     */
    public boolean isExitDeviceBean = true;

    /**
     * True from onResume until onPause, so subclasses can tell whether this screen is in front.
     */
    public boolean isFront;

    /**
     * A single listener instance is kept so that requestAudioFocus and abandonAudioFocus receive
     * the same object.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new OnCameraAudioFocusChangeListener();

    private HeadsetPlugReceiver mHeadsetPlugReceiver;


    /**
     * Creates a fresh receiver on each call for wired headset plug events and Bluetooth headset
     * connection changes; onResume calls it and onPause unregisters it.
     */
    private void registerHeadSetPlugListener() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filterHeadset = new IntentFilter();
        filterHeadset.addAction(Intent.ACTION_HEADSET_PLUG);
        filterHeadset.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, filterHeadset);
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate runs, so it is already in place while the base
        // class creates the screen.
        initTheme();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        com.calverex.smart.camera.utils.ActivityUtils.addActivity(this);
        // Runs after the saved id is restored, so a device id passed in the intent can still
        // override it.
        checkDevId();
    }


    @Override
    public void initSystemBarColor() {
        // Only theme id 1 gives the dark bar color; any other id gives a white bar with the light
        // flag set.
        boolean themeLight = CameraUIThemeUtils.getCurrentThemeId() != 1;
        int color = themeLight ? Color.WHITE : Color.parseColor("#161616");
        CommonUtil.setStatusBarColor(this, color, true, themeLight);
    }

    public void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public void initToolbar() {
        // The toolbar is looked up only when none is set yet, which keeps one already assigned by
        // the base class or an earlier call.
        if (mToolBar == null)
            mToolBar = (Toolbar) findViewById(IdRes2.toolbar_top_view);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        // Unregistering a receiver that is not registered throws, so the exception is swallowed to
        // let onPause finish.
        if (null != mHeadsetPlugReceiver) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {

            }
        }

        // Releases the audio focus taken in onResume, using the same listener instance.
        ActivityConfigurator.abandonAudioFocus(MicroContext.getApplication(), afChangeListener);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.calverex.smart.camera.utils.ActivityUtils.removeActivity(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        // Each time the screen comes to the front, the audio mode is reset to normal and focus is
        // requested.
        ActivityConfigurator.setMode(MicroContext.getApplication(), AudioManager.MODE_NORMAL);

        // 申请音频焦点
        ActivityConfigurator.requestAudioFocus(MicroContext.getApplication(), afChangeListener);
        isFront = true;
        L.debug("Current ClassName: ", getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        // If there is no toolbar, nothing is wired. A null listener installs a default that
        // records the click for tracking and then acts like the back key.
        if (mToolBar != null) {
            mToolBar.setNavigationContentDescription(getResources().getString(StringRes5.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        onBackPressed();
                    }
                });
            }
        }
    }

    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void switchToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * With isFullWidth the view gets the screen width and a 16:9 height plus 88dp; for example, a
     * 1080 px wide screen gives 1080 * 9 / 16 = 607 px (integer division) plus 88dp in pixels.
     * Otherwise the view fills its parent.
     */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullWidth) {
        if (isFullWidth) {
            int screenWidth = getScreenWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.width = screenWidth;
            params.height = screenWidth * 9 / 16 + DensityUtil.dip2px(88);
            return params;
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return params;
        }
    }

    /**
     * Handles focus changes by logging one warning for each of the four listed focus states; other
     * values are ignored.
     */
    public static class OnCameraAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        private OnCameraAudioFocusChangeListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Pause playback
                L.warn(TAG, "Pause playback");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Stop playback
                L.warn(TAG, "Stop playback");

            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Lower the volume
                L.warn(TAG, "Lower the volume");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Resume playback or Raise it back to normal
                L.warn(TAG, "Resume playback or Raise it back to normal");
            }
        }

    }

    /**
     * Returns the {dx, dy} shift from scaleView's current window position to a target whose left
     * edge is 75 px plus the scaled width left of relativeView, vertically centred on
     * relativeView. Returns {0, 0} if either view has no width or height yet.
     */
    public int[] calculateTranslationForSnapshotAnimation(View scaleView, float scaleFactorX, float scaleFactorY, View relativeView) {
        if (scaleView.getWidth() <= 0 || scaleView.getHeight() <= 0 || relativeView.getHeight() <= 0 || relativeView.getWidth() <= 0) {
            return new int[]{0, 0};
        }

        int[] previewLocation = new int[2];
        scaleView.getLocationInWindow(previewLocation);
        int[] emptyLocation = new int[2];
        relativeView.getLocationInWindow(emptyLocation);

        // Calculate the absolute location after the scale.
        int afterScaleTargetLeft = emptyLocation[0] - 75 - (int) ((float) scaleView.getWidth() * scaleFactorX);
        int afterScaleTargetTop = (int) ((float) scaleView.getHeight() * scaleFactorY);
        afterScaleTargetTop = emptyLocation[1] + relativeView.getHeight() / 2 - afterScaleTargetTop / 2;

        // Calculate the relative location after the scale.
        int dx = (int) ((afterScaleTargetLeft - previewLocation[0]) * (1.0f + 0f));
        int dy = (int) ((afterScaleTargetTop - previewLocation[1]) * (1.0f + 0f));
        return new int[]{dx, dy};
    }


    /**
     * Called by HomeWatcherReceiver when system dialogs close for the home key; here it only logs,
     * and subclasses can override it.
     */
    public void homeBack() {
        L.debug("BaseCameraActivity","homeback !!!!");

    }


    public void gotoActivity(Intent intent) {
        ActivityUtils.startActivity(this, intent, 0, 0, false);
    }

    /**
     * An intent extra always wins over a saved id. With no id at all, or with an extra id that has
     * no device bean in the home data, isExitDeviceBean becomes false and finishCamera is called.
     * A saved id with no extra is kept without a lookup.
     */
    public void checkDevId() {
        Intent intent = getIntent();
        if (mDevId == null) {
            if (intent == null || intent.getStringExtra("extra_camera_uuid") == null) {
                isExitDeviceBean = false;
                L.error(TAG, "finishCamera: device bean is null");
                com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
            } else {
                mDevId = intent.getStringExtra("extra_camera_uuid");
                if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                    isExitDeviceBean = false;
                    L.error(TAG, "finishCamera: device bean is null");
                    com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
                }
            }
        } else {
            if (intent != null) {
              String uuid = intent.getStringExtra("extra_camera_uuid");
                if (uuid!= null){
                    mDevId = uuid;
                    if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId) == null) {
                        isExitDeviceBean = false;
                        L.error(TAG, "finishCamera: device bean is null");
                        com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
                    }
                }
            }
        }
    }


    public int getScreenWidth() {
        int width = Utils.getScreenWidth(this);
        return width;
    }

    public int getScreenHeight() {
        int height = Utils.getScreenHeight(this);
        return height;
    }


    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS whose "reason" extra equals "homekey", and then
     * calls homeBack; other actions and reasons are only logged.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.debug(TAG, "intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String key = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                L.debug(TAG, "reason =" + key);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, key)) {
                    homeBack();
                }
            }

        }
    }


}
