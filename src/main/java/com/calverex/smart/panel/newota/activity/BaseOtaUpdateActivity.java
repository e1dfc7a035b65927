/*
 * Base screen for a device firmware upgrade. onCreate reads the device from the intent and the
 * device plugin cache, builds the toolbar and views, then lets subclasses attach a presenter. That
 * presenter drives the page through the IOtaUpdateView setters. The shared upgradeState field,
 * written by setUpgradeState, decides back-press handling, step-progress display, the notification
 * posted on stop and the result returned by finish. The dynamicProgress and supportAutoUpgrade
 * flags, set in initData, choose which progress bar is used and whether the buttonLayout row
 * shows. Night mode comes from an intent extra and recolours the views, toolbar and status bar.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.OtaCallerService;
import unnamed.OtaTracker;
import com.calverex.smart.panel.newota.view.DynamicProgressBar;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * ota升级页面
 */
public abstract class BaseOtaUpdateActivity extends BaseActivity implements IOtaUpdateView, View.OnClickListener {

    /**
     * 升级状态
     */
    protected int upgradeState = 0;
    /**
     * The same id posts the notification in showUpgradeNotification and cancels it in onDestroy,
     * so onDestroy removes only that notification.
     */
    protected int notificationId = 100011;
    /**
     * Gives the status bar a solid colour and makes the content's first child stop fitting system
     * windows.
     */
    public static void applyStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect once translucent status is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flag changes come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Resetting to SYSTEM_UI_FLAG_VISIBLE drops any other system UI flags on the decor view,
        // including a light status bar, so the night colour gets light icons.
        int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
        window.getDecorView().setSystemUiVisibility(visibility);
        ViewGroup mContentView = window.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        // The content frame may have no child yet; in that case the insets handling is skipped.
        if (mChildView != null) {
            // Stops the child from padding itself for system insets, and re-dispatches insets so
            // the change applies at once.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    private TextView subTitle, currentVersionText, confirmButton, messageText, secondaryText, detailText, descText,
        titleText, statusText, noteText;
    private LinearLayout buttonLayout, descLayout ,bottomLayout;
    private RelativeLayout progressLayout,panelLayout;
    private ProgressBar progressBar;
    protected String deviceId;
    private ImageView iconView;
    private Animation animation;
    private DynamicProgressBar dynamicProgressBar;
    private DynamicProgressBar stepProgressBar;
    /**
     * Stays true unless initData finds a mesh-type device. It picks dynamicProgressBar over the
     * plain progressBar in updateProgress, showProgress and hideProgress.
     */
    protected boolean dynamicProgress = true;
    /**
     * 是否支持自动升级
     */
    protected boolean supportAutoUpgrade = false;
    private SwitchButton autoUpgradeSwitch;
    /**
     * 用于判断自动升级开关的变化是由用户触发还是设置时触发
     */
    private boolean skipSwitchEvent = true;
    protected boolean nightMode;

    /**
     * Looked up once in the constructor and may be null, so each use checks it first.
     */
    private final OtaCallerService otaCallerService;

    private void setSkipSwitchEvent(boolean isSkip) {
        skipSwitchEvent = isSkip;
    }

    public BaseOtaUpdateActivity() {
        otaCallerService = MicroServiceManager.getInstance()
                .findService(AbsOtaCallerService.class.getName());
    }

    /**
     * Must run after initData, because it reads supportAutoUpgrade to show or hide buttonLayout,
     * and the night check reads the intent.
     */
    private void initView() {
        // 标题
        subTitle = findViewById(R.id.y);
        currentVersionText = findViewById(R.id.q);
        confirmButton = findViewById(R.id.t);
        messageText = findViewById(R.id.w);
        secondaryText = findViewById(R.id.x);
        dynamicProgressBar = findViewById(R.id.j);
        stepProgressBar = findViewById(R.id.i);
        detailText = findViewById(R.id.p);
        iconView = findViewById(R.id.b);
        progressBar = findViewById(R.id.k);
        descLayout = findViewById(R.id.d);
        descText = findViewById(R.id.r);
        titleText = findViewById(R.id.s);
        buttonLayout = findViewById(R.id.g);
        progressLayout = findViewById(R.id.l);
        autoUpgradeSwitch = findViewById(R.id.h);
        panelLayout = findViewById(R.id.m);
        bottomLayout = findViewById(R.id.c);
        noteText = findViewById(R.id.o);
        LinearLayout lyCurrentVersion = findViewById(R.id.f);
        LinearLayout lyDescription = findViewById(R.id.e);
        statusText = findViewById(R.id.u);
        TextView autoContent = findViewById(R.id.v);
        confirmButton.setOnClickListener(this);
        // mutate() keeps the alpha change on this view's own drawable copy rather than on a
        // drawable shared with other views; 26 of 255 is about 10% opacity.
        bottomLayout.getBackground().mutate().setAlpha(26);
        if (isNightMode()) {
            lyCurrentVersion.setBackgroundColor(getResources().getColor(R.color.a));
            lyDescription.setBackgroundColor(getResources().getColor(R.color.a));
            confirmButton.setBackgroundResource(R.drawable.a);
            confirmButton.setTextColor(Color.WHITE);
            panelLayout.setBackgroundColor(getResources().getColor(R.color.d));
            subTitle.setTextColor(getResources().getColor(R.color.e));
            currentVersionText.setTextColor(getResources().getColor(R.color.e));
            messageText.setTextColor(getResources().getColor(R.color.e));
            secondaryText.setTextColor(getResources().getColor(R.color.f));
            detailText.setTextColor(getResources().getColor(R.color.f));
            descLayout.setBackgroundColor(getResources().getColor(R.color.d));
            progressLayout.setBackgroundColor(getResources().getColor(R.color.d));
            titleText.setTextColor(Color.WHITE);
            descText.setTextColor(getResources().getColor(R.color.f));
            autoUpgradeSwitch.setBackDrawable(ContextCompat.getDrawable(this, R.drawable.b));
            statusText.setTextColor(getResources().getColor(R.color.f));
            autoContent.setTextColor(getResources().getColor(R.color.e));
        }
        autoUpgradeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A programmatic setChecked from initAutoUpgradeSwitch also fires this listener;
                // the flag swallows that one call so only later changes reach
                // onAutoUpgradeSwitchChanged.
                if(skipSwitchEvent){
                    skipSwitchEvent = false;
                    return;
                }
                onAutoUpgradeSwitchChanged(isChecked);
            }
        });
        buttonLayout.setVisibility(supportAutoUpgrade ? View.VISIBLE : View.GONE);
    }


    protected void onAutoUpgradeSwitchChanged(boolean isOpen) {
        // default do nothing
    }

    /**
     * Unlike initAutoUpgradeSwitch, this does not arm skipSwitchEvent, so a state change here
     * reaches onAutoUpgradeSwitchChanged unless the flag is already set.
     */
    protected void setAutoUpgradeSwitchChecked(boolean isChecked) {
        autoUpgradeSwitch.setChecked(isChecked);
    }

    /**
     * 判断是否正在升级，升级中按返回退出需要提示用户升级不可中断
     */
    protected boolean isUpgrading() {
        // Only state 2 counts as upgrading; any other value from setUpgradeState lets back
        // navigation go ahead.
        return upgradeState == 2;
    }

    protected boolean isCancelButtonText() {
        // True only when the button's current label exactly matches the shared string resource.
        return TextUtils.equals(confirmButton.getText(), getString(com.calverex.smart.base.R.string.s));
    }

    @Override
    public void setSubTitle(String title) {
        subTitle.setText(title);
    }

    @Override
    public void setStatusText(String versionStr) {
        statusText.setText(versionStr);
    }

    @Override
    public void setCurrentVersion(String versionStr) {
        currentVersionText.setText(versionStr);
    }

    @Override
    public void hideConfirmButton() {
        ViewUtil.hideView(confirmButton);
    }

    @Override
    public void showConfirmButton() {
        ViewUtil.showView(confirmButton);
    }

    @Override
    public void disableConfirmButton() {
        // Dims the button to 30% opacity as well as blocking clicks.
        confirmButton.setAlpha(0.3f);
        confirmButton.setEnabled(false);
    }

    @Override
    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTipDialog(String title, String content, final BooleanConfirmAndCancelListener confirm) {

    }

    @Override
    public void setSecondaryText(boolean isShow, String msg) {
        secondaryText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        secondaryText.setText(msg);
    }

    @Override
    public void setMessageText(boolean isShow, String msg) {
        messageText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        messageText.setText(msg);
    }

    @Override
    public void showDescription(String txt) {
        descLayout.setVisibility(View.VISIBLE);
        // Null or empty text is shown as an empty string.
        descText.setText(TextUtils.isEmpty(txt) ? "" : txt);
    }

    @Override
    public void hideDescription() {
        descLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPanel() {
        panelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePanel() {
        panelLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress(int progress) {
        // Values go to whichever bar initData selected, so a mesh-type device updates progressBar
        // instead of the animated bar.
        if (isDynamicProgress()) {
            dynamicProgressBar.setCurrentProgress(progress);
        } else {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void setStepProgress(int progress) {

    }

    @Override
    public void finishStepProgress() {
        // State 11 shows the step bar filled to 100; any other state stops its animation and hides
        // it.
        if (upgradeState == 11) {
            ViewUtil.showView(stepProgressBar);
            stepProgressBar.setCurrentProgress(100);
        } else {
            stepProgressBar.stopAnim();
            ViewUtil.hideView(stepProgressBar);
        }
    }

    @Override
    public void stopProgressAnim() {
        dynamicProgressBar.stopAnim();
    }

    @Override
    public void hideProgress() {
        // In dynamic mode the step bar is hidden too, while showProgress only brings back
        // dynamicProgressBar.
        if (isDynamicProgress()) {
            ViewUtil.hideView(dynamicProgressBar);
            ViewUtil.hideView(stepProgressBar);
        } else {
            ViewUtil.hideView(progressBar);
        }
    }

    @Override
    public void showProgress() {
        if (isDynamicProgress()) {
            ViewUtil.showView(dynamicProgressBar);
        } else {
            ViewUtil.showView(progressBar);
        }
    }

    @Override
    public void hideIconAnimation() {
        iconView.setVisibility(View.GONE);
        // animation may be null; it is cancelled and cleared, so a repeated call only hides the
        // icon.
        if (null != animation) {
            animation.cancel();
            animation = null;
        }
    }

    @Override
    public void showOptionDialog(String title, String content, String leftString, final String rightString,
        final BooleanConfirmAndCancelListener listener) {

    }

    @Override
    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    @Override
    public void showToastMessage(final String msg) {
        // Posts to the UI thread, so this can be called from background callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(BaseOtaUpdateActivity.this, msg);
            }
        });
    }

    /**
     * A confirm click never starts the upgrade directly: it opens showUpgradeConfirmDialog, whose
     * confirm path calls onUpgradeConfirmed.
     */
    public void onConfirmClick() {
        showUpgradeConfirmDialog();
    }

    /**
     * Read together with isOpenedFromOutside in onBackPressed to decide whether back is blocked
     * during an upgrade.
     */
    public abstract boolean isExitAllowedWhileUpgrading();

    public abstract boolean isOpenedFromOutside();

    protected void initPresenter() {
    }

    /**
     * A missing devId or an uncached device returns early, leaving dynamicProgress true and
     * supportAutoUpgrade false.
     */
    protected void initData() {
        deviceId = getIntent().getStringExtra("devId");
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        DeviceBean deviceBean = getDeviceBean(deviceId);
        if(deviceBean == null){
            return;
        }
        // Example: a BLE mesh device without SIG mesh Wi-Fi, or any device whose ability is 5,
        // switches to the plain ProgressBar.
        if((deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi()) || deviceBean.getAbility() == 5){
            //该设备为 蓝牙mesh
            dynamicProgress = false;
        }
        supportAutoUpgrade = deviceBean.isSupportAutoUpgrade();
    }


    @Override
    public void setButtonText(String buttonTxt) {
        confirmButton.setText(buttonTxt);
    }

    @Override
    public void initAutoUpgradeSwitch(boolean isCheck) {
        // Arms the skip flag only when isCheck is true, so the listener call that follows is
        // swallowed; with false the flag is cleared.
        setSkipSwitchEvent(isCheck);
        autoUpgradeSwitch.setChecked(isCheck);
    }

    @Override
    public void setNoteText(String txt) {
        noteText.setText(txt);
    }

    @Override
    public void setDetailText(String newVersion) {
        detailText.setText(newVersion);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, in initView.
        if (v.getId() == R.id.t) {
            onConfirmClick();
        }
    }

    /**
     * initData must come first, since it sets deviceId, dynamicProgress and supportAutoUpgrade,
     * which initView and subclass presenters read. The toolbar is built before the views so
     * mToolBar exists afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        initData();
        initToolbar();
        initView();
        initPresenter();
    }

    public boolean isDynamicProgress() {
        return dynamicProgress;
    }

    public boolean isNightMode() {
        // Reads the isNight extra again on every call, defaulting to false, and caches it in
        // nightMode.
        nightMode = getIntent().getBooleanExtra("isNight", false);
        return nightMode;
    }

    @Override
    protected boolean isUseCustomTheme() {
        return isNightMode();
    }


    @Override
    public void initSystemBarColor(){
        if(isNightMode()){
            // In night mode the status bar takes the night colour through applyStatusBarColor
            // instead of the inherited setup.
            applyStatusBarColor(this, getResources().getColor(R.color.g));
        }else{
            super.initSystemBarColor();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(com.calverex.smart.base.R.string.w));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //隐藏下划线
        hideTitleBarLine();
        // Night mode recolours the toolbar background and title and swaps the navigation icon on
        // the toolbar inside the customised title view.
        if(isNightMode()){
            View customizedTitle = findViewById(R.id.a);
            mToolBar.setBackgroundColor(getResources().getColor(R.color.d));

            TextView title = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.l1);
            title.setTextColor(getResources().getColor(com.calverex.smart.base.R.color.i));

            L.i("BaseOtaUpdateActivity", "the color of title: " + title.getTextColors());

            Toolbar toolbar = customizedTitle.findViewById(R.id.n);
            toolbar.setNavigationIcon(com.calverex.smart.base.R.drawable.n);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: while upgrading, back is blocked when exit is disallowed or the page was opened
        // from outside. An upgrade that allows exit from an in-app launch falls through to
        // finishActivity.
        if (isUpgrading() && (!isExitAllowedWhileUpgrading() || isOpenedFromOutside())) {
            showUpgradingExitDialog();
        }else if (isOpenedFromOutside()) {
            // Prefers opening the OTA page through the caller service; without it, finishes and
            // routes to a fixed home URI.
            if (otaCallerService != null && otaCallerService.isOtaAvailable()) {
                otaCallerService.openOtaPage(this);
            } else {
                finish();
                UrlRouter.open(this, "fenriRa://home");
            }
        } else {
            // Opened from inside the app and not blocked, so the page closes normally.
            finishActivity();
        }
    }

    @Override
    public void finish() {
        // Every finish, including reloadPage and the exit paths, returns RESULT_OK with the
        // current upgradeState under ota_upgrade_state.
        Intent intent = new Intent();
        intent.putExtra("ota_upgrade_state", upgradeState);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    protected DeviceBean getDeviceBean(String deviceId){
        // Returns null when the device plugin is not registered or the id is not in its device
        // cache.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if(plugin == null){
            return null;
        }
        return plugin.getDevListCacheManager().getDev(deviceId);
    }

    @Override
    public void reloadPage() {
        // Restarts with the same intent (same devId and isNight) and no transition animation, so
        // initData and the presenter run again from scratch.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    protected String getPageName() {
        return "BaseOtaUpdateActivity";
    }

    public void showUpgradingExitDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.i),
                getString(R.string.h),
                getString(com.calverex.smart.base.R.string.i2),
                getString(com.calverex.smart.base.R.string.s),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        // Confirming leaves the page by the same route as a back press from
                        // outside: the OTA page if available, otherwise finish and go home.
                        if (otaCallerService != null && otaCallerService.isOtaAvailable()) {
                            otaCallerService.openOtaPage(BaseOtaUpdateActivity.this);
                        } else {
                            finish();
                            UrlRouter.open(BaseOtaUpdateActivity.this, "fenriRa://home");
                        }
                        return true;
                    }
                });
    }

    /**
     * 重写在用户同意升级后的逻辑
     */
    public void onUpgradeConfirmed() {
    }
    //确认升级对话框
    public void showUpgradeConfirmDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.u),
                getString(R.string.w),
                getString(R.string.o),
                getString(com.calverex.smart.base.R.string.s),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                    @Override
                    public boolean onConfirm(Object data) {
                        // Records a tracking event with the position parameter before handing off
                        // to the subclass's onUpgradeConfirmed.
                        Map<String, Object> extraMap = new HashMap<>();
                        extraMap.put("position", "mannul");
                        OtaTracker.getInstance().trackEventWithParams("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", extraMap);
                        onUpgradeConfirmed();
                        return true;
                    }
                }
                );
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        DeviceBean deviceBean = getDeviceBean(deviceId);
        if(deviceBean == null){
            return;
        }
        // Uses the same mesh-type test as initData; only such devices that are still upgrading get
        // a notification when the page stops.
        if(((deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi()) || deviceBean.getAbility() == 5) && isUpgrading()){
            //蓝牙mesh设备升级过程中退出页面时，推送通知到状态栏
            showUpgradeNotification();
        }
    }

    /**
     * 升级中显示状态栏通知
     */
    public void showUpgradeNotification() {
        // Nothing is shown if PushCenterService is not registered.
        PushCenterService pushCenterService = MicroServiceManager.getInstance().findService(PushCenterService.class.getName());
        if(pushCenterService != null) {
            //设置消息
            NotificationBean notificationBean = new NotificationBean();
            notificationBean.setContent(getResources().getString(R.string.G));
            notificationBean.setTitle(getResources().getString(R.string.H));
            notificationBean.setId(notificationId);
            // The notification's intent targets this same concrete activity class with the
            // launcher action and category.
            Intent intent = new Intent(this, this.getClass());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationBean.setIntent(intent);
            pushCenterService.showNotificaion(notificationBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the upgrade notification when the page is destroyed, whether or not one was
        // posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
