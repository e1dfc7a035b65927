package com.tuya.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The RN camera timeline's ruler: the day's record timeline (the built timebar) under the names
 * and colours that the RN timeline sets: the recorded pieces, the current time in milliseconds,
 * the day ("yyyyMMdd" or "yyyy-MM-dd"), and the colours of its parts.
 */
public class TimeRulerView extends OldTimebarView {
    private OnRulerMoveListener rulerMoveListener;
    private int maxRulerColor = android.graphics.Color.GRAY;
    private int minRulerColor = android.graphics.Color.TRANSPARENT;
    private int rulerTextColor = android.graphics.Color.GRAY;
    private int centerRulerColor = android.graphics.Color.WHITE;

    public TimeRulerView(Context context) {
        super(context);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener listener) {
        rulerMoveListener = listener;
        setOnBarMoveListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && rulerMoveListener != null) {
            rulerMoveListener.onActionUp();
        }
        return handled;
    }

    public void setCurrentTimeMillis(long timeMillis) {
        setCurrentTimeInMillisecond(timeMillis);
    }

    public void setmTimerPieces(List<TimePieceBean> pieces) {
        setRecordDataExistTimeClipsList(pieces);
    }

    public void setCurrentSelectDay(String day) {
        if (day != null && day.matches("\\d{8}")) {
            try {
                setCurrentTimeConfig(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day).getTime());
            } catch (ParseException e) {
                // Not a day: the ruler keeps the day it shows.
            }
        } else if (day != null) {
            setCurrentDay(day);
        }
    }

    /** The recorded pieces' colour. */
    public void setAreaRulerColor(int color) {
        setRecordColor(color);
    }

    public void setMaxRulerColor(int color) {
        maxRulerColor = color;
        applyColors();
    }

    public void setMinRulerColor(int color) {
        minRulerColor = color;
        applyColors();
    }

    public void setRulerTextColor(int color) {
        rulerTextColor = color;
        applyColors();
    }

    public void setCenterRulerColor(int color) {
        centerRulerColor = color;
        applyColors();
    }

    public void setRulerBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    private void applyColors() {
        setScaleColors(maxRulerColor, minRulerColor, rulerTextColor, centerRulerColor);
    }
}
