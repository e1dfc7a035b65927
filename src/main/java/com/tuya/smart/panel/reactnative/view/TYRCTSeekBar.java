/*
 * Maps a double range from min to max, cut into steps, onto the integer progress of an inner
 * SeekBar, and mirrors that progress as a level on a progress image. Each of the four value
 * setters stores its field and calls updateAll, which fixes the step, sets the bar's maximum and
 * then places the value. toRealProgress converts a bar position back to a real value for a change
 * listener.
 */
package com.tuya.smart.panel.reactnative.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.syteno.stencil.R;

@SuppressLint("NewApi")
public class TYRCTSeekBar extends LinearLayout {
    private ImageView ivBackground, ivProgress;
    private SeekBar seekBar;

    /**
     * Number of steps used when no step is given; with the default range 0 to 1 the step becomes
     * 1/128.
     */
    private static final int DEFAULT_TOTAL_STEPS = 128;
    private double mMinValue = 0;
    private double mMaxValue = 1;
    private double mValue = 0;
    /**
     * Zero means derive the step from the range. Once updateAll derives it the value is kept, so a
     * later range change reuses it unless setStep(0) is called again.
     */
    private double mStep = 0;

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTSeekBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.seekbar_image, null, false);
        ivBackground = view.findViewById(R.id.background);
        ivProgress = view.findViewById(R.id.progress);
        seekBar = view.findViewById(R.id.seekbar);

        this.addView(view);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        seekBar.setOnSeekBarChangeListener(l);
    }

    /**
     * Scales the position into the 0 to 10000 image level range, e.g. 64 of 128 gives 5000;
     * integer division truncates, and the bar's max must be non-zero. Only the image changes, not
     * the bar's own progress.
     */
    public void setProgress(int progress) {
        int level = progress * 10000 / seekBar.getMax();
        ivProgress.setImageLevel(level);
        ivProgress.invalidate();
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * Only the inner bar is disabled; super is not called, so the layout itself keeps its enabled
     * state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    public void setMaxValue(double max) {
        mMaxValue = max;
        updateAll();
    }

    public void setMinValue(double min) {
        mMinValue = min;
        updateAll();
    }

    public void setValue(double value) {
        mValue = value;
        updateAll();
    }

    public void setStep(double step) {
        mStep = step;
        updateAll();
    }

    /**
     * The last position returns max exactly because the step count is rounded up: min 0, max 1 and
     * step 0.3 give 4 steps, and position 4 yields 1 rather than 1.2.
     */
    public double toRealProgress(int seekBarProgress) {
        return seekBarProgress == seekBar.getMax() ? mMaxValue : seekBarProgress * mStep + mMinValue;
    }

    private void updateAll() {
        if (mStep == 0)
            mStep = (mMaxValue - mMinValue) / DEFAULT_TOTAL_STEPS;

        seekBar.setMax(getTotalSteps());
        updateValue();
    }

    private void updateValue() {
        // Values at or above max pin to the last step; others round, e.g. 0.5 with min 0 and step
        // 0.3 gives 2. A value below min gives a negative position, which SeekBar clamps to 0.
        seekBar.setProgress(mValue >= mMaxValue ? getTotalSteps() : (int) Math.round((mValue - mMinValue) / mStep));
        // Reads the progress back so the image follows the clamped value.
        setProgress(seekBar.getProgress());
    }

    private int getTotalSteps() {
        return (int) Math.ceil((mMaxValue - mMinValue) / mStep);
    }
}
