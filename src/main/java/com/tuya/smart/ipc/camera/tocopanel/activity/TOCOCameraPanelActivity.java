/*
 * Shows a native camera panel screen whose video and loading views are sized to a 16:9 area across
 * the screen width, with a toolbar titled from the presenter's device name. onCreate stops early
 * when the base activity reports no device; then no views or presenter exist, so later lifecycle
 * callbacks check the presenter for null. Once set up, it fetches the common config and offers a
 * dialog linking to the transfer-guide URL from that config. onResume, onPause and onRestart
 * forward to the presenter, and onPause releases the presenter when the activity is finishing.
 */
package com.tuya.smart.ipc.camera.tocopanel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ui.old.R;
import com.tuya.smart.camera.uiview.loading.CameraLoadingView;
import com.tuya.smart.camera.uiview.loading.LoadingImageViewButton;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.tocopanel.presenter.CameraPanelPresenter;
import com.tuya.smart.ipc.camera.tocopanel.view.ICameraPanelView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityInitHelper;
import com.calverex.smart.camera.utils.L;
import unnamed.IdResources4;
import unnamed.LayoutResources4;
import unnamed.MenuResources;
import unnamed.StringResources3;
import com.calverex.smart.utils.ToastUtil;

public class TOCOCameraPanelActivity extends BaseCameraActivity implements ICameraPanelView, View.OnClickListener {
    /**
     * Set after ActivityInitHelper.release has run, so repeated releasePresenter calls release the
     * helper at most once.
     */
    public boolean cleanupDone = false;
    public boolean initFinished = false;
    public CameraPanelPresenter presenter;
    public SurfaceView videoView;
    public CameraLoadingView loadingView;
    public RelativeLayout operateToolPanel;
    public TextView wifiSignalView;
    public RelativeLayout fullTopBar;
    public LoadingImageViewButton muteButton;
    public ToolBarTitleView titleView;


    /**
     * Skipped entirely when the device bean is missing, because onCreate then never created the
     * presenter. Otherwise the presenter is destroyed on each call, while the helper release is
     * guarded by cleanupDone.
     */
    public final void releasePresenter() {
        if(!isExitDeviceBean){
            L.log("TOCOCameraPanelActivity", "device is not exist!!!");
            return;
        }
        presenter.onDestroy();
        if (cleanupDone) {
            return;
        }
        ActivityInitHelper.release();
        cleanupDone = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The theme id is set before the base onCreate runs.
        CameraUIThemeUtils.setCurrentThemeId(2);
        super.onCreate(savedInstanceState);
        // Without a device bean, the layout, views, presenter and toolbar are never set up.
        if(!isExitDeviceBean){
            L.log("TOCOCameraPanelActivity", "device is not exist!!!");
            return;
        }
        setContentView(LayoutResources4.camera_activity_toco_panel);
        initView();
        // initPresenter must run before initToolbar, because initToolbar reads the device name
        // from the presenter.
        initPresenter();
        initToolbar();
        initAdditional();
        init();
    }

    public final void init() {
        // On success, the transfer-guide URL from the config is passed to the unsupported-feature
        // dialog; errors are ignored, so no dialog appears.
        ThingIPCSdk.getHomeProxy().getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean response) {
                showUnsupportedDialog(response.getToco_transfer_guide());
            }

            @Override
            public void onError(String s, String s1) {
            }
        });

    }

    public final void showUnsupportedDialog(final String url) {
        // Confirm opens the given URL in the hybrid web page, and cancel only dismisses the
        // dialog.
        FamilyDialogUtils.showDialogForActivity(this, getString(StringResources3.ipc_toco_unsupport_dig_title), getString(StringResources3.ipc_toco_unsupport_dig_body), getString(StringResources3.ipc_toco_unsupport_dig_detail), getString(StringResources3.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                UrlRouterUtils.gotoCloudHybridActivity(url);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    public final void initAdditional() {
    }

    public final void initPresenter() {
        presenter = new CameraPanelPresenter(this, getIntent(), this);
    }

    @Override
    public String getPageName() {
        return "TOCOCameraPanelActivity";
    }

    @Override
    public void initSystemBarColor() {
        Window window = getWindow();
        // Replaces the base system-bar setup so the window is not fullscreen and the status bar
        // stays visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // An opaque dark status-bar colour in ARGB form.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        titleView = findViewById(IdResources4.tb_title_view);
        titleView.setTitleView(presenter.getDeviceName());
        titleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setMenu(MenuResources.camera_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The menu action opens the more page for this device with request code 2.
                UrlRouterUtils.gotoOldCameraPanelMoreActivity(TOCOCameraPanelActivity.this, getDevId(TOCOCameraPanelActivity.this), 2);
                return true;
            }
        });
    }

    public final void initView() {
        findViewById(IdResources4.iv_camera_back).setOnClickListener(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // video area keeps a 16:9 aspect ratio
        int height = width * 9 / 16;
        videoView = findViewById(IdResources4.toco_video_view);
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        loadingView = findViewById(IdResources4.lv_video_loading);
        // The loading view gets the same size, so it covers exactly the video area.
        loadingView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        operateToolPanel = findViewById(IdResources4.rl_operate_tool_panel);
        wifiSignalView = findViewById(IdResources4.tv_wifi_signal);
        muteButton = this.findViewById(IdResources4.iv_toco_mute);
        muteButton.showImageView();
        fullTopBar = findViewById(IdResources4.rl_camera_full_top_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the early return in onCreate when no device exists.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        // Release happens in onPause only when finishing, so the presenter is torn down before
        // onDestroy, which adds nothing beyond the base call.
        if (this.isFinishing()) {
            releasePresenter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The back icon forces portrait orientation rather than closing the screen.
        if (IdResources4.iv_camera_back == v.getId()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void homeBack() {
        ToastUtil.showToast(this, " homeback !!!");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        L.log("TOCOCameraPanelActivity", "onRestart -----------");
        if (presenter != null) {
            presenter.onRestart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Request 11 warns that recording is unavailable and request 10 that storage is
        // unavailable, each when the result is empty or the first permission was denied. Other
        // codes are ignored, and the base handler is not called.
        switch (requestCode) {
            case 11:
                if (grantResult.length <= 0 || grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(this, getString(StringResources3.pps_not_recording));
                }
                break;
            case 10:
                if (grantResult.length <= 0 || grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(this, getString(StringResources3.pps_not_storage));
                }
                break;
        }
    }

    /**
     * Reads mDevId from the base activity; the toolbar menu listener uses it.
     */
    public static String getDevId(TOCOCameraPanelActivity tocoCameraPanelActivity) {
        return tocoCameraPanelActivity.mDevId;
    }

    /**
     * Delegates to showUnsupportedDialog on the given activity.
     */
    public static void showUnsupportedDialogFor(TOCOCameraPanelActivity tocoCameraPanelActivity, String toco_transfer_guide) {
        tocoCameraPanelActivity.showUnsupportedDialog(toco_transfer_guide);
    }

}
