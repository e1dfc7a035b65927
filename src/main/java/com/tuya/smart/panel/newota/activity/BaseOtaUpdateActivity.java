/*
 * Shared screen logic for device firmware-upgrade pages. onCreate inflates one layout and reads
 * devId, device capabilities and the night-mode extra. It then styles the toolbar, binds the views
 * and calls initPresenter, where subclasses attach their upgrade logic. The IOtaUpdateView
 * callbacks are the hooks through which the upgrade flow updates the views. upgradeState, stored
 * by setProgressValue, decides whether back navigation asks for confirmation, whether stopping
 * posts a notification, and what result finish returns. Subclasses supply the exit policy through
 * isConfirmBeforeExit and isReturnToHome, and the real upgrade through startUpgrade.
 */
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.panel.newota.OtaCallerService;
import com.calverex.smart.panel.newota.view.DynamicProgressBar;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.GeneralColorResources;
import unnamed.GeneralIdResources;
import unnamed.GeneralLayoutResources;
import unnamed.GeneralStringResources;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import androidx.core.content.ContextCompat;

public abstract class BaseOtaUpdateActivity extends BaseActivity implements IOtaUpdateView, View.OnClickListener {
    public DynamicProgressBar progressBar;
    public DynamicProgressBar electionProgressBar;
    public TextView progressLeftText;
    public TextView progressRightText;
    public TextView descriptionView;
    public TextView subTitleView;
    public RelativeLayout switchBox;
    public SwitchButton autoUpdateSwitch;
    public TextView switchDescView;

    public String devId;

    public abstract boolean isConfirmBeforeExit();

    /**
     * Holds the last value passed to setProgressValue. isUpgrading treats 2 as upgrading,
     * showPending branches on 11, and finish returns the value as ota_upgrade_state.
     */
    public int upgradeState = 0;
    public TextView operationButton;

    public TextView bottomMessage;
    public ImageView loadingImage;
    public ProgressBar circleProgressBar;

    public RelativeLayout updateLayout;

    public LinearLayout latestVersionLayout;
    public TextView latestVersionInfo;
    public TextView latestVersionTitle;
    public LinearLayout updateFooter;
    public LinearLayout otaTipLayout;
    public TextView otaTipText;

    public Animation loadingAnimation;

    /**
     * The same id is used to post the upgrade notification and to cancel it in onDestroy, so the
     * cancel hits the right notification.
     */
    public int notificationId = 100011;
    /**
     * initData clears this for BLE mesh devices without sig mesh wifi, or for devices whose
     * ability is 5. The circle progress bar then replaces the dynamic bars in showUpgradeProgress,
     * hideProgress and showDownloading.
     */
    public boolean useDynamicProgress = true;

    public boolean nightMode;

    public boolean autoUpgradeSupported = false;
    /**
     * While true, the switch listener absorbs the next change and resets this to false instead of
     * calling onAutoUpdateChanged. Because it starts true, the first change after binding is
     * absorbed.
     */
    public boolean autoUpdateEnabled = true; //自动升级是否打开

