/*
 * Hosts the gateway scan screen: it inflates its layout, builds a ScanGatewayPresenter that gets
 * this activity as both context and IScanGateway view, and wires the cancel button to back
 * navigation. It registers with the SDK event bus in setupToolbar and unregisters in onDestroy, so
 * it can finish itself when a CloseEvent names it. A resumed flag follows the lifecycle, so the
 * presenter can ask whether the screen is in the foreground.
 */
package com.tuya.smart.deviceconfig.wired.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.deviceconfig.base.eventbus.event.ActivityCloseEvent;
import com.tuya.smart.deviceconfig.wired.view.IScanGateway;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AppResources;
import unnamed.CloseEvent;
import unnamed.ScanGatewayPresenter;

public class ScanGatewayActivity extends ConfigBaseActivity implements ActivityCloseEvent, IScanGateway {
    private ScanGatewayPresenter presenter;

    /**
     * Starts true, so isActivityResumed reports true even before the first onResume; onPause and
     * onStop both clear it.
     */
    private boolean resumed = true;

    @Override
    public int getLayoutId() {
        return AppResources.layout.config_activity_scan_zigbee_gateway;
    }

    @Override
    public void initListeners() {
        presenter = new ScanGatewayPresenter(this, this);
    }

    @Override
    public void setupToolbar() {
        findViewById(AppResources.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Paired with the unregister in onDestroy, which has to stay there for each registration
        // made here.
        ThingSdk.getEventBus().register(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        // presenter is still null if initListeners never ran, and this check covers that case.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public static void start(Activity activity) {
        // A null caller is ignored instead of being used to build the Intent.
        if (activity == null) {
            return;
        }
        ActivityUtils.startActivity(activity,new Intent(activity,ScanGatewayActivity.class),0,false);
    }

    // Closes this screen when a close event lists it by name.
    @Override
    public void onEvent(CloseEvent closeEvent) {
        if (closeEvent != null) {
            List<String> names = closeEvent.getNames();
            if (names != null && names.contains("activity_scan_gateway")) {
                finish();
            }
        }
    }



}
