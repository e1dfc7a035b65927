/*
 * Two positions are kept in fields: the shown month (year, month) and the chosen day, both
 * counting months 1-12 and converted to and from java.util.Calendar's 0-11 where they meet it.
 * Each cell's date comes from dayOfCell, which both drawing and tapping use, so they agree. Taps
 * go through a GestureDetector to choose, which moves the chosen day unless it lies after today
 * and then tells the listener. The show and choose setters only change fields and call invalidate,
 * and onDraw reads the fields back.
 */
package com.calverex.smart.camera.uiview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * A month of a camera's record calendar: six weeks of seven days, starting on Sunday, with the
 * days of the neighbouring months in grey and the chosen day marked. A tap on a day tells the
 * listener its year, month (1-12) and day, whether it lies after today (overdue), and which month
 * it belongs to (-1 the previous, 0 the shown one, 1 the next), with the cell's index.
 */
public class Calendar extends View {

    public interface OnChooseListener {
        void onSingleChoose(int year, int month, int day, boolean overdue, int monthType, int index);
    }

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private OnChooseListener onChooseListener;
    /**
     * This zone is used for today and for every cell's date. It is set before the constructor body
     * runs, so showMonthOf already sees it.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private int year;
    private int month;
    private int chosenYear;
    private int chosenMonth;
    private int chosenDay;
    /** Days ("yyyyMMdd") that hold records: drawn with a dot under the number. */
    private final Set<String> markedDays = new HashSet<>();

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        showMonthOf(java.util.Calendar.getInstance(timeZone));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector follow the rest of the gesture;
                // without it onSingleTapUp would not fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                choose(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.onChooseListener = listener;
    }

    public void setTimeZone(TimeZone timeZone) {
        // Null keeps the current zone. The shown month and chosen day are not recomputed and
        // nothing is redrawn; showToday uses the new zone.
        if (timeZone != null) {
            this.timeZone = timeZone;
        }
    }

    /** Shows today's month with today chosen. */
    public void showToday() {
        showMonthOf(java.util.Calendar.getInstance(timeZone));
        invalidate();
    }

    /** Shows the given month (1-12), keeping the chosen day. */
    public void showMonth(int year, int month) {
        this.year = year;
        // The chosen day may lie outside this month. It is drawn only if its date falls in one of
        // the 42 cells.
        this.month = month;
        invalidate();
    }

    /** Chooses the given day (month 1-12) and shows its month. */
    public void setChosenDay(int year, int month, int day) {
        chosenYear = year;
        chosenMonth = month;
        chosenDay = day;
        showMonth(year, month);
    }

    public void addMarkedDays(Set<String> days) {
        // Days are only added here, never removed. Keys must match onDraw's format, such as
        // 20240307.
        markedDays.addAll(days);
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getChosenYear() {
        return chosenYear;
    }

    public int getChosenMonth() {
        return chosenMonth;
    }

    public int getChosenDay() {
        return chosenDay;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    private void showMonthOf(java.util.Calendar day) {
        year = day.get(java.util.Calendar.YEAR);
        month = day.get(java.util.Calendar.MONTH) + 1;
        chosenYear = year;
        chosenMonth = month;
        chosenDay = day.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The day shown in a cell (0-41) of the grid. */
    java.util.Calendar dayOfCell(int index) {
        // clear leaves the time fields at zero, so the result is midnight of that day in this
        // zone.
        java.util.Calendar first = java.util.Calendar.getInstance(timeZone);
        first.clear();
        first.set(year, month - 1, 1);
        // This steps back to the Sunday that starts the first week; DAY_OF_WEEK is 1 for Sunday.
        // For example, 1 March 2024 is a Friday (6), so cell 0 is 25 February and cell 5 is 1
        // March. With at most 6 leading days, a month fits in 37 of the 42 cells.
        first.add(java.util.Calendar.DAY_OF_MONTH, index - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        return first;
    }

    private int monthType(java.util.Calendar day) {
        // Months are counted as year*12+month, so a change of year compares correctly: December
        // 2023 gives 2023*12+12, which is below January 2024's 2024*12+1, so the result is -1.
        int value = day.get(java.util.Calendar.YEAR) * 12 + day.get(java.util.Calendar.MONTH) + 1;
        int shown = year * 12 + month;
        return Integer.compare(value, shown);
    }

    private void choose(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // min keeps a tap on the right or bottom edge, where x equals the width, inside the last
        // column or row.
        int column = Math.min(COLUMNS - 1, (int) (x / (getWidth() / (float) COLUMNS)));
        int row = Math.min(ROWS - 1, (int) (y / (getHeight() / (float) ROWS)));
        int index = row * COLUMNS + column;
        java.util.Calendar day = dayOfCell(index);
        java.util.Calendar today = java.util.Calendar.getInstance(timeZone);
        // year*10000 plus DAY_OF_YEAR (at most 366) orders days by year first, so 7 March 2024 is
        // 20240067. Today itself is not overdue.
        boolean overdue = day.get(java.util.Calendar.YEAR) * 10000 + day.get(java.util.Calendar.DAY_OF_YEAR)
                > today.get(java.util.Calendar.YEAR) * 10000 + today.get(java.util.Calendar.DAY_OF_YEAR);
        int dayYear = day.get(java.util.Calendar.YEAR);
        int dayMonth = day.get(java.util.Calendar.MONTH) + 1;
        int dayOfMonth = day.get(java.util.Calendar.DAY_OF_MONTH);
        // A future day is still reported to the listener, but it does not move the chosen day.
        if (!overdue) {
            chosenYear = dayYear;
            chosenMonth = dayMonth;
            chosenDay = dayOfMonth;
            invalidate();
        }
        if (onChooseListener != null) {
            onChooseListener.onSingleChoose(dayYear, dayMonth, dayOfMonth, overdue, monthType(day), index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 40% of the cell height.
        paint.setTextSize(cellHeight * 0.4f);
        for (int index = 0; index < COLUMNS * ROWS; index++) {
            java.util.Calendar day = dayOfCell(index);
            float cx = (index % COLUMNS + 0.5f) * cellWidth;
            float cy = (index / COLUMNS + 0.5f) * cellHeight;
            int dayOfMonth = day.get(java.util.Calendar.DAY_OF_MONTH);
            boolean chosen = day.get(java.util.Calendar.YEAR) == chosenYear
                    && day.get(java.util.Calendar.MONTH) + 1 == chosenMonth && dayOfMonth == chosenDay;
            if (chosen) {
                paint.setColor(Color.rgb(255, 89, 42));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            paint.setColor(chosen ? Color.WHITE : (monthType(day) == 0 ? Color.BLACK : Color.LTGRAY));
            // Setting the baseline a third of the text size below cy puts the digits about in the
            // middle of the cell.
            canvas.drawText(String.valueOf(dayOfMonth), cx, cy + paint.getTextSize() / 3f, paint);
            String key = String.format(java.util.Locale.US, "%04d%02d%02d", day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, dayOfMonth);
            if (markedDays.contains(key)) {
                // The dot uses the paint's current colour, so it matches the number: white on the
                // chosen day, grey outside the shown month.
                canvas.drawCircle(cx, cy + cellHeight * 0.3f, cellHeight * 0.05f, paint);
            }
        }
    }
}
