/*
 * Extends the seek bar so that, during a drag, an optional popup indicator shows the value with a
 * unit suffix and follows the thumb, while an outside listener hears value changes and drag ends.
 * Attributes are read before the indicator is built, because the popup flag and indicator type
 * decide whether and how it is made. The bar then listens to itself: each change formats the
 * value, moves the indicator to the thumb's centre and notifies the listener; touch start shows
 * the indicator, touch stop informs the tracker agent and listener and hides it.
 */
package com.calverex.smart.uispecs.component.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.SeekBarIndicator;
import unnamed.Styleable;

public class ColorSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    public int indicatorType;
    public String unit;
    public boolean popupEnabled;

    public Context context;
    public SeekBarIndicator indicator;
    public ColorSeekBarListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * A null or empty unit yields the bare number: progress 42 with unit "%" gives "42%", with no
     * unit "42".
     */
    public final String formatProgress(int progress) {
        if (TextUtils.isEmpty(unit)) {
            return "" + progress;
        }
        return progress + unit;
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(attrs);
        if (popupEnabled) {
            createIndicator(attrs);
        }
        registerSeekListener();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.ColorSeekBar);
        // Absent attributes fall back to indicator type 1, no unit and the popup enabled.
        this.indicatorType = ta.getInteger(Styleable.ColorSeekBar_csb_indicatorType, 1);
        this.unit = ta.getString(Styleable.ColorSeekBar_csb_unit);
        this.popupEnabled = ta.getBoolean(Styleable.ColorSeekBar_csb_indicatorPopupEnabled, true);
        ta.recycle();

        getThumb().getBounds();
    }

    public final void registerSeekListener() {
        // The bar is its own listener, so an outside call to setOnSeekBarChangeListener replaces
        // it and stops indicator and listener updates.
        setOnSeekBarChangeListener(this);
    }

    public final void createIndicator(AttributeSet attrs) {
        indicator = new SeekBarIndicator(context, indicatorType, this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (indicator != null) {
            indicator.setProgressText(formatProgress(progress));
            indicator.updatePosition(getThumb().getBounds().centerX());
        }

        if (null != listener) {
            listener.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (indicator != null) {
            indicator.show(getThumb().getBounds().centerX());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ViewTrackerAgent.onStopTrackingTouch(seekBar);
        if (null != listener) {
            listener.onStopTrackingTouch();
        }
        if (indicator != null) {
            indicator.hide();
        }
    }

    /**
     * @param listener ColorSeekBarListener object
     */
    public void setColorSeekBarListener(ColorSeekBarListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextColor(int color) {
        // Does nothing when the popup is disabled, since no indicator exists then.
        if (indicator != null) {
            indicator.setTextColor(color);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
    }

    public interface ColorSeekBarListener {
        /**
         * @param value   The value of the colorSeekbar.
         */
        void onProgressChanged(int value);

        void onStopTrackingTouch();
    }
}
