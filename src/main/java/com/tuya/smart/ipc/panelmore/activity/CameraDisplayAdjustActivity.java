/*
 * Screen with up to three sliders for brightness, contrast and sharpness of one camera, each shown
 * only when the device supports it. onCreate sets the layout, then looks up the slider views, then
 * fills them from DisplayAdjustPresenter. The presenter gives each slider its support flag,
 * limits, current value, step and unit. Slider changes update the value label, and the final
 * callback also sends the value back through the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import unnamed.DisplayAdjustPresenter;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

/**
 * 摄像机显示调节  page
 */

public class CameraDisplayAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    /**
     * Slider rows looked up in initView; each is either set up or hidden in initData.
     */
    public CameraSeekBarWithTitleLayout brightLayout;
    public CameraSeekBarWithTitleLayout contrastLayout;
    public CameraSeekBarWithTitleLayout sharpnessLayout;
    /**
     * Built in initData; every slider reads its starting values from it and writes changes through
     * it.
     */
    public DisplayAdjustPresenter presenter;

    @Override
    public String getPageName() {
        return getString(StringRes.ipc_settings_display_adjust_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById returns nothing until it is.
        setContentView(LayoutRes.camera_display_adjust);
        initToolbar();
        // initView has to run before initData, because initData sets up the views it finds.
        initView();
        initData();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringRes.ipc_settings_display_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    public final void initView() {
        brightLayout = findViewById(IdRes.display_bright_Ll);
        contrastLayout = findViewById(IdRes.display_contrast_Ll);
        sharpnessLayout = findViewById(IdRes.display_sharpness_Ll);
    }

    /**
     * The three settings follow the same steps: show or hide the row, set title and icons, apply
     * limits, value and step, then attach a listener.
     */
    public final void initData() {
        presenter = new DisplayAdjustPresenter(this, mDevId, this);
        if (presenter.isBrightnessSupported()) {
            brightLayout.setVisibility(View.VISIBLE);
            brightLayout.setTitle(getString(StringRes.ipc_settings_display_brightness));
            brightLayout.setIcon(R.drawable.camera_display_bright_low, R.drawable.camera_display_bright_high);

            // limits[0] is passed as the low end and limits[1] as the high end of the slider.
            int[] limits = presenter.getBrightnessLimits();
            brightLayout.setProgressLimit(limits[0], limits[1]);
            int progress = presenter.getBrightness();
            brightLayout.setProgress(progress);
            brightLayout.setProgressStep(presenter.getBrightnessStep());
            // An empty unit falls back to "%": with a brightness of 60 and no unit the label reads
            // "60%".
            final String unit = TextUtils.isEmpty(presenter.getBrightnessUnit()) ? "%" : presenter.getBrightnessUnit();
            // The label is set once here so it is correct before the user touches the slider.
            brightLayout.setShowProgress(progress + unit);

            brightLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                // Only the label changes while the slider moves; nothing is sent to the device
                // from this callback.
                @Override
                public void onSeekProgress(View seekBar, int progress) {
                    brightLayout.setShowProgress(progress + unit);
                }

                @Override
                public void onSeekProgressListener(View seekBar, int progress) {
                    brightLayout.setShowProgress(progress + unit);
                    presenter.setBrightness(progress);
                }
            });

        } else {
            // Unsupported settings are hidden with GONE, so they take no space in the layout.
            brightLayout.setVisibility(View.GONE);
        }

        if (presenter.isContrastSupported()) {
            contrastLayout.setVisibility(View.VISIBLE);
            contrastLayout.setTitle(getString(StringRes.ipc_display_contrast));
            contrastLayout.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);

            int[] limits = presenter.getContrastLimits();
            contrastLayout.setProgressLimit(limits[0], limits[1]);
            int progress = presenter.getContrast();
            contrastLayout.setProgress(progress);
            contrastLayout.setProgressStep(presenter.getContrastStep());
            // Same unit rule as brightness: an empty contrast unit shows as "%".
            final String unit = TextUtils.isEmpty(presenter.getContrastUnit()) ? "%" : presenter.getContrastUnit();
            contrastLayout.setShowProgress(progress + unit);

            contrastLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View seekBar, int progress) {
                    contrastLayout.setShowProgress(progress + unit);
                }

                @Override
                public void onSeekProgressListener(View seekBar, int progress) {
                    contrastLayout.setShowProgress(progress + unit);
                    presenter.setContrast(progress);
                }
            });
        } else {
            contrastLayout.setVisibility(View.GONE);
        }
        if (presenter.isSharpnessSupported()) {
            sharpnessLayout.setVisibility(View.VISIBLE);
            sharpnessLayout.setTitle(getString(StringRes.ipc_settings_display_sharpness));
            sharpnessLayout.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] limits = presenter.getSharpnessLimits();
            sharpnessLayout.setProgressLimit(limits[0], limits[1]);
            int progress = presenter.getSharpness();
            sharpnessLayout.setProgress(progress);
            sharpnessLayout.setProgressStep(presenter.getSharpnessStep());
            // Same unit rule: an empty sharpness unit shows as "%".
            final String unit = TextUtils.isEmpty(presenter.getSharpnessUnit()) ? "%" : presenter.getSharpnessUnit();
            sharpnessLayout.setShowProgress(progress + unit);

            sharpnessLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View seekBar, int progress) {
                    sharpnessLayout.setShowProgress(progress + unit);
                }

                @Override
                public void onSeekProgressListener(View seekBar, int progress) {
                    sharpnessLayout.setShowProgress(progress + unit);
                    presenter.setSharpness(progress);
                }
            });
        } else {
            sharpnessLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Checks for null, so onDestroy runs the base teardown even if no presenter was built.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }
}
