/*
 * Screen that shows devices found by the lightning search while they are bound, with progress
 * counts and a motion transition. The list of found devices comes in as a serializable extra and
 * is handed to a LightningDeviceBindPresenter. The presenter reports progress through
 * onBindingDone, which refreshes the tip, the list and the layout animation. Finishing returns
 * config_id and config_status to the caller under request code 2050 and posts a BindFinishEvent.
 */
package com.tuya.smart.activator.auto.ui.lightning.activity;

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
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningBindContract;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BindFinishEvent;
import unnamed.LayoutIds;
import unnamed.LightningDeviceAdapter;
import unnamed.LightningDeviceBindPresenter;
import com.calverex.smart.utils.CommonUtil;
import unnamed.StringIds;
import unnamed.StringUtils;
import unnamed.ViewIds;

public class LightningDeviceBindActivity extends BaseActivity implements ILightningBindContract.View {


    public LottieAnimationView animationView;
    public MotionLayout motionLayout;
    public TextView tipView;
    public RecyclerView deviceList;
    public LightningDeviceAdapter adapter;
    public TextView completeButton;
    /**
     * Cleared when any motion transition starts, so playMotionTransition acts only until the first
     * transition begins.
     */
    public boolean transitionEnabled = true;

    public LightningDeviceBindPresenter presenter;

    /**
     * The list must be serializable as an ArrayList is, because of the cast. The context must be
     * an Activity.
     */
    public static void launch(Context context, List<DeviceScanConfigBean> beans) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        intent.putExtra("scanFindBeansJson", (Serializable) beans);
        ActivityUtils.startActivity((Activity) context, intent, 2050, 0, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_lightning_device_bind);

        CommonUtil.setStatusBarColor(this, ThingTheme.INSTANCE.getB4(), true, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB4()));

        // The order matters here. initView finds deviceList before initRecyclerView uses it, and
        // initPresenter must run before initData, which calls the presenter without a null check.
        initView();
        initRecyclerView();
        initMotionLayout();
        initPresenter();
        initData();

        setFinishOnTouchOutside(false);
    }

    @Override
    public String getPageName() {
        return "LightningDeviceBindActivity";
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 does this request an unspecified orientation and report a non-default
        // one. Every other version keeps the default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onBindingDone() {
        // Refreshes the counts first, then the animation, then replaces the adapter data with the
        // presenter's current list.
        if (presenter != null) {
            updateTipText();
            playMotionTransition();
            adapter.setData(presenter.getDeviceList());
        }
    }

    public final void initRecyclerView() {
        adapter = new LightningDeviceAdapter(this, new ArrayList<DeviceScanConfigBean>());
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deviceList.setLayoutManager(manager);
        deviceList.setAdapter(adapter);
        // Zero offsets on every side, so rows sit directly against each other.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        };
        deviceList.addItemDecoration(decoration);
    }


    public final void initMotionLayout() {
        motionLayout = (MotionLayout) findViewById(ViewIds.motionLayout);
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                transitionEnabled = false;
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int startId, boolean isForward, float progress) {

            }
        });
    }

    /**
     * The result extras are read by the caller's onActivityResult. The event is posted after
     * finish is requested.
     */
    public void finishWithResult(String gatewayId, boolean success) {
        Intent intent = new Intent();
        intent.putExtra("config_id", gatewayId);
        intent.putExtra("config_status", success);
        setResult(Activity.RESULT_OK, intent);
        finish();
        ThingSdk.getEventBus().post(new BindFinishEvent());
    }

    public void playMotionTransition() {
        if (transitionEnabled) {
            motionLayout.Z();
        }
    }

    public final void updateTipText() {
        String tipStr = StringUtils.format(this, StringIds.ty_mesh_ble_add_complete,
                presenter.getTotalCount(), presenter.getSuccessCount());
        tipView.setText(tipStr);

        // When every device is accounted for, the spinner hides and the button reads finish. For
        // example, a total of 3 equals 2 successes + 1 failure + 0 pending.
        if (presenter.getTotalCount() == presenter.getSuccessCount() + presenter.getFailCount() + presenter.getPendingCount()) {
            animationView.setVisibility(View.INVISIBLE);
            completeButton.setText(StringIds.finish);
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            List<DeviceScanConfigBean> beans = (List<DeviceScanConfigBean>) intent.getSerializableExtra("scanFindBeansJson");
            // A missing or empty list leaves the presenter without devices, but the tip is still
            // drawn from its counts.
            if (beans != null && !beans.isEmpty()) {
                presenter.setDeviceList(beans);
            }

            updateTipText();
        }
    }

    public final void initPresenter() {
        presenter = new LightningDeviceBindPresenter(this, this);
    }

    public final void initView() {
        animationView = (LottieAnimationView) findViewById(ViewIds.animation_view);
        tipView = (TextView) findViewById(ViewIds.tv_add_tip);
        deviceList = (RecyclerView) findViewById(ViewIds.list_add_device);
        completeButton = (TextView) findViewById(ViewIds.btn_complete);

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (presenter != null) {
                    // With nothing bound and nothing pending, the screen closes without a result.
                    // Otherwise it returns config_status true with the presenter's config id.
                    if (presenter.getSuccessCount() == 0 && presenter.getPendingCount() == 0) {
                        finish();
                    } else {
                        finishWithResult(presenter.getConfigId(), true);
                    }
                }
            }
        });
    }
}
