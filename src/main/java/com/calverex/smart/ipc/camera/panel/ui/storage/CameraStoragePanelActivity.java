/*
 * Hosts a camera storage screen that shows cloud-storage and local playback content as two
 * fragments switched by a radio group, as one fragment under a plain title, or as an empty
 * placeholder when neither may be shown. onCreate reads intent extras (theme, selected tab, a JSON
 * tab filter, business type), resolves both custom listeners, and picks one of four layouts. The
 * shared flags isCloudSelected and isEmptyState steer back handling, the "more" button and whether
 * physical rotation may unlock orientation. Tab switches and back presses wait until the fragment
 * being left answers through a RecordCallback. Orientation follows sensor events, fold callbacks
 * and configuration changes, each of which adjusts window flags and the status-bar placeholder.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.doorlock.ipc.base.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.storage.StoragePresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageView;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.List;

/**
 * Serves as the presenter's view, as the callback target for both fragments through
 * IStorageListener, and as listener for the radio group and the SD card assist. The presenter's
 * model holds the permission and menu flags that updateMoreVisibility reads.
 */
@ThingOptionalApi
public class CameraStoragePanelActivity extends BaseCameraMVPActivity<IStoragePresenter> implements
        IStorageView,
        FakeConfigurator,
        IStorageListener,
        RadioGroup.OnCheckedChangeListener,
        NoSDCardAssist.SdCardStatusListener {

    public String TAG = "[STORAGE]CameraStoragePanelActivity";

    /**
     * True while the cloud fragment is the one shown. It is set by switchFragment, by the branches
     * at the end of onCreate and by switchToEmptyFragment, and it is read by rotation, more-button
     * and back handling.
     */
    private boolean isCloudSelected = false;
    /**
     * Once true, back presses skip the wait for recording to stop and switchToEmptyFragment
     * returns at once; nothing here sets it back to false.
     */
    private boolean isEmptyState = false;

    /**
     * Created lazily in onResume, so it is null until the first resume; both
     * setScreenRotationEnabled and onPause check for null.
     */
    private OrientationListener orientationListener;

    private CloudStorageFragment cloudFragment;
    private PlaybackFragment playbackFragment;
    private EmptyFragment emptyFragment;

    private TextView cancelView;

    private RadioButton cloudRadio;
    private RadioButton playbackRadio;

    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Only onFoldableChanged writes this field, and it only ever writes false. After one fold
     * event with direction 0, physical rotation never unlocks the orientation again for this
     * activity instance.
     */
    private boolean isAutoRotateAllowed = true; // 记录当前屏幕是否允许自动旋转
    private FoldableManager foldableManager;

    private ICameraStorageCustomListener cloudCustomListener;
    private ICameraStorageCustomListener playbackCustomListener;

    private String cloudTitle;
    private String playbackTitle;
    private String emptyText;
    /**
     * Replaced by the "theme" extra, or by the current theme id when that extra is absent, and
     * then pushed into CameraUIThemeUtils before super.onCreate.
     */
    private int theme = 1;
    /**
     * Any value other than 0 selects playback, so 2 behaves like 1.
     */
    private int selectedIndex = 0; // tab跳转选中的tab，0: cloud, 1: playback
    /**
     * Stays "camera" when the extra is null or empty; "doorLock" in any letter case enables the
     * microservice listeners.
     */
    private String bizType = "camera";
    private boolean isPortrait = true;

    /**
     * Bound once, so every OrientationListener created in onResume receives the same callback
     * instance.
     */
    private final OrientationListener.OnChangedListener orientationChangedListener =
            this::onDeviceOrientationChanged;

    /**
     * Shows the target and hides the other fragment in one transaction. setMaxLifecycle caps the
     * hidden fragment at STARTED, so only the visible one is RESUMED and each switch pauses one
     * fragment and resumes the other. Both fragments must already be added; onCreate calls this
     * only in the two-tab branch, and onCheckedChanged runs only when the radio group is shown.
     */
    private void switchFragment(Fragment target) {
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        if (target == this.cloudFragment) {
            ts.setMaxLifecycle(this.cloudFragment, Lifecycle.State.RESUMED);
            ts.show(this.cloudFragment);
            ts.setMaxLifecycle(this.playbackFragment, Lifecycle.State.STARTED);
            ts.hide(this.playbackFragment);
            // The flag is set before updateMoreVisibility runs below, so that call reads the flag
            // of the newly selected tab.
            this.isCloudSelected = true;
        } else {
            ts.setMaxLifecycle(this.playbackFragment, Lifecycle.State.RESUMED);
            ts.show(this.playbackFragment);
            ts.setMaxLifecycle(this.cloudFragment, Lifecycle.State.STARTED);
            ts.hide(this.cloudFragment);
            this.isCloudSelected = false;
        }

        // Rotation follows whether the selected fragment can go full screen, and false also forces
        // portrait. The isAdded guard skips this step while the add transaction from onCreate is
        // still pending; onResume applies the rotation state afterwards.
        if (this.isCloudSelected) {
            if (target.isAdded()) {
                this.setScreenRotationEnabled(this.cloudFragment.isFullScreenAvailable());
            }
        } else {
            if (target.isAdded()) {
                this.setScreenRotationEnabled(this.playbackFragment.isFullScreenAvailable());
            }
        }

        this.updateMoreVisibility();
        ts.commit();
    }

    /**
     * Links the onStop and onContinue arms of one tab-switch request. If onStop arrives first, it
     * sets the flag, and a later onContinue keeps the new tab checked and clears the flag. If
     * onContinue arrives alone, it reverts the radio. Example: tapping playback while the cloud
     * fragment answers only onContinue puts the check back on cloud.
     */
    private boolean isCheckIgnored = false;


    /**
     * Paints the placeholder black and sets its height to the given value, so a value of 0
     * (landscape, or no edge-to-edge) collapses it. The presence check is on the v2 view, not on
     * the placeholder itself.
     */
    private void setPlaceholderHeight(int statusBarHeight) {
        View topBar = findViewById(R.id.v2);
        View statusBarPlaceholder = findViewById(com.calverex.smart.ipc.camera.ui.R.id.Jb);
        if (topBar != null) {
            statusBarPlaceholder.setBackgroundColor(0xFF000000);
            ViewGroup.LayoutParams layoutParams = statusBarPlaceholder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarPlaceholder.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the status bar height only when edge-to-edge is enabled for the application;
     * otherwise it returns 0 and the placeholder takes no space.
     */
    private int getStatusBarInset() {
        int statusBarInset = 0;
        if (Api35E2EUtil.isEdgeToEdgeEnabled(MicroContext.getApplication())) {
            statusBarInset = com.calverex.smart.camera.uiview.utils.DensityUtil.getStatusBarHeight(this);
        }
        return statusBarInset;
    }

    /**
     * Reads the per-tab flag from the presenter's model. Every permission and menu callback
     * updates the model first and then calls this method, so the l2 view always reflects the
     * latest flags for the active tab.
     */
    private void updateMoreVisibility() {
        boolean showMore = false;
        if (this.isCloudSelected) {
            showMore = this.mPresenter.getModel().isShowMoreForCloud();
        } else {
            showMore = this.mPresenter.getModel().isShowMoreForPlayback();
        }
        L.e(TAG, "controlMoreVisible, showMore=" + showMore);
        findViewById(R.id.l2).setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Compared ignoring case, so "DOORLOCK" also matches.
     */
    private boolean isDoorLockBiz() {
        return "doorLock".equalsIgnoreCase(this.bizType);
    }

    /**
     * Kept in the "storage" preferences file. Once the more button has been clicked, the m2 view
     * stays hidden on later launches too.
     */
    private boolean isMoreSettingOpened() {
        return this.sharedPreferencesUtil.getBoolean("storage_open_more_set", false);
    }

    /**
     * A missing setting reads as the default 0, and any exception also yields false. Either way
     * onDeviceOrientationChanged then never unlocks the orientation.
     */
    private boolean isSystemAutoRotateEnabled() {
        try {
            return Settings.System.getInt(MicroContext.getApplication().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            L.info(TAG, "isSystemAutoRotateEnabled exception");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Routing the cancel view through onBackPressed means closing still waits for recording or
     * playback to stop.
     */
    private void onCancelClick(View view) {
        this.onBackPressed();
    }

    /**
     * 处理设备物理方向变化的回调
     *
     * @param currentOrientation 当前的屏幕方向
     */
    private void onDeviceOrientationChanged(int currentOrientation) {
        // The guards run in order: system auto-rotate, the fold permission, not a pad, and whether
        // the active fragment can go full screen. The first failing guard leaves the requested
        // orientation unchanged. A null fragment does not block.
        boolean isAutoRotateEnabled = isSystemAutoRotateEnabled();
        L.e(TAG, "isSystemAutoRotateEnabled=" + isAutoRotateEnabled + " currentOrientation " + currentOrientation +
                ",requestedOrientation=" + getRequestedOrientation());

        if (!isAutoRotateEnabled) {
            return;
        }
        if (!this.isAutoRotateAllowed) {
            return;
        }
        if (LargeScreenUtil.isPad()) {
            return;
        }
        if (this.isCloudSelected && this.cloudFragment != null) {
            if (!this.cloudFragment.isFullScreenAvailable()) {
                return;
            }
        }

        if (!this.isCloudSelected && this.playbackFragment != null) {
            if (!this.playbackFragment.isFullScreenAvailable()) {
                return;
            }
        }

        // 用户开启了旋转且当前允许自动旋转，则同步系统方向
        if ((currentOrientation == Configuration.ORIENTATION_PORTRAIT &&
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
                (currentOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                        getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            L.e(TAG, "OrientationListener OnChanged");
            // The lock is released only when the device and the request disagree. For example,
            // with LANDSCAPE requested through switchToLandscape and the device held upright, the
            // request becomes UNSPECIFIED and the system follows the sensor again. Matching pairs
            // stay locked.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Acts only when foldable is true and the direction is 0. It then withdraws permission to
     * auto-rotate and forces portrait; every other combination is ignored.
     */
    private void onFoldableChanged(boolean foldable, int foldDirection) {
        L.e(TAG, "FoldableManager callback foldable " + foldable + " foldDirection " + foldDirection);
        if (foldable) {
            if (foldDirection == 0) {
                this.isAutoRotateAllowed = false; // 禁止自动旋转
                switchToPortrait();
            }
        }
    }

    private void onFoldableCallback(boolean foldable, int foldDirection) {
        // runOnUiThread runs the block directly when already on the main thread and posts it
        // otherwise, so the orientation change always happens on the UI thread.
        runOnUiThread(() -> {
            onFoldableChanged(foldable, foldDirection);
        });
    }

    /**
     * Shared by real configuration changes and fakeConfigurationChanged, so both paths lay out
     * identically. Portrait clears the fullscreen flag, sizes the placeholder to the inset and
     * shows v2. Landscape turns off fitsSystemWindows on the content's first child, sets the
     * fullscreen flag, collapses the placeholder and hides v2. Both flag changes happen only when
     * operateWindowFullScreenFlag allows them.
     */
    private void applyConfiguration(Configuration newConfig) {
        this.isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        L.info(TAG, "onConfigurationChanged,isPortrait=" + this.isPortrait);
        int tempStatusBarInset = getStatusBarInset();
        if (this.isPortrait) { // 竖屏模式
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 退出全屏
            }
        } else {  // 横屏模式
            ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(
                    0).setFitsSystemWindows(false); // 移除默认的 fitsSystemWindows 行为
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
            }
            // Landscape forces an inset of 0, even with edge-to-edge on, so the placeholder
            // collapses.
            tempStatusBarInset = 0;
        }
        setPlaceholderHeight(tempStatusBarInset);
        if (findViewById(R.id.v2) != null) {
            findViewById(R.id.v2).setVisibility(this.isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    private void saveMoreSetting(boolean opened) {
        this.sharedPreferencesUtil.putBoolean("storage_open_more_set", opened);
    }

    /**
     * Enabling only starts listening; the orientation actually changes later, in
     * onDeviceOrientationChanged. Disabling stops the listener and switches to portrait at once,
     * even when the listener is still null before the first onResume.
     */
    private void setScreenRotationEnabled(boolean enabled) {
        L.e(TAG, "switchScreen: " + enabled);
        if (enabled) {
            if (this.orientationListener != null) {
                this.orientationListener.enable();
            }
        } else {
            if (this.orientationListener != null) {
                this.orientationListener.disable();
            }
            switchToPortrait();
        }
    }

    @Override
    public RelativeLayout.LayoutParams getVideoLayoutParams(boolean isFullscreen) {
        // Delegates to the protected override below, so both entry points share the 16:9 sizing.
        return this.getLayoutParamsForVideoView(isFullscreen);
    }

    @Override
    public void dismissLoadingDialog() {
        this.hideLoading();
    }

    @Override
    public void onNoSdcardChanged(boolean hasSdcard) {
        L.e(TAG, "listenSdCardStatus,hasSdcard=" + hasSdcard);
        // The model stores the inverse flag, hasNoSdcard.
        this.mPresenter.getModel().setHasNoSdcard(!hasSdcard);
        // Rotation and the more button are refreshed only while playback is shown. The stored flag
        // takes effect on the next switch to playback, because switchFragment recomputes both.
        if (!this.isCloudSelected) {
            this.setScreenRotationEnabled(this.playbackFragment.isFullScreenAvailable());
            this.updateMoreVisibility();
        }
    }

    @Override
    public void onPortraitRequested() {
        this.switchToPortrait();
    }

    @Override
    public void updateWatchPermission(boolean cloudType, boolean hasWatchPermission) {
        // cloudType selects the cloud setter or the SD card setter. The more button is refreshed
        // whichever tab is active.
        if (cloudType) {
            this.mPresenter.getModel().setHasCloudWatchPermission(hasWatchPermission);
        } else {
            this.mPresenter.getModel().setHasSdcardWatchPermission(hasWatchPermission);
        }
        this.updateMoreVisibility();
    }

    @Override
    public int getThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public void showConfirmDialog() {
        // Shows a cancelable loading dialog with an empty message.
        CameraDialogUtil.getInstance().showLoading(this, "", true);
    }

    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        // Builds a Configuration with only orientation set and runs it through the same layout
        // path as a real change. It then forwards the new orientation to each fragment that is
        // already added; fragments not yet added are skipped.
        Configuration newConfig = new Configuration();
        newConfig.orientation =
                isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        this.applyConfiguration(newConfig);

        if (this.cloudFragment != null && this.cloudFragment.isAdded()) {
            this.cloudFragment.simulateOrientationChange(isLandscape);
        }

        if (this.playbackFragment != null && this.playbackFragment.isAdded()) {
            this.playbackFragment.simulateConfigurationChanged(isLandscape);
        }
    }

    @Override
    public void finish() {
        super.finish();
        L.e(TAG, "finish");
    }

    @Override
    public String getDevId() {
        // Returns field b, the value also given to StoragePresenter, to both custom listeners and
        // to the empty fragment as its "devId" argument.
        return this.b;
    }

    @Override
    public int getLayoutId() {
        return R.layout.b;
    }

    @Override
    protected RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullscreen) {
        // Full screen uses the screen width and a 16:9 height in integer arithmetic. For example,
        // 1080 gives 1080*9/16 = 9720/16 = 607 after truncation. Otherwise the view fills its
        // parent.
        if (isFullscreen) {
            int screenWidth = this.getScreenWidth();
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(0, 0);
            p.width = screenWidth;
            p.height = screenWidth * 9 / 16;
            return p;
        }
        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    protected String getPageName() {
        // The "ipc_album_nav_title" extra wins when present and non-empty; a missing intent, a
        // missing extra or an empty string falls back to the M1 string.
        if (this.getIntent() != null) {
            String navTitle = this.getIntent().getStringExtra("ipc_album_nav_title");
            if (!TextUtils.isEmpty(navTitle)) {
                return navTitle;
            }
        }
        return this.getString(R.string.M1);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void initData() {

    }

    @NonNull
    @Override
    public IBasePresenter initPresenter() {
        return new StoragePresenter(this.b);
    }

    @Override
    public void initSystemBarColor() {
        // Sets no color here; it only clears the fullscreen flag, and only when
        // operateWindowFullScreenFlag allows it.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 退出全屏
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        StatusBarCompat.setStatusBarColor(this, 0xFF000000);
        this.setPlaceholderHeight(this.getStatusBarInset());

        // Style l selects drawable a1 and any other theme selects Z0; onTimeBarSelected repeats
        // this choice to restore the icon afterwards.
        if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.l) {
            this.setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.a1, null);
        } else {
            this.setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.Z0, null);
        }

        // The cancel view is kept in a field so onTimeBarSelected can toggle it; it stays hidden
        // until a time selection starts.
        this.cancelView = this.setDisplayHomeAsCancel(this::onCancelClick);
        this.cancelView.setVisibility(View.GONE);

        findViewById(R.id.m2).setVisibility(!this.isMoreSettingOpened() ? View.VISIBLE : View.GONE);

        findViewById(R.id.l2).setOnClickListener(new View.OnClickListener() {
            private static void onCloudPermissionChanged(boolean hasPrivacyChange,
                    boolean hasNoStorageService) {


            }

            private static void onPlaybackPermissionChanged(boolean isCrossDayPlaybackSupported,
                    boolean addStorageAlert) {

            }

            @Override
            public void onClick(View v) {
                // Saving true before hiding m2 keeps the hint hidden on this launch and on later
                // ones.
                saveMoreSetting(true);

                findViewById(R.id.m2).setVisibility(View.GONE);

                // The menu comes from whichever fragment isCloudSelected marks as active.
                if (isCloudSelected) {
                    cloudFragment.showRightMenu(v, (hasPrivacyChange, hasNoStorageService) ->
                            onCloudPermissionChanged(hasPrivacyChange, hasNoStorageService)
                    );
                } else {
                    playbackFragment.showRightMenu(v, (isCrossDayPlaybackSupported, addStorageAlert) ->
                            onPlaybackPermissionChanged(isCrossDayPlaybackSupported, addStorageAlert)
                    );
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    protected boolean isSystemBarsPadding() {
        return false;
    }

    @Override
    public ICameraStorageCustomListener getCustomListener(boolean cloudType) {
        // Non-null for both types once onCreate has passed its default-listener step.
        if (cloudType) {
            return this.cloudCustomListener;
        }
        return this.playbackCustomListener;
    }

    @Override
    public int getPanelWidth() {
        // The panel size reported to the fragments is simply the screen size; getPanelHeight below
        // does the same for height.
        return this.getScreenWidth();
    }

    @Override
    public void onTimeBarSelected(boolean isStartSelectedTime) {
        L.e(TAG, "onTimeBarSelectStatus,selected=" + isStartSelectedTime);
        // When a selection starts, the navigation icon is removed, the cancel view is shown and
        // the orientation is locked through ScreenOrientationHelper. When it ends, these steps are
        // reversed and the theme-based icon is restored.
        if (isStartSelectedTime) {
            setNavigationIcon(null);
            this.cancelView.setVisibility(View.VISIBLE);
            ScreenOrientationHelper.lockOrientation(this);
        } else {
            ScreenOrientationHelper.unlockOrientation(this);
            this.cancelView.setVisibility(View.GONE);
            if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.l) {
                this.setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.a1, null);
            } else {
                this.setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.Z0, null);
            }
        }
    }

    @Override
    public void updatePlaybackMenuStatus(boolean isCrossDayPlaybackSupported, boolean addStorageAlert,
            boolean hasNoStorageService) {
        // The three flags are stored even while cloud is shown, but the more button is refreshed
        // only when playback is active, because these flags are the playback menu's.
        this.mPresenter.getModel()
                .setPlaybackRightMenuItemStatus(isCrossDayPlaybackSupported, addStorageAlert, hasNoStorageService);
        if (!this.isCloudSelected) {
            this.updateMoreVisibility();
        }
    }

    @Override
    public void requestLandscape() {
        this.switchToLandscape();
    }

    @Override
    public void updateControlPermission(boolean cloudType, boolean hasControlPermission) {
        // Same routing as updateWatchPermission, but for control rights.
        if (cloudType) {
            this.mPresenter.getModel().setHasCloudControlPermission(hasControlPermission);
        } else {
            this.mPresenter.getModel().setHasSdcardControlPermission(hasControlPermission);
        }
        this.updateMoreVisibility();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public int getPanelHeight() {
        return this.getScreenHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 with RESULT_OK is handled. The -1 default doubles as the skip value,
        // so a missing extra and an explicit -1 are both ignored. Nothing is forwarded when the
        // cloud fragment is null.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("DetectConfigSwitch")) {
                int intExtra = data.getIntExtra("DetectConfigSwitch", -1);
                L.e(TAG, "onActivityResult, ai detect result," + intExtra);
                if (intExtra != -1 && this.cloudFragment != null) {
                    this.cloudFragment.updateAISwitchState(intExtra);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closing is otherwise deferred to the active fragment and completes only when that
        // fragment calls onStop. If the active fragment is null, back does nothing.
        if (this.isEmptyState) {
            super.onBackPressed(); // 空状态下直接返回
            return;
        }
        if (this.isCloudSelected) {
            if (this.cloudFragment != null) {
                // 录制停止后再关闭页面
                this.cloudFragment.runAfterRecordingStop(new RecordCallback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        // CameraStoragePanelActivity.super calls the base onBackPressed directly;
                        // calling this.onBackPressed here would re-enter this override and ask the
                        // fragment again.
                        CameraStoragePanelActivity.super.onBackPressed();
                    }
                });
            }
        } else if (this.playbackFragment != null) {
            // 录制停止后再关闭页面
            this.playbackFragment.runAfterRecordStop(new RecordCallback() {
                @Override
                public void onStop() {
                    super.onStop();
                    CameraStoragePanelActivity.super.onBackPressed();
                }
            });
        }
    }

    /**
     * By the time this fires, the radio group already shows the new tab. The real switch waits on
     * the fragment being left: choosing cloud asks playback to pause, and choosing playback asks
     * cloud to check its recording. onStop performs the switch and swaps the bold typeface;
     * onContinue puts the check back on the previous tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Cleared at the start of each request, so a flag left over from an earlier switch cannot
        // suppress this request's revert.
        isCheckIgnored = false;
        if (checkedId == R.id.o2) {
            L.e(TAG, "onCheckedChanged, cloud");
            playbackFragment.runAfterPlaybackPause(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    L.e(CameraStoragePanelActivity.this.TAG, "onCheckedChanged, cloud, onContinue");
                    if (!isCheckIgnored) {
                        // The listener is detached around the revert; otherwise group.check would
                        // call this method again and start another pause request.
                        group.setOnCheckedChangeListener(null);
                        group.check(R.id.p2);
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }
                    isCheckIgnored = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.e(CameraStoragePanelActivity.this.TAG, "onCheckedChanged, cloud, onStop");
                    isCheckIgnored = true;
                    cloudRadio.setTypeface(null, Typeface.BOLD);
                    playbackRadio.setTypeface(null, Typeface.NORMAL);
                    switchFragment(cloudFragment);
                }
            });
        } else if (checkedId == R.id.p2) {
            L.e(TAG, "onCheckedChanged, playback");
            // Mirrors the cloud branch with the roles swapped: the cloud fragment decides, and
            // onContinue restores the cloud radio.
            cloudFragment.runAfterRecordingCheck(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    L.e(CameraStoragePanelActivity.this.TAG, "onCheckedChanged, playback, onContinue");
                    if (!isCheckIgnored) {
                        group.setOnCheckedChangeListener(null);
                        group.check(R.id.o2);
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }
                    isCheckIgnored = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.e(CameraStoragePanelActivity.this.TAG, "onCheckedChanged, playback, onStop");
                    isCheckIgnored = true;
                    cloudRadio.setTypeface(null, Typeface.NORMAL);
                    playbackRadio.setTypeface(null, Typeface.BOLD);
                    switchFragment(playbackFragment);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the base handling, so layout adjustments apply on top of the framework's
        // configuration update.
        this.applyConfiguration(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String supportTabs = null;
        // Without extras the defaults stay: theme 1, tab 0, business type "camera" and no tab
        // filter.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            try {
                Bundle extras = this.getIntent().getExtras();
                this.theme = BundleUtils.getInt(extras, "theme", CameraUIThemeUtils.getCurrentThemeId());
                this.selectedIndex = BundleUtils.getInt(extras, "selectedIndex", 0);
                supportTabs = this.getIntent().getStringExtra("tabs");
                this.bizType = this.getIntent().getStringExtra("bizType");
            } catch (Exception e) {
                // Values read before the exception are kept; the rest keep their defaults.
                L.error(TAG, "onCreate," + e.getMessage());
                e.printStackTrace();
            }
            L.e(TAG,
                    "onCreate, mTheme=" + this.theme + " mSelectedIndex=" + this.selectedIndex +
                            " mSupportTabs=" + supportTabs + " mBizType=" + this.bizType);
            if (TextUtils.isEmpty(this.bizType)) {
                this.bizType = "camera";
            }
            // The theme id is pushed into CameraUIThemeUtils before super.onCreate runs.
            CameraUIThemeUtils.setCurrentThemeId(this.theme);
        }
        super.onCreate(savedInstanceState);
        this.sharedPreferencesUtil = new SharedPreferencesUtil(this, "storage");

        // The page always starts in portrait; landscape comes later only through requestLandscape
        // or sensor unlocking.
        this.switchToPortrait();

        ScreenOrientationHelper.setSavedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        AbsStorageCustomPanelMicroService microService =
                (AbsStorageCustomPanelMicroService) MicroServiceManager.getInstance().findService(
                        AbsStorageCustomPanelMicroService.class.getName());
        // Only the door-lock business consults the microservice. Either listener may come back
        // null, and the checks below then install DefaultCustomListenerImpl, so both listeners are
        // non-null past this point.
        if (microService != null && isDoorLockBiz()) { // 门锁业务，尝试使用自定义业务扩展
            this.cloudCustomListener = microService.getCloudCustomListener(this.b);
            this.playbackCustomListener = microService.getPlaybackCustomListener(this.b);
        }

        if (this.cloudCustomListener == null) {
            this.cloudCustomListener = new DefaultCustomListenerImpl(this.b);
        }

        if (this.playbackCustomListener == null) {
            this.playbackCustomListener = new DefaultCustomListenerImpl(this.b);
        }

        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.b);
        if (deviceBean != null) {
            int sdkProvider = CameraConstant.getSdkProvider(deviceBean);
            L.e(TAG, "sdkProvider=" + sdkProvider);
            // Provider 1 shows a toast, finishes the camera flow and returns, skipping fold setup,
            // the toolbar and all fragment setup.
            if (sdkProvider == 1) {
                CameraToastUtil.showToast(this, R.string.o1);
                ActivityUtils.finishCamera();
                return;
            }
        }

        this.foldableManager = new FoldableManager();
        this.foldableManager.initWindowInfoTracker(this,
                (foldable, foldDirection) -> onFoldableCallback(foldable, foldDirection));
        this.initToolbar();

        this.cloudRadio = findViewById(R.id.o2);
        this.playbackRadio = findViewById(R.id.p2);

        // 1. 获取当前存储服务支持情况
        boolean isSupportCloud = this.mPresenter.getModel().isSupportCloudStorage(this.b);
        boolean isSupportSdcard = this.mPresenter.getModel().isSupportSdcardStorage(this.b);

        this.cloudTitle = this.getString(R.string.I0);
        // A custom listener can widen support: when it needs no product-ability validation, cloud
        // counts as supported even if the model says no. An empty title falls back to the I0
        // string, and its top-right flag becomes the cloud more flag. The playback block below
        // does the same with K0.
        ICameraStorageCustomListener customListener = this.cloudCustomListener;
        if (customListener != null) {
            if (!customListener.needsProductAbilityValidation()) {
                isSupportCloud = true;
            }
            this.cloudTitle = customListener.getTitle(this);
            if (TextUtils.isEmpty(this.cloudTitle)) {
                this.cloudTitle = this.getString(R.string.I0);
            }
            this.mPresenter.getModel().setShowMorOfCloud(customListener.isShowTopRightItem());
        }

        this.playbackTitle = this.getString(R.string.K0);
        ICameraStorageCustomListener playbackListener = this.playbackCustomListener;
        if (playbackListener != null) {
            if (!playbackListener.needsProductAbilityValidation()) {
                isSupportSdcard = true;
            }
            this.playbackTitle = playbackListener.getTitle(this);
            if (TextUtils.isEmpty(this.playbackTitle)) {
                this.playbackTitle = this.getString(R.string.K0);
            }
            this.mPresenter.getModel().setShowMorOfPlayback(playbackListener.isShowTopRightItem());
        }

        L.e(TAG, "isSupportCloud=" + isSupportCloud + " isSupportSdcard=" + isSupportSdcard);

        this.emptyText = this.getString(R.string.O0);

        this.emptyFragment = new EmptyFragment();
        this.cloudFragment = new CloudStorageFragment();
        this.playbackFragment = new PlaybackFragment();

        // Selected index 0 means cloud; any other value means playback. The single-tab branches
        // below may override this choice.
        this.isCloudSelected = this.selectedIndex == 0;

        // Only the playback case is refreshed here. The two-tab branch refreshes again through
        // switchFragment, while the single-tab and empty branches never call updateMoreVisibility.
        if (!this.isCloudSelected) {
            this.updateMoreVisibility();
        }

        List<String> allowedTabs = null;
        // 2. 获取外部传入的 tab 限制情况
        if (supportTabs != null && !supportTabs.isEmpty()) {
            try {
                allowedTabs = JSON.parseArray(supportTabs, String.class);
            } catch (Exception e) {
                L.error(TAG, "onCreate, parse json error,supportTabs=" + supportTabs);
                e.printStackTrace();
            }
            if (allowedTabs != null && !allowedTabs.isEmpty()) {
                isSupportSdcard = allowedTabs.contains("local") && isSupportSdcard;
                isSupportCloud = allowedTabs.contains("cloud") && isSupportCloud;
            } else {
                isSupportSdcard = false;
                isSupportCloud = false;
            }
        }

        L.e(TAG, "isShowSdcard=" + isSupportSdcard + " isShowCloud=" + isSupportCloud);

        // After recreation, the fragment manager restores the old fragments into container Z.
        // Removing them leaves the fresh instances created above as the only fragments there.
        if (savedInstanceState != null) {
            FragmentTransaction restored = this.getSupportFragmentManager().beginTransaction();
            for (Fragment f : this.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.Z) {
                    restored.remove(f);
                }
            }
            restored.commit();
        }

        RadioGroup radioGroup = findViewById(R.id.n2);
        if (isSupportCloud && isSupportSdcard) {
            // Both fragments are added hidden, and switchFragment then shows the chosen one with
            // the right lifecycle caps.
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.Z, this.cloudFragment)
                    .add(R.id.Z, this.playbackFragment)
                    .hide(this.playbackFragment)
                    .hide(this.cloudFragment)
                    .commit();
            if (this.isCloudSelected) {
                this.switchFragment(this.cloudFragment);
            } else {
                this.switchFragment(this.playbackFragment);
            }

            radioGroup.setVisibility(View.VISIBLE);
            if (this.isCloudSelected) {
                radioGroup.check(R.id.o2);
                this.cloudRadio.setTypeface(null, Typeface.BOLD);
            } else {
                radioGroup.check(R.id.p2);
                this.playbackRadio.setTypeface(null, Typeface.BOLD);
            }

            this.playbackRadio.setText(this.playbackTitle);
            this.cloudRadio.setText(this.cloudTitle);

            // The initial check happens before this listener is attached, so it does not start a
            // pause request.
            radioGroup.setOnCheckedChangeListener(this);
        } else if (isSupportCloud) {
            // Cloud only: the plain title view replaces the radio group, and the selection is
            // forced to cloud whatever selectedIndex said. The add-hidden and show steps run as
            // two separate transactions.
            this.isCloudSelected = true;
            TextView titleView = findViewById(R.id.u2);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.cloudTitle);
            this.cloudRadio.setText(this.cloudTitle);

            this.getSupportFragmentManager().beginTransaction().add(R.id.Z, this.cloudFragment).hide(this.cloudFragment).commit();
            this.getSupportFragmentManager().beginTransaction().show(this.cloudFragment).commit();
        } else if (isSupportSdcard) {
            // SD card only: same layout as the cloud-only case, with the selection forced to
            // playback.
            this.isCloudSelected = false;

            TextView titleView = findViewById(R.id.u2);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.playbackTitle);
            this.playbackRadio.setText(this.playbackTitle);

            this.getSupportFragmentManager().beginTransaction().add(R.id.Z, this.playbackFragment).hide(this.playbackFragment).commit();
            this.getSupportFragmentManager().beginTransaction().show(this.playbackFragment).commit();
        } else {
            // Empty: the fragment receives b under "devId", and isEmptyState makes back presses
            // close the page at once.
            Bundle args = new Bundle();
            args.putString("devId", this.b);
            this.emptyFragment.setArguments(args);

            this.isCloudSelected = false;
            this.isEmptyState = true;

            TextView titleView = findViewById(R.id.u2);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.emptyText);

            this.getSupportFragmentManager().beginTransaction().add(R.id.Z, this.emptyFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener stops while the page is paused; onResume decides again whether to restart
        // it.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is created once and reused. The active fragment's full-screen availability
        // then decides whether rotation stays enabled or portrait is forced.
        if (this.orientationListener == null) {
            this.orientationListener = new OrientationListener(this, this.orientationChangedListener);
        }
        boolean shouldEnable =
                this.isCloudSelected ? this.cloudFragment.isFullScreenAvailable() :
                        this.playbackFragment.isFullScreenAvailable();
        this.setScreenRotationEnabled(shouldEnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fold listener is registered for the visible lifetime and removed again in onStop.
        this.foldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.foldableManager.removeWindowLayoutInfoListener();
    }

    /**
     * Replaces whatever is shown with the empty fragment. Added fragments are only hidden, not
     * removed. The empty fragment is added with b under "devId" the first time and just shown
     * afterwards. The radio group and the more button are hidden, and the state flags change to
     * match. Repeated calls return early once the page is empty.
     */
    public void switchToEmptyFragment() {
        if (this.isEmptyState) {
            L.e(TAG, "switchToEmptyFragment: already in empty state");
            return;
        }

        L.e(TAG, "switchToEmptyFragment: switching to empty fragment");

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        // 隐藏所有现有的 Fragment
        if (this.cloudFragment != null && this.cloudFragment.isAdded()) {
            transaction.hide(this.cloudFragment);
        }
        if (this.playbackFragment != null && this.playbackFragment.isAdded()) {
            transaction.hide(this.playbackFragment);
        }

        // 确保 emptyFragment 已创建
        if (this.emptyFragment == null) {
            this.emptyFragment = new EmptyFragment();
        }

        // 如果 emptyFragment 还未添加到容器中，则添加并显示；否则直接显示
        if (!this.emptyFragment.isAdded()) {
            // 传递设备ID给空Fragment（保持与初始化时一致的逻辑）
            Bundle args = new Bundle();
            args.putString("devId", this.b);
            this.emptyFragment.setArguments(args);

            transaction.add(R.id.Z, this.emptyFragment);
        } else {
            transaction.show(this.emptyFragment);
        }

        // 更新顶部 Title
        TextView titleView = findViewById(R.id.u2);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // emptyText is null only if onCreate has not yet reached its assignment; the O0 string
            // is used in that case.
            String titleToShow = "";
            if (this.emptyText != null) {
                titleToShow = this.emptyText;
            } else {
                titleToShow = this.getString(R.string.O0);
            }
            titleView.setText(titleToShow);
        }

        // 隐藏 RadioGroup
        RadioGroup radioGroup = findViewById(R.id.n2);
        if (radioGroup != null) {
            radioGroup.setVisibility(View.GONE);
        }

        // 隐藏右侧「更多」按钮
        View rightMenu = findViewById(R.id.l2);
        if (rightMenu != null) {
            rightMenu.setVisibility(View.GONE);
        }

        // 更新状态标志
        this.isEmptyState = true;
        this.isCloudSelected = false;

        // 提交事务
        transaction.commit();
    }
}
