/*
 * Shows the gateway-scanning screen with a ripple animation and closes itself on request from the
 * event bus. It registers for DeviceConfigEvent in initView and unregisters in onDestroy,
 * finishing when the event's tag list names activity_scan_gateway. isActive follows the lifecycle,
 * true after onResume and false after onPause or onStop, and isGatewayFound returns that flag.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.calverex.smart.activator.ui.kit.viewutil.RippleView;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.DeviceConfigEvent;
import unnamed.LayoutIds4;
import unnamed.ScanGatewayPresenter;
import unnamed.ViewIds5;

public class ScanGatewayActivity extends DefaultBaseActivityImplWithPresenter<ScanGatewayPresenter> implements IScanGateway, ActivityCloseEvent {

    public ScanGatewayPresenter presenter;
    /**
     * Starts true so the flag reads active before the first onResume.
     */
    public boolean isActive = true;
    public RippleView rippleView;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScanGatewayActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds4.activator_activity_scan_zigbee_gateway;
    }

    @Override
    public void initView() {
        super.initView();
        View tvCancel = findViewById(ViewIds5.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Routes through onBackPressed so the cancel view and the hardware back key share
                // one path.
                ScanGatewayActivity.this.onBackPressed();
            }
        });
        ThingSdk.getEventBus().register(ScanGatewayActivity.this);
        rippleView = (RippleView) findViewById(ViewIds5.rippleView);
        // Both entries use the same semi-transparent colour, so the ripple does not change hue.
        int[] colors = {Color.argb(203, 89, 193, 255), Color.argb(203, 89, 193, 255)};
        rippleView.startWithParams(colors, 50, 3);
    }

    @Nullable
    @Override
    public ScanGatewayPresenter createPresenter() {
        presenter = new ScanGatewayPresenter(this, this);
        return presenter;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(ScanGatewayActivity.this);
        // Runs after unregistering, so no bus event reaches this screen while the presenter is
        // torn down.
        presenter.onDestroy();
    }

    @Override
    public void onEvent(DeviceConfigEvent event) {
        // A null event, a null tag list, or a list without this screen's tag is ignored.
        if (event != null) {
            List<String> filterList = event.getActivityTags();
            if (filterList != null && filterList.contains("activity_scan_gateway")) {
                finish();
            }
        }
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    /**
     * Returns foreground state rather than any scan result: false while paused or stopped.
     */
    @Override
    public boolean isGatewayFound() {
        return isActive;
    }
}
