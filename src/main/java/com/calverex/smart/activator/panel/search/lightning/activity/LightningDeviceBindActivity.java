/*
 * Shows the progress of binding a batch of scanned devices and returns the outcome to the screen
 * that started it. startForResult stores the device beans in DeviceScanConfigBeanManager under a
 * fixed key rather than in the intent, and initData reads them back with the same key to hand them
 * to the presenter. The presenter then calls showBindSuccess as devices bind; each call refreshes
 * the counter and the list and may play the MotionLayout transition. Tapping the done text either
 * just finishes or returns the success uuids and bound device ids as an OK result, then posts a
 * gateway-devices-change event.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.lightning.adapter.LightningDeviceBindAdapter;
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager;
import com.calverex.smart.activator.panel.search.lightning.presenter.LightningDeviceBindPresenter;
import com.calverex.smart.activator.panel.search.lightning.view.ILightningBindContract;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.panel.base.event.RouteGatewayDevicesChangeEventModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.StringUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class LightningDeviceBindActivity extends BaseActivity implements ILightningBindContract.View {
    private MotionLayout motionLayout;
    private LottieAnimationView loadingAnimation;
    private TextView progressText;
    private TextView doneText;
    private RecyclerView deviceList;
    private LightningDeviceBindAdapter deviceAdapter;
    private LightningDeviceBindPresenter presenter;
    /**
     * Stays true until MotionLayout reports a transition start, so playMotionIfVisible triggers
     * transitionToEnd only until one has begun.
     */
    private boolean transitionPending = true;

    private void initRecyclerView() {
        this.deviceAdapter = new LightningDeviceBindAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.deviceList.setLayoutManager(layoutManager);
        this.deviceList.setAdapter(this.deviceAdapter);
        // Gives every row zero offsets, so items sit with no added spacing.
        this.deviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
    }


    private void initMotionLayout() {
        this.motionLayout = findViewById(R.id.o);
        this.motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                // Any transition start counts, whether or not this activity triggered it.
                LightningDeviceBindActivity.this.transitionPending = false;
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }


    @Override
    public void showBindSuccess() {
        if (this.presenter != null) {
            refreshProgress();
            playMotionIfVisible();
            this.deviceAdapter.refreshData(this.presenter.getDeviceList());
        }
    }

    public static void startForResult(Context context, List<DeviceScanConfigBean> configBeans) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        // The beans must be saved before launch because initData reads them by this key during
        // onCreate.
        DeviceScanConfigBeanManager.INSTANCE.saveBeans("LightningDeviceBind_ScanFindBeansJson", configBeans);
        // The context is cast to Activity, so it must be one for the result to come back.
        BaseActivityUtils.startActivityForResult((Activity) context, intent, 2050, 0, false);
    }

    private void refreshProgress() {
        // The title is formatted from the total and success counts, in that order of arguments.
        String title = StringUtils.getFormattedString(this, R.string.q, this.presenter.getTotalCount(), this.presenter.getSuccessCount());
        this.progressText.setText(title);
        // every device has reached a final state
        if (this.presenter.getTotalCount() == this.presenter.getSuccessCount() + this.presenter.getFailedCount() + this.presenter.getSkippedCount()) {
            // Example: with 5 total, 3 succeeded, 1 failed and 1 skipped, the counts sum to 5, so
            // loading hides and the done text changes.
            this.loadingAnimation.setVisibility(View.INVISIBLE);
            this.doneText.setText(R.string.f);
        }
    }

    private void initData() {
        List<DeviceScanConfigBean> scanConfigBeans = null;
        if (getIntent() != null) {
            // The beans come from the manager, not the intent; a null or empty list leaves the
            // presenter without beans, but progress still refreshes.
            scanConfigBeans = DeviceScanConfigBeanManager.INSTANCE.getBeans("LightningDeviceBind_ScanFindBeansJson");
            if (scanConfigBeans != null && !scanConfigBeans.isEmpty()) {
                this.presenter.setScanConfigBeans(scanConfigBeans);
            }
            refreshProgress();
        }
    }

    private void initPresenter() {
        this.presenter = new LightningDeviceBindPresenter(this, this);
    }

    private void initView() {
        this.loadingAnimation = findViewById(R.id.a);
        this.progressText = findViewById(R.id.w);
        this.deviceList = findViewById(R.id.l);
        this.doneText = findViewById(R.id.c);
        this.doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LightningDeviceBindActivity.this.presenter != null) {
                    // When nothing succeeded or was skipped, the activity finishes without
                    // setResult, so the caller gets RESULT_CANCELED with null data.
                    if (LightningDeviceBindActivity.this.presenter.getSuccessCount() == 0 && LightningDeviceBindActivity.this.presenter.getSkippedCount() == 0) {
                        LightningDeviceBindActivity.this.finish();
                    } else {
                        LightningDeviceBindActivity lightningDeviceBindActivity = LightningDeviceBindActivity.this;
                        lightningDeviceBindActivity.finishWithResult(lightningDeviceBindActivity.presenter.getConfigId(), true, LightningDeviceBindActivity.this.presenter.getSuccessUuids());
                    }
                }
            }
        });
    }


    public void finishWithResult(String gwId, boolean isSuccess, ArrayList<String> bindSetResult) {
        Intent intent = new Intent();
        intent.putExtra("config_id", gwId);
        intent.putExtra("config_status", isSuccess);
        intent.putStringArrayListExtra("config_successUuids", bindSetResult);
        // scan_device_list is added only when some device was bound, holding each bound device's
        // devId in list order.
        if (!this.presenter.boundDevices.isEmpty()) {
            ArrayList<String> scanList = new ArrayList<>();
            for (DeviceBean deviceBean : this.presenter.boundDevices) {
                scanList.add(deviceBean.devId);
            }
            intent.putStringArrayListExtra("scan_device_list", scanList);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
        // The change event is posted after finish so other screens can pick up the new gateway
        // devices.
        FenriRaSdk.getEventBus().post(new RouteGatewayDevicesChangeEventModel());
    }


    public void playMotionIfVisible() {
        // Once any transition has started, further calls do nothing.
        if (this.transitionPending) {
            this.motionLayout.transitionToEnd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        ThingTheme thingTheme = ThingTheme.INSTANCE;
        CommonUtil.setSystemBarColor(this, thingTheme.getB4(), true, thingTheme.isLightColor(thingTheme.getB4()));
        // Views must be found before the list, motion layout and presenter are set up, and the
        // presenter must exist before initData uses it.
        initView();
        initRecyclerView();
        initMotionLayout();
        initPresenter();
        initData();
        // Touches outside the window do not close it, so only the done text ends the flow.
        setFinishOnTouchOutside(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // Only on API 26 exactly does this request an unspecified orientation and report false;
        // every other level keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;

        }
    }

    @Override
    protected String getPageName() {
        return "LightningDeviceBindActivity";
    }
}
