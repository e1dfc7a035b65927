/*
 * Builds a horizontal bar of tabs at construction, one per entry of TYPE_NAMES, and reports a tap
 * by the tab's position to the listener set at the moment of the tap. The three public setters
 * each rewrite one tab's label through show, which falls back to the type's name for a null or
 * empty filter, so passing null clears what a tab shows. setTimeRange shows a range as two
 * month-day dates in the phone's locale.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The security alarm page's filter bar: one tab a filter type (0 time, 1 event, 2 home and
 * device), each showing the filter it holds, or the type's name while none is set. A tap on a tab
 * goes to the page's listener with the tab's position.
 */
public class SecurityMessageFilterHeadLayout extends LinearLayout {

    public interface FilterTypeClickListener {
        void onFilterTypeClick(int position);
    }

    /**
     * The array's length sets how many tabs are built, and its indexes 0 to 2 are the positions
     * the setters and the click listener use.
     */
    private static final String[] TYPE_NAMES = {"Time", "Event", "Device"};

    private final TextView[] tabs = new TextView[TYPE_NAMES.length];
    private FilterTypeClickListener filterTypeClickListener;

    public SecurityMessageFilterHeadLayout(Context context) {
        this(context, null);
    }

    public SecurityMessageFilterHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 12dp in pixels, e.g. density 2.0 gives 24px on every side of each tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setTextColor(0xFF333333);
            tab.setText(TYPE_NAMES[i]);
            // The listener is read when the tap happens, so one set after construction still gets
            // taps; a tap while none is set does nothing.
            tab.setOnClickListener(v -> {
                if (filterTypeClickListener != null) {
                    filterTypeClickListener.onFilterTypeClick(position);
                }
            });
            tabs[i] = tab;
            // Zero width with weight 1 splits the bar's width evenly, and the single-line ellipsis
            // above cuts a long filter name at its end.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setFilterTypeClickListener(FilterTypeClickListener listener) {
        this.filterTypeClickListener = listener;
    }

    /**
     * Either date null shows the "Time" name again; otherwise the year is dropped, so both ends
     * show only month and day joined by " ~ ".
     */
    public void setTimeRange(Date start, Date end) {
        if (start == null || end == null) {
            show(0, null);
        } else {
            SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.getDefault());
            show(0, day.format(start) + " ~ " + day.format(end));
        }
    }

    public void setEventFilter(String name) {
        show(1, name);
    }

    public void setDeviceFilter(String name) {
        show(2, name);
    }

    /**
     * position must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
     */
    private void show(int position, String filter) {
        tabs[position].setText(TextUtils.isEmpty(filter) ? TYPE_NAMES[position] : filter);
    }
}
