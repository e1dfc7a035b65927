/*
 * Screen that runs a lightning-style search for sub-devices of one gateway while a ripple
 * animation plays. A DeviceLightningConfigPresenter drives the search and calls back through the
 * ILightningConfig.View methods. Each found device is added to a container at a position the
 * presenter supplies. The gateway id arrives as an intent extra, and the search starts from
 * initData. Stopping, completing, retrying and exiting all go back through the presenter. A result
 * from the bind screen, which uses request code 2050, can lead to the shared result page through
 * onConfigFailed.
 */
package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningConfig;
import com.tuya.smart.activator.result.api.interfaces.IResultListener;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.calverex.smart.theme.ThingTheme;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivatorManager;
import unnamed.ActivatorRouter;
import unnamed.ActivatorStatsManager;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DeviceLightningConfigPresenter;
import unnamed.LayoutIds;
import com.calverex.smart.utils.CommonUtil;
import unnamed.StringIds;
import unnamed.ViewIds;

public class DeviceLightningConfigActivity extends BaseActivity implements ILightningConfig.View, TimeoutPopupWindow.OnClickTimeoutListener {

    public TextView seeHelpView;
    public Button completeButton;
    public RelativeLayout rectContainer;
    public TextView freeTipView;
    public ImageView backIcon;
    public RippleView rippleView;

    public DeviceLightningConfigPresenter presenter;

    /**
     * Read from the "gateway_id" extra. The search only starts while this is non-empty.
     */
    public String gatewayId;

    /**
     * Records a "panel" entry in the stats before starting. The context must be an Activity,
     * because the cast fails for any other context.
     */
    public static void launch(Context context, String gatewayId) {
        ActivatorStatsManager.getInstance().recordEntry("panel");
        Intent intent = new Intent(context, DeviceLightningConfigActivity.class);
        intent.putExtra("gateway_id", gatewayId);
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_device_lightning_config;
    }

    @Override
    public void initToolbarTitle() {
        initToolbar();
        setTitle(StringIds.config_sub_device_search_config_title);
    }

    public final void cancelConfig() {
        presenter.completeConfig();
    }

    /**
     * The ripple always starts, but the presenter search is skipped when there is no gateway id or
     * no presenter yet.
     */
    public final void startRippleAndConfig() {
        rippleView.startRipple();

        if (!TextUtils.isEmpty(gatewayId) && presenter != null) {
            presenter.startConfig(gatewayId);
        }
    }

    public final void stopRippleAndConfig() {
        rippleView.stopRipple();

        if (presenter != null) {
            presenter.stopConfig();
        }
    }

    /**
     * Called from TimeoutPopupWindow. It restarts the presenter search under the same guard as
     * startRippleAndConfig, but leaves the ripple as it is.
     */
    @Override
    public void onTryAgainClick() {
        if (!TextUtils.isEmpty(gatewayId) && presenter != null) {
            presenter.startConfig(gatewayId);
        }
    }

    /**
     * Starts the search as soon as the gateway id is read, so no user action is needed to begin.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            gatewayId = intent.getStringExtra("gateway_id");
        }

        startRippleAndConfig();
    }

    @Override
    public void initPresenter() {
        presenter = new DeviceLightningConfigPresenter(this, this);
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, ThingTheme.INSTANCE.getB1(), true, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB1()));
    }

    @Override
    public void initView() {
        seeHelpView = findViewById(ViewIds.tvConfigSeeHelp);
        completeButton = findViewById(ViewIds.btnComplete);
        rectContainer = findViewById(ViewIds.rlRectContainer);
        freeTipView = findViewById(ViewIds.tvConfigFreeTip);
        rippleView = findViewById(ViewIds.mRippleView);

        seeHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (presenter != null) {
                    presenter.showHelp();
                }
            }
        });

        // The ripple and search are stopped before completeConfig runs, so the search is not left
        // running after completion.
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                stopRippleAndConfig();
                cancelConfig();
            }
        });


        backIcon = setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        hideTitleBarLine();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 2050 is the request code LightningDeviceBindActivity.launch uses. When that screen
        // finishes with config_status true, this screen runs onConfigFailed.
        if(requestCode == 2050 && intent != null){
            if(intent.getBooleanExtra("config_status", false)){
                onConfigFailed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both the ripple and the search are stopped and the presenter exits, in addition to the
        // normal back handling.
        super.onBackPressed();
        stopRippleAndConfig();
        presenter.exitConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * When the presenter reports this, the search is stopped and a timeout popup is shown. The
     * popup is skipped if the activity is already finishing, and its retry button comes back
     * through onTryAgainClick.
     */
    @Override
    public void onConfigStarted() {
        if (presenter != null) {
            presenter.stopConfig();
        }
        if (!isFinishing()) {
            TimeoutPopupWindow.show(this, getString(StringIds.ty_activator_lightning_device_timeout_content), this);
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showDeviceFound(DeviceScanConfigBean bean, Rect rect, int index) {
        // A device is drawn only when it has a config id and a position. Otherwise nothing changes
        // on screen.
        if (bean == null || TextUtils.isEmpty(bean.getDeviceConfigId())
                || rect == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, LayoutIds.config_item_free_device, null);
        ImageView imgDevice = view.findViewById(ViewIds.config_scan_img);
        TextView name = view.findViewById(ViewIds.tv_config_scan_name);
        if (!TextUtils.isEmpty(bean.getDeviceConfigIcon())) {
            imgDevice.setImageURI(Uri.parse(bean.getDeviceConfigIcon()));
        } else {
            imgDevice.setBackgroundResource(R.drawable.config_bitmap);
        }
        if (!TextUtils.isEmpty(bean.getDeviceConfigName())) {
            name.setText(bean.getDeviceConfigName());
        } else {
            name.setText(StringIds.config_new_device);
        }
        // The item sits 10px right of the given rect. For example, a rect with left 100 and top 40
        // gives margins of 110, 40, 10 and 0.
        layoutParams.setMargins(rect.left + 10, rect.top, 10, 0);

        rectContainer.addView(view, layoutParams);

        // After the first device is found, the complete button replaces the help link.
        completeButton.setVisibility(View.VISIBLE);
        seeHelpView.setVisibility(View.GONE);
        try {
            // index fills the count in the discovery tip. If formatting throws, the tip keeps its
            // previous text.
            freeTipView.setText(String.format(getString(StringIds.ty_devices_disvocer_success), index));
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigFailed() {
        // Resets the manager, then records the success plus failed device count. It then opens the
        // result page with zero as the count argument.
        ActivatorManager.getInstance().reset();
        ActivatorStatsManager.getInstance().recordDeviceCount(ActivatorManager.getInstance().getSuccessDevices().size() + ActivatorManager.getInstance().getFailedDevices().size(),0);
        ActivatorRouter.INSTANCE.showResultPage(this, 0, true);
        // The listener is registered after the result page is shown. Any result stops the search
        // and exits the presenter, whatever its success value.
        ActivatorRouter.INSTANCE.setResultListener(new IResultListener() {
            @Override
            public void onResult(boolean success, @NotNull List<String> errorList) {
                stopRippleAndConfig();
                presenter.exitConfig();
            }
        });
        ActivatorManager.getInstance().finishConfig();
    }
}
