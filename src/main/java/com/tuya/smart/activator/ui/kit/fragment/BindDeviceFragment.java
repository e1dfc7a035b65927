/*
 * Shows the progress screen of a device binding flow. A subclass supplies the presenter, which is
 * created and started once the activity exists and then calls back through the view methods to
 * tick off tip lines. startProgress starts an animated image and a 300 ms repeating task that
 * posts a percentage update to the main thread, scaled over two minutes. Back presses are handed
 * to the presenter and always consumed, and onDestroy releases the presenter and stops the ticker.
 */
package com.tuya.smart.activator.ui.kit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.viewutil.ProgressImage;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import unnamed.BackPressableActivity;
import unnamed.BindPresenter;
import unnamed.ThreadUtils;
import unnamed.Unit;
import com.calverex.smart.utils.ViewUtils;

public abstract class BindDeviceFragment extends BaseFragment implements IBindDeviceView {

    private ProgressImage progressImage;
    private TextView deviceInitText;
    private TextView progressText;
    private TextView findDeviceText;
    private TextView bindSuccessText;

    protected BindPresenter presenter;
    protected BackPressableActivity host;

    private long startTime;

    private View rootView;

    /**
     * One background thread only schedules the ticks, while the text itself is changed on the main
     * thread. After shutdownNow in onDestroy, this executor accepts no new tasks.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.config_fragment_bind_device, container, false);
        initRootView(rootView);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must be a BackPressableActivity, otherwise this cast throws
        // ClassCastException.
        host = (BackPressableActivity)context;
    }

    protected void bindViews(View rootView) {
        progressImage = rootView.findViewById(R.id.mainImage);

        findDeviceText = rootView.findViewById(R.id.tv_dev_find);
        bindSuccessText = rootView.findViewById(R.id.tv_bind_success);
        deviceInitText = rootView.findViewById(R.id.tv_device_init);
        progressText = rootView.findViewById(R.id.tvProgress);
    }

    protected abstract BindPresenter createPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is built here rather than in onCreateView, so the views bound there
        // already exist when it starts calling back.
        presenter = createPresenter();
        presenter.start();
    }

    @Override
    public void showBindSuccess() {
        ViewUtils.setDrawable(bindSuccessText, R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void showFindDevice(String deviceType) {
        ViewUtils.setDrawable(findDeviceText, R.drawable.config_add_device_ok_tip);
    }

    public void showInitTip() {
        ViewUtils.setDrawable(deviceInitText, R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void startProgress() {
        // startTime is recorded before scheduling, so the first tick, which runs with zero delay,
        // shows 0%.
        startTime = System.currentTimeMillis();

        progressImage.setImageAndStart(R.drawable.config_progress_image_top1);

        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnMainThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        updateProgressText();
                        return Unit.INSTANCE;
                    }
                });
            }
        }, 0, 300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void showInit() {
        showInitTip();
    }

    @Override
    public boolean onBackPressed() {
        presenter.handleBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter only exists after onActivityCreated, so it may still be null here.
        if (null != presenter) {
            presenter.onDestroy();
        }

        scheduler.shutdownNow();
    }

    private void updateProgressText() {
        long progress = (System.currentTimeMillis() - startTime);
        // Elapsed milliseconds are scaled over a 120 000 ms window: 30 000 ms gives 30 000 * 100 /
        // 120 000 = 25%. After two minutes the clamp below holds the value at 100%.
        int progressPercent = (int)(progress * 100 / (120 * 1000));

        if (progressPercent >= 100) {
            progressPercent = 100;
        }

        progressText.setText(progressPercent + "%");
    }

    @Override
    public String getPageName() {
        return "AddDeviceTipFragment";
    }
}