    /**
     * Removes the translucent-status flag so the solid color can show. From Lollipop on, it lets
     * the window draw the system bar background and sets the color, since both calls need API 21.
     * The first child of the content view, when there is one, is then adjusted through ViewCompat.
     */
    public static void applyStatusBarColor(final Activity activity, final int intColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(intColor);
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.y0(mChildView, false);
            ViewCompat.m0(mChildView);
        }
    }

    /**
     * Looked up once when the activity is constructed. It may be null, so every use checks it
     * before calling isUpgrading or openUpgradePage.
     */
    public final OtaCallerService otaCallerService = (OtaCallerService) MicroServiceManager.getInstance().getService(AbsOtaCallerService.class.getName());

    /**
     * Runs before initToolbar and initView in onCreate, so its flags are ready when views are
     * bound. Without devId or a cached device, useDynamicProgress stays true and
     * autoUpgradeSupported stays false, which hides the auto-update footer.
     */
    public void initData() {
        devId = getIntent().getStringExtra("devId");
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = getDeviceBean(devId);
            // Example: a BLE mesh device whose isSigMeshWifi is false switches to the circle bar.
            // A sig mesh wifi device keeps the dynamic bar unless its ability is 5.
            if ((deviceBean != null && (deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi()))
                    || (deviceBean != null && deviceBean.getAbility() == 5)) {
                useDynamicProgress = false;
            }
            if (deviceBean != null) {
                autoUpgradeSupported = deviceBean.isSupportAutoUpgrade();
            }
        }

    }

    public void initPresenter() {

    }


    @Override
    public void initSystemBarColor() {
        // In night mode the base status bar styling is replaced by the night color.
        if (loadNightMode()) {
            applyStatusBarColor(this, getResources().getColor(GeneralColorResources.ota_update_status_bar_night_mode_color));
        } else {
            super.initSystemBarColor();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(GeneralStringResources.check_firmware_update));
        // The back arrow goes through onBackPressed, so toolbar navigation gets the same upgrade
        // checks as the system back key.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                BaseOtaUpdateActivity.this.onBackPressed();
            }
        });
        hideTitleBarLine();
        // In night mode the toolbar background, title color and back icon are all swapped for the
        // dark palette.
        if (loadNightMode()) {
            View headerContainer = findViewById(GeneralIdResources.action_bar_layout);
            mToolBar.setBackgroundColor(getResources().getColor(GeneralColorResources.ota_update_firmware_item_bg_dark));
            TextView title = mToolBar.findViewById(GeneralIdResources.toolbar_title);
            title.setTextColor(getResources().getColor(GeneralColorResources.white));
            L.i("BaseOtaUpdateActivity", "the color of title: " + title.getTextColors());

            Toolbar mActionBar = headerContainer.findViewById(GeneralIdResources.toolbar_top_view);
            mActionBar.setNavigationIcon(R.drawable.tysmart_back_white);
        }
    }

    @Override
    public boolean isUseCustomTheme() {
        return loadNightMode();
    }

    /**
     * Must run after setContentView, because these lookups expect the ota_activity_update_ota
     * layout. The later night-mode branch recolors the bound views for the dark background.
     */
    public final void initView() {
        subTitleView = findViewById(GeneralIdResources.tv_sub_title);
        descriptionView = findViewById(GeneralIdResources.tv_description);
        operationButton = findViewById(GeneralIdResources.tv_operation);
        progressLeftText = findViewById(GeneralIdResources.tv_progress_left_text);
        progressRightText = findViewById(GeneralIdResources.tv_progress_right_text);
        progressBar = findViewById(GeneralIdResources.pb_progress);
        electionProgressBar = findViewById(GeneralIdResources.pb_election);
        bottomMessage = findViewById(GeneralIdResources.tv_bottom_message);
        loadingImage = findViewById(GeneralIdResources.iv_loading);
        circleProgressBar = findViewById(GeneralIdResources.pb_progress_);

        latestVersionLayout = findViewById(GeneralIdResources.ll_latest_version);
        latestVersionInfo = findViewById(GeneralIdResources.tv_latest_version_info);
        latestVersionTitle = findViewById(GeneralIdResources.tv_latest_version_title);

        updateFooter = findViewById(GeneralIdResources.ll_update_footer);
        switchBox = findViewById(GeneralIdResources.rl_ota_switch_box);
        autoUpdateSwitch = findViewById(GeneralIdResources.ota_sb_auto_update);
        updateLayout = findViewById(GeneralIdResources.rl_ota_update);
        otaTipLayout = findViewById(GeneralIdResources.llOtaTip);
        otaTipText = findViewById(GeneralIdResources.tvOtaTipText);

        LinearLayout llContainer = findViewById(GeneralIdResources.ll_ota_upgrade_page_container);
        LinearLayout llContent = findViewById(GeneralIdResources.ll_ota_upgrade_content_box);
        switchDescView = findViewById(GeneralIdResources.tv_ota_switch_desc);
        TextView switchTitleView = findViewById(GeneralIdResources.tv_ota_switch_title);
        operationButton.setOnClickListener(this);
        // mutate() gives this view its own copy of the drawable state. The alpha of 26 (about 10%
        // of 255) therefore does not spread to other views sharing the same drawable.
        otaTipLayout.getBackground().mutate().setAlpha(26);

        if (loadNightMode()) {
            llContainer.setBackgroundColor(getResources().getColor(GeneralColorResources.ota_ipc_bg_color_dark));
            llContent.setBackgroundColor(getResources().getColor(GeneralColorResources.ota_ipc_bg_color_dark));
            operationButton.setBackgroundResource(R.drawable.ota_dark_blue_color);
            operationButton.setTextColor(0xFFFFFFFF);
            updateLayout.setBackgroundColor(getResources().getColor(GeneralColorResources.ota_update_firmware_item_bg_dark));

            subTitleView.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color1_dark));
            descriptionView.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color1_dark));
            progressLeftText.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color1_dark));
            progressRightText.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color2_dark));
            bottomMessage.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color2_dark));

            latestVersionLayout.setBackgroundColor(getResources().getColor(GeneralColorResources.ota_update_firmware_item_bg_dark));
            switchBox.setBackgroundColor(getResources().getColor(GeneralColorResources.ota_update_firmware_item_bg_dark));
            latestVersionTitle.setTextColor(0xFFFFFFFF);
            latestVersionInfo.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color2_dark));

            autoUpdateSwitch.setBackDrawable(ContextCompat.getDrawable(this, R.drawable.ota_dark_switch_bg));
            switchDescView.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color2_dark));
            switchTitleView.setTextColor(getResources().getColor(GeneralColorResources.ota_update_firmware_text_color1_dark));
        }
        // Programmatic changes made through setUpgradeButtonEnabled(true) set autoUpdateEnabled
        // first, so the listener swallows them once and clears the flag. Other changes reach
        // onAutoUpdateChanged.
        autoUpdateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            if (autoUpdateEnabled) {
                autoUpdateEnabled = false;
                return;
            }
            onAutoUpdateChanged(isChecked);
        });
        // The auto-update footer shows only when initData found a cached device that supports auto
        // upgrade.
        updateFooter.setVisibility(autoUpgradeSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * Hook for subclasses. It receives the new switch state only for changes the autoUpdateEnabled
     * flag did not absorb.
     */
    public void onAutoUpdateChanged(boolean newState) {

    }

    public abstract boolean isReturnToHome();

    /**
     * Re-reads the isNight extra on every call, defaulting to false, and caches it in nightMode.
     */
    public boolean loadNightMode() {
        nightMode = getIntent().getBooleanExtra("isNight", false);
        return nightMode;
    }

    @Override
    public void showVersion(String version) {
        bottomMessage.setText(version);
    }

    /**
     * Order matters. The layout comes first so findViewById works. initData runs before initView
     * so the footer and progress flags are set. initPresenter runs last so it sees bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GeneralLayoutResources.ota_activity_update_ota);
        initData();
        initToolbar();
        initView();
        initPresenter();

    }

    @Override
    public void showNotice(String status) {
        operationButton.setText(status);
    }

    @Override
    public void showUpToDate() {
        // Dims the button to 30% opacity and disables it so no upgrade can be started from it.
        operationButton.setAlpha(0.3f);
        operationButton.setEnabled(false);
    }

    @Override
    public void showCheckingUpdate() {

        ViewUtil.hide(operationButton);
    }

    @Override
    public void showMessage(String message) {
        otaTipText.setText(message);
    }

    @Override
    public void showUpgradeStart() {
        latestVersionLayout.setVisibility(View.GONE);


    }

    @Override
    public void showUpgradeCancelled() {
        updateLayout.setVisibility(View.VISIBLE);
    }


    /**
     * On confirm, if the caller service reports an upgrade in progress, its upgrade page is opened
     * and this screen stays. Otherwise the activity finishes, returning upgradeState, and routes
     * to home. Cancel only dismisses.
     */
    public void showBackToHomeDialog() {
        FamilyDialogUtils.showBaseDialog(this,
                getString(GeneralStringResources.ota_back_to_home_title),
                getString(GeneralStringResources.ota_back_to_home_content),
                getString(GeneralStringResources.ty_confirm),
                getString(GeneralStringResources.cancel), false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        if (otaCallerService != null && otaCallerService.isUpgrading()) {
                            otaCallerService.openUpgradePage(BaseOtaUpdateActivity.this);
                        } else {
                            finish();
                            UrlRouter.execute(BaseOtaUpdateActivity.this, "syteNo://home");
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Trace: with upgradeState 2 and isConfirmBeforeExit false, the dialog shows. With
        // upgradeState 2, confirm true and return-to-home false, no branch matches before the
        // last, so finishActivity runs. When not upgrading and isReturnToHome is true, the
        // home-routing branch is taken.
        if (isUpgrading() && (!isConfirmBeforeExit() || isReturnToHome())) {
            showBackToHomeDialog();
        } else if (isReturnToHome()) {
            if (otaCallerService != null && otaCallerService.isUpgrading()) {
                otaCallerService.openUpgradePage(this);
            } else {
                finish();
                UrlRouter.execute(BaseOtaUpdateActivity.this, "syteNo://home");
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Every call to finish, including the home dialog, the home route and showUpgradeSuccess,
     * hands upgradeState back under ota_upgrade_state with RESULT_OK.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("ota_upgrade_state", upgradeState);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    @Override
    public void showUpgradeFailed() {
        updateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        progressBar.stopAnim();
    }

    @Override
    public void showWarning(String message) {
        latestVersionLayout.setVisibility(View.VISIBLE);
        latestVersionInfo.setText(TextUtils.isEmpty(message) ? "" : message);

    }

    @Override
    public void showDeviceName(String message) {
        switchDescView.setText(message);
    }

    /**
     * Despite the name, the value is stored as upgradeState rather than shown on a bar. It
     * therefore drives isUpgrading, showPending and the finish result.
     */
    @Override
    public void setProgressValue(int value) {
        upgradeState = value;
    }

    @Override
    public void setTipVisible(boolean visible, String text) {
        progressLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressLeftText.setText(text);
    }

    @Override
    public void showUpgradeProgress(int progress) {
        // useDynamicProgress, fixed in initData, picks which bar receives the value.
        if (isUseDynamicProgress()) {
            progressBar.setCurrentProgress(progress);
        } else {
            circleProgressBar.setProgress(progress);
        }

    }


    @Override
    public void setButtonText(boolean visible, String text) {
        progressRightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        progressRightText.setText(text);
    }

    @Override
    public void showStatusCode(int code) {

    }

    public final void setAutoUpdateEnabled(boolean isChecked) {
        autoUpdateEnabled = isChecked;
    }

    public void setAutoUpdateChecked(boolean checked) {
        autoUpdateSwitch.setChecked(checked);
    }

    /**
     * The absorb flag is set before the switch is toggled. With true, the resulting change is
     * swallowed and the flag cleared. With false, the change reaches onAutoUpdateChanged(false).
     */
    @Override
    public void setUpgradeButtonEnabled(boolean enabled) {
        setAutoUpdateEnabled(enabled);
        autoUpdateSwitch.setChecked(enabled);
    }

    public boolean isUseDynamicProgress() {
        return useDynamicProgress;
    }

    /**
     * Cancels the upgrade notification so none stays behind once the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same device test as initData, plus isUpgrading. Leaving the screen mid-upgrade
        // on those devices posts a notification.
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = getDeviceBean(devId);
            if (((deviceBean != null
                    && (deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi())
            ) || (deviceBean != null && deviceBean.getAbility() == 5))
                    && isUpgrading()) {
                showUpgradeNotification();
            }
        }
    }

    /**
     * Returns null when the device plugin service is absent or the cache has no device for devId,
     * so callers must check.
     */
    public DeviceBean getDeviceBean(String devId) {
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (tuyaDevicePlugin == null) {
            return null;
        }
        DeviceBean deviceBean = tuyaDevicePlugin.getDevListCacheManager().getDev(devId);
        return deviceBean;
    }

    public void startUpgrade() {

    }

    @Override
    public String getPageName() {
        return "BaseOtaUpdateActivity";
    }

    public void showUpgradeNotification() {
        // Returns silently when no push service is registered, so no notification is shown.
        PushCenterService pushCenterService = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());
        if (pushCenterService == null) {
            return;
        }
        NotificationBean notificationBean = new NotificationBean();
        notificationBean.setContent(getResources().getString(GeneralStringResources.ty_ota_ble_push_content));
        notificationBean.setTitle(getResources().getString(GeneralStringResources.ty_ota_ble_push_title));
        notificationBean.setId(notificationId);
        // 点击通知的动作，通知点击后跳转到app升级界面
        Intent intent = new Intent(BaseOtaUpdateActivity.this, getClass());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationBean.setIntent(intent);
        pushCenterService.showNotificaion(notificationBean);
    }

    // 根据按钮文案判断
    public boolean isOperationCancel() {
        return TextUtils.equals(operationButton.getText(), getString(GeneralStringResources.cancel));
    }

    @Override
    public void hideProgress() {
        if (isUseDynamicProgress()) {
            ViewUtil.hide(progressBar);
        } else {
            ViewUtil.hide(circleProgressBar);
        }
    }

    @Override
    public void showDialog(String title, String message, BooleanConfirmAndCancelListener mListener) {

    }

    /**
     * Only state 2 counts as upgrading. Other values let back navigation leave without the home
     * dialog.
     */
    public boolean isUpgrading() {
        return upgradeState == 2;
    }

    public void onOperationClick() {
        showUpdateWarning();
    }

    public void showUpdateWarning() {
        FamilyDialogUtils.showBaseDialog(this,
                getString(GeneralStringResources.ota_update_warning),
                getString(GeneralStringResources.ota_update_warning_txt),
                getString(GeneralStringResources.ota_update_begin),
                getString(GeneralStringResources.cancel), false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // On confirm, a stat event with a position parameter is reported before
                        // startUpgrade. startUpgrade does nothing here unless a subclass overrides
                        // it.
                        Map<String, Object> params = new HashMap<>();
                        params.put("position", "mannul");
                        ThingStatUtil.reportEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", params);
                        startUpgrade();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void showLoading() {
        ViewUtil.show(operationButton);
    }

    @Override
    public void showConnecting() {
        // Clearing loadingAnimation after cancelling means later calls skip the cancel.
        loadingImage.setVisibility(View.GONE);

        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }

    @Override
    public void showDisconnected() {
        otaTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloading() {
        if (isUseDynamicProgress()) {
            ViewUtil.show(progressBar);
            ViewUtil.show(electionProgressBar);
        } else {
            ViewUtil.show(circleProgressBar);
        }
    }

    @Override
    public void setSubTitle(String value) {
        subTitleView.setText(value);
    }

    @Override
    public void showPrompt(String value) {
        descriptionView.setText(value);
    }

    @Override
    public void showUpgradeSuccess() {
        // Reloads the page. finish returns the result, then the same intent is restarted with no
        // transition animation, so the refresh looks in place.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public void showPending() {
        // At state 11 the election bar is hidden and set to 100. In any other state its animation
        // is stopped and the bar is shown.
        if (upgradeState == 11) {
            ViewUtil.hide(electionProgressBar);
            electionProgressBar.setCurrentProgress(100);
        } else {
            electionProgressBar.stopAnim();
            ViewUtil.show(electionProgressBar);
        }
    }

    @Override
    public void showError(String error) {
        final String localError = error;
        // Posts the toast to the UI thread, so callers on background threads can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(BaseOtaUpdateActivity.this, localError);
            }
        });

    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the operation button is registered with this listener, and it opens the upgrade
        // warning dialog.
        if (v.getId() == GeneralIdResources.tv_operation) {
            onOperationClick();
        }
    }

    @Override
    public void showConfirmDialog(String title, String message, String confirmText, String cancelText, BooleanConfirmAndCancelListener booleanConfirmAndCancelListener) {

    }
}
