/*
 * Shows the siren settings screen for one camera: a row that opens the siren-sound picker, plus
 * two sliders, one for siren volume and one for siren duration. onCreate sets the layout, toolbar
 * and presenter before initView looks up the views and initData configures the sliders, so the
 * presenter must exist before initData reads its ranges and current values. Each slider relabels
 * itself with a unit on every callback but hands the value to the presenter only from
 * onSeekProgressListener. onResume calls refreshViews, which hides any control the presenter
 * reports as unsupported and re-reads the chosen siren sound.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import unnamed.CameraSirenAdjustPresenter;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.SoundTypeFormatter;
import unnamed.StringRes5;

public class CameraSirenAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    /**
     * Created in onCreate with the device id; every getter, setter and support check on this
     * screen goes through it, and onDestroy releases it.
     */
    public CameraSirenAdjustPresenter presenter;

    public RelativeLayout sirenChooseLayout;
    public TextView sirenTitle;
    public TextView sirenSubTitle;
    /**
     * Slider for siren volume despite its field name; its range, step and starting value come from
     * the presenter in initData.
     */
    public CameraSeekBarWithTitleLayout brightLayout;
    /**
     * Slider for siren duration despite its field name; set up the same way as brightLayout in
     * initData.
     */
    public CameraSeekBarWithTitleLayout contrastLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_siren_adjust);
        initToolbar();
        // Built before initView and initData because initData reads ranges, steps and current
        // values from it.
        presenter = new CameraSirenAdjustPresenter(this, mDevId, this);
        initView();
        initData();
    }

    /**
     * Called from onResume, so after returning from the sound picker the subtitle shows the sound
     * the presenter now reports; each of the three controls is shown or hidden on its own support
     * check.
     */
    public final void refreshViews(){
        if(presenter.isSirenSoundSupported()){
            sirenChooseLayout.setVisibility(View.VISIBLE);
            sirenTitle.setText(StringRes5.ipc_settings_siren_sound);
            // The subtitle is the presenter's current siren sound value turned into display text
            // by SoundTypeFormatter.
            sirenSubTitle.setText(SoundTypeFormatter.format(CameraSirenAdjustActivity.this, presenter.getSirenSound()));
        }else{
            sirenChooseLayout.setVisibility(View.GONE);
        }
        brightLayout.setVisibility(presenter.isSirenVolumeSupported() ? View.VISIBLE : View.GONE);
        contrastLayout.setVisibility(presenter.isSirenDurationSupported() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getPageName() {
        return getString(StringRes5.ipc_settings_siren_adjust_title);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(StringRes5.ipc_settings_siren_adjust_title);
        setDisplayHomeAsUpEnabled(null);
    }

    public final void initView(){
        sirenChooseLayout = findViewById(IdRes2.rl_siren_choose);
        sirenTitle = findViewById(IdRes2.tv_siren_title);
        sirenSubTitle = findViewById(IdRes2.tv_siren_sub_title);
        brightLayout = findViewById(IdRes2.display_bright_Ll);
        contrastLayout = findViewById(IdRes2.display_contrast_Ll);
    }

    public final void initData(){
        sirenChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Opens the sound picker for the same device; the subtitle here is re-read in
                // refreshViews when this screen resumes.
                gotoActivity(CameraSelectSirenSoundActivity.newIntent(mDevId,CameraSirenAdjustActivity.this));
            }
        });

        brightLayout.setTitle(getString(StringRes5.ipc_settings_siren_volume));
        brightLayout.setIcon(R.drawable.camera_ring_volume_0,R.drawable.camera_ring_volume_100);
        // The range array is read as [min, max], so it must hold at least two entries or the
        // indexing below fails.
        int[] soundLimit = presenter.getSirenVolumeRange();
        brightLayout.setProgressLimit(soundLimit[0],soundLimit[1]);
        brightLayout.setProgressStep(presenter.getSirenVolumeStep());
        int sound = presenter.getSirenVolume();
        // Starting progress is the current volume; with a volume of 60 and no unit reported, the
        // label reads "60%".
        brightLayout.setProgress(sound);
        // falls back to a percent sign when the device reports no volume unit
        final String sUnit = TextUtils.isEmpty(presenter.getSirenVolumeUnit()) ? "%" :presenter.getSirenVolumeUnit();
        int sUnitProgress = sound;
        brightLayout.setShowProgress(sUnitProgress+sUnit);
        // onSeekProgress only relabels the slider; onSeekProgressListener relabels it and also
        // passes the value to the presenter, so only that callback changes the stored volume.
        brightLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {

            @Override
            public void onSeekProgress(View seekBar, int progress) {
                int seekProgress = progress;
                brightLayout.setShowProgress(seekProgress + sUnit);
            }

            @Override
            public void onSeekProgressListener(View seekBar, int progress) {
                int seekProgress = progress;
                brightLayout.setShowProgress(seekProgress + sUnit);
                // The same value shown in the label is the one sent, so label and setting stay in
                // step.
                presenter.setSirenVolume(seekProgress);
            }
        });

        contrastLayout.setTitle(getString(StringRes5.ipc_settings_siren_duration));
        contrastLayout.setIcon(R.drawable.camera_siren_time_min,R.drawable.camera_siren_time_max);
        // Same [min, max] convention as the volume range.
        int[] durationLimit = presenter.getSirenDurationRange();
        contrastLayout.setProgressLimit(durationLimit[0],durationLimit[1]);
        contrastLayout.setProgressStep(presenter.getSirenDurationStep());
        int duration = presenter.getSirenDuration();
        contrastLayout.setProgress(duration);
        // With no unit from the presenter, the label uses the localized seconds string, so a
        // duration of 30 shows as 30 followed by that string.
        final String dUnit = TextUtils.isEmpty(presenter.getSirenDurationUnit()) ? getString(StringRes5.ty_countdown_second) : presenter.getSirenDurationUnit();
        int dUnitProgress = duration;
        contrastLayout.setShowProgress(dUnitProgress + dUnit);
        // Mirrors the volume listener: the label updates on both callbacks,
        // presenter.setSirenDuration runs only in onSeekProgressListener.
        contrastLayout.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {

            @Override
            public void onSeekProgress(View seekBar, int progress) {
                int seekProgress = progress;
                contrastLayout.setShowProgress(seekProgress + dUnit);
            }

            @Override
            public void onSeekProgressListener(View seekBar, int progress) {
                int seekProgress = progress;
                contrastLayout.setShowProgress(seekProgress + dUnit);
                presenter.setSirenDuration(seekProgress);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, not only in onCreate, keeps visibility and the sound
        // subtitle current after coming back from another screen.
        refreshViews();
    }

    @Override
    public void onDestroy() {
        // Null-checked because the presenter is only assigned in onCreate.
        if(presenter!=null) presenter.onDestroy();
        super.onDestroy();
    }
}
