package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The record timeline of a camera's cloud storage: a ruler of one day, with the current time under
 * the centre line, the recorded clips drawn as bands (event and AI clips in their own colours, AOV
 * clips in theirs when the camera supports AOV), and six units of the current scale across the
 * view. Dragging moves the time within the day: the bar-move listener hears the start, each move
 * and the end (the end is reported once until setCanQueryData lets the next one through, as the
 * host loads the records of the new position). With the select area shown, the range from the
 * current time on (within its minimum and maximum seconds) is the selection, reported while
 * dragging.
 */
public class CloudTimebarView extends View {

    private static final int UNITS_ACROSS = 6;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long startTime, long endTime, long currentTime);

        void onBarMoveFinish(long startTime, long endTime, long currentTime);
    }

    public interface OnSelectedTimeListener {
        void onDragging(long startTime, long endTime);
    }

    public interface OnTimelineUnitModeChangedListener {
        void onTimelineUnitModeChanged(ThingTimelineUnitMode lastMode, ThingTimelineUnitMode mode);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimePieceBean> recordClips = new ArrayList<>();
    private final List<AITimePieceBean> aiClips = new ArrayList<>();
    private OnBarMoveListener barMoveListener;
    private OnSelectedTimeListener selectedTimeListener;
    private OnTimelineUnitModeChangedListener unitModeChangedListener;
    private ThingTimelineUnitMode unitMode = ThingTimelineUnitMode.Mode_600;
    private TimeZone timeZone = TimeZone.getDefault();
    private int recordColor = Color.rgb(255, 89, 42);
    private int aiRecordColor = Color.rgb(52, 231, 76);
    private int aovColor = Color.rgb(52, 231, 201);
    private int scaleColor = Color.GRAY;
    /** None by default: the half-unit lines show only once a colour is set for them. */
    private int shortScaleColor = Color.TRANSPARENT;
    private int textColor = Color.GRAY;
    private int centreLineColor = Color.WHITE;
    private boolean supportAov;
    private boolean forcePortrait;
    private boolean notTouch;
    private boolean canQueryData = true;
    private boolean queryNewVideoData;
    private boolean selectTimeArea;
    private long minSelectSeconds = 10;
    private long maxSelectSeconds = 600;
    private long currentTime = System.currentTimeMillis();
    private long dayStart;
    private boolean dragging;
    private float lastX;

    public CloudTimebarView(Context context) {
        this(context, null);
    }

    public CloudTimebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /** Puts the timeline on the day of the current time. */
    public void initData() {
        dayStart = startOfDay(currentTime);
        invalidate();
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) {
            this.timeZone = timeZone;
            dayStart = startOfDay(currentTime);
            invalidate();
        }
    }

    public void setRecordColor(int red, int green, int blue) {
        recordColor = Color.rgb(red, green, blue);
    }

    public void setAIRecordColor(int red, int green, int blue) {
        aiRecordColor = Color.rgb(red, green, blue);
    }

    public void setAovColor(int red, int green, int blue) {
        aovColor = Color.rgb(red, green, blue);
    }

    /** The record band's colour (an ARGB colour). */
    public void setRecordColor(int color) {
        recordColor = color;
        invalidate();
    }

    /** The colours of the unit lines, of the half-unit lines between them, of the time labels and of the centre line. */
    public void setScaleColors(int scale, int shortScale, int text, int centreLine) {
        scaleColor = scale;
        shortScaleColor = shortScale;
        textColor = text;
        centreLineColor = centreLine;
        invalidate();
    }

    public void setSupportAov(boolean supportAov) {
        this.supportAov = supportAov;
    }

    public void setForcePortrait(boolean forcePortrait) {
        this.forcePortrait = forcePortrait;
    }

    /** The screen turned: the view takes the new width, unless it is kept in its portrait layout. */
    public void setChangeOrientation(boolean portrait, int width) {
        if (forcePortrait && !portrait) {
            return;
        }
        if (width > 0 && getLayoutParams() != null) {
            getLayoutParams().width = width;
            requestLayout();
        }
        invalidate();
    }

    public void setNotTouch(boolean notTouch) {
        this.notTouch = notTouch;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.barMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        this.selectedTimeListener = listener;
    }

    public void setOnTimelineUnitModeChangedListener(OnTimelineUnitModeChangedListener listener) {
        this.unitModeChangedListener = listener;
    }

    public void setUnitMode(ThingTimelineUnitMode mode) {
        if (mode == null || mode == unitMode) {
            return;
        }
        ThingTimelineUnitMode last = unitMode;
        unitMode = mode;
        invalidate();
        if (unitModeChangedListener != null) {
            unitModeChangedListener.onTimelineUnitModeChanged(last, mode);
        }
    }

    /** Lets the next end of a drag be reported, once the host has loaded what the last one asked for. */
    public void setCanQueryData() {
        canQueryData = true;
    }

    public void setQueryNewVideoData(boolean queryNewVideoData) {
        this.queryNewVideoData = queryNewVideoData;
    }

    public boolean isQueryNewVideoData() {
        return queryNewVideoData;
    }

    /** Moves the timeline to a time (milliseconds) and to its day. */
    public void setCurrentTimeConfig(long timeInMillis) {
        currentTime = timeInMillis;
        dayStart = startOfDay(timeInMillis);
        invalidate();
    }

    /** Moves the cursor to a playing time (milliseconds); ignored while the user drags. */
    public void setCurrentTimeInMillisecond(long timeInMillis) {
        if (!dragging) {
            currentTime = clampToDay(timeInMillis);
            invalidate();
        }
    }

    public long getCurrentTimeInMillisecond() {
        return currentTime;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips) {
        recordClips.clear();
        if (clips != null) {
            recordClips.addAll(clips);
        }
        invalidate();
    }

    public void setAiRecordDataExistTimeClipsList(List<AITimePieceBean> clips) {
        aiClips.clear();
        if (clips != null) {
            aiClips.addAll(clips);
        }
        invalidate();
    }

    public void showSelectTimeArea(boolean show) {
        selectTimeArea = show;
        invalidate();
        if (show) {
            notifySelection();
        }
    }

    public boolean isSelectTimeArea() {
        return selectTimeArea;
    }

    /** The length of the select area, in seconds. */
    public void setSelectTimeAreaRange(long minSeconds, long maxSeconds) {
        minSelectSeconds = Math.max(0, minSeconds);
        maxSelectSeconds = Math.max(minSelectSeconds, maxSeconds);
        if (selectTimeArea) {
            notifySelection();
        }
    }

    /** The selected range: from the current time on, for the maximum length, within the day. */
    long[] selection() {
        long start = currentTime;
        long end = Math.min(start + maxSelectSeconds * 1000, dayStart + DAY_MILLIS - 1);
        if (end - start < minSelectSeconds * 1000) {
            start = Math.max(dayStart, end - minSelectSeconds * 1000);
        }
        return new long[]{start, end};
    }

    private void notifySelection() {
        if (selectedTimeListener != null) {
            long[] range = selection();
            selectedTimeListener.onDragging(range[0], range[1]);
        }
    }

    private float pixelsPerMilli() {
        int width = getWidth() > 0 ? getWidth() : 1;
        return width / (unitMode.getSeconds() * 1000f * UNITS_ACROSS);
    }

    private long visibleStart() {
        return clampToDay(currentTime - (long) (getWidth() / 2f / pixelsPerMilli()));
    }

    private long visibleEnd() {
        return clampToDay(currentTime + (long) (getWidth() / 2f / pixelsPerMilli()));
    }

    private long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private long clampToDay(long time) {
        return Math.max(dayStart, Math.min(time, dayStart + DAY_MILLIS - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notTouch || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastX = event.getX();
                if (barMoveListener != null) {
                    barMoveListener.onBarActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                currentTime = clampToDay(currentTime - (long) ((event.getX() - lastX) / pixelsPerMilli()));
                lastX = event.getX();
                invalidate();
                if (barMoveListener != null) {
                    barMoveListener.onBarMove(visibleStart(), visibleEnd(), currentTime);
                }
                if (selectTimeArea) {
                    notifySelection();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (barMoveListener != null && canQueryData) {
                    canQueryData = false;
                    barMoveListener.onBarMoveFinish(visibleStart(), visibleEnd(), currentTime);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = rulerHeight();
        float centre = width / 2f;
        float ppm = pixelsPerMilli();
        float bandTop = height * 0.45f;
        for (TimePieceBean clip : recordClips) {
            int color = clip.isEvent() ? aiRecordColor
                    : (supportAov && clip.getVideoType() != 0 ? aovColor : recordColor);
            drawBand(canvas, clip.getStartTime() * 1000L, clip.getEndTime() * 1000L, color, centre, ppm, bandTop, height);
        }
        for (AITimePieceBean clip : aiClips) {
            drawBand(canvas, clip.getStartTime() * 1000L, clip.getEndTime() * 1000L, aiRecordColor, centre, ppm, bandTop, height);
        }
        if (selectTimeArea) {
            long[] range = selection();
            paint.setColor(Color.argb(60, 255, 255, 255));
            canvas.drawRect(centre + (range[0] - currentTime) * ppm, 0, centre + (range[1] - currentTime) * ppm, height, paint);
        }
        paint.setTextSize(height * 0.2f);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(timeZone);
        long unit = unitMode.getSeconds() * 1000L;
        long first = dayStart + ((visibleStart() - dayStart) / unit) * unit;
        for (long t = first; t <= visibleEnd(); t += unit) {
            float x = centre + (t - currentTime) * ppm;
            paint.setColor(scaleColor);
            canvas.drawLine(x, 0, x, height * 0.3f, paint);
            paint.setColor(shortScaleColor);
            float half = x + unit / 2f * ppm;
            canvas.drawLine(half, 0, half, height * 0.15f, paint);
            paint.setColor(textColor);
            canvas.drawText(format.format(t), x + 4, height * 0.4f, paint);
        }
        paint.setColor(centreLineColor);
        canvas.drawLine(centre, 0, centre, height, paint);
    }

    /** The height that the ruler, the clips and the labels are drawn in, from the top. */
    protected float rulerHeight() {
        return getHeight();
    }

    private void drawBand(Canvas canvas, long start, long end, int color, float centre, float ppm, float top, float bottom) {
        paint.setColor(color);
        canvas.drawRect(centre + (start - currentTime) * ppm, top, centre + (end - currentTime) * ppm, bottom, paint);
    }
}
