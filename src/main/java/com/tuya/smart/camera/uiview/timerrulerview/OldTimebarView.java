package com.tuya.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older panels' record time bar (the ruler over the live view): the time bar of the cloud
 * pages, which it is, with the day set from the panel's day text ("yyyy-MM-dd").
 */
public class OldTimebarView extends CloudTimebarView {

    /** Dragging the bar: down, moving over a time, and let go on a time. */
    public interface OnBarMoveListener extends CloudTimebarView.OnBarMoveListener {
    }

    public OldTimebarView(Context context) {
        super(context);
    }

    public OldTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given day (its records keep coming through setRecordDataExistTimeClipsList). */
    public void setCurrentDay(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            setCurrentTimeConfig(date.getTime());
        } catch (ParseException e) {
            // Not a day: the bar keeps the day it shows.
        }
    }
}
