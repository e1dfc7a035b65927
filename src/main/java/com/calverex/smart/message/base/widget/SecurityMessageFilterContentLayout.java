package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.message.base.bean.SecurityFilterItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The security alarm page's filter panel, under its filter bar: the choices of the filter type that
 * is open (0 time ranges; 1 the message kinds; 2 the homes, then a home's devices), each a row, the
 * first one taking the filter away. A chosen time range, event or device goes to the page's
 * callback and closes the panel; a chosen home goes to the item listener, which loads its devices.
 */
public class SecurityMessageFilterContentLayout extends LinearLayout {

    public interface FilterContentCallback {
        void onTimeChanged(Date start, Date end);

        void onDeviceChanged(List<SecurityFilterItemBean> event);

        void onEventSelected(List<SecurityFilterItemBean> event);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int type, SecurityFilterItemBean item);
    }

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String[] TIME_NAMES = {"All time", "Today", "Last 7 days", "Last 30 days"};
    private static final int[] TIME_DAYS = {0, 1, 7, 30};

    /** The homes, as the cloud gave them the first time the home and device type was opened. */
    public final List<SecurityFilterItemBean> familyItems = new ArrayList<>();
    /** The message kinds, as the cloud gave them the first time the event type was opened. */
    public final List<SecurityFilterItemBean> messageTypeItems = new ArrayList<>();

    private int selectedType = -1;
    private FilterContentCallback filterContentCallback;
    private OnItemClickListener onItemClickListener;

    public SecurityMessageFilterContentLayout(Context context) {
        this(context, null);
    }

    public SecurityMessageFilterContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setFilterContentCallback(FilterContentCallback callback) {
        this.filterContentCallback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Opens the filter type of the tapped tab, or closes it when it is the one open; answers whether
     * it is open now. The time type shows its ranges at once; the others show what the page hands in.
     */
    public boolean isTypeSelected(int position) {
        if (selectedType == position) {
            close();
            return false;
        }
        selectedType = position;
        removeAllViews();
        setVisibility(VISIBLE);
        if (position == 0) {
            for (int i = 0; i < TIME_NAMES.length; i++) {
                final int days = TIME_DAYS[i];
                addRow(TIME_NAMES[i], () -> chooseTime(days));
            }
        }
        return true;
    }

    /** The cloud's homes (type 1) or message kinds (type 0), kept for the next opening and shown. */
    public void setFilterItemData(List<SecurityFilterItemBean> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<SecurityFilterItemBean> kept = items.get(0).getType() == 1 ? familyItems : messageTypeItems;
        kept.clear();
        kept.addAll(items);
        showItems(kept);
    }

    /** A home's devices, in place of the homes. */
    public void showDeviceItems(List<SecurityFilterItemBean> items) {
        showItems(items);
    }

    public void showItems(List<SecurityFilterItemBean> items) {
        if (selectedType < 0) {
            return;
        }
        removeAllViews();
        addRow("All", this::chooseAll);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final SecurityFilterItemBean item = items.get(i);
            addRow(item.getName(), () -> choose(position, item));
        }
    }

    public String joinNames(List<SecurityFilterItemBean> items) {
        StringBuilder names = new StringBuilder();
        for (SecurityFilterItemBean item : items) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(item.getName());
        }
        return names.toString();
    }

    public List<String> collectMsgCodes(List<SecurityFilterItemBean> items) {
        List<String> codes = new ArrayList<>();
        for (SecurityFilterItemBean item : items) {
            if (item.getMsgCode() != null) {
                codes.addAll(item.getMsgCode());
            }
        }
        return codes;
    }

    private void choose(int position, SecurityFilterItemBean item) {
        if (item.getType() == 1) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, selectedType, item);
            }
            return;
        }
        close();
        if (filterContentCallback == null) {
            return;
        }
        if (item.getType() == 2) {
            filterContentCallback.onDeviceChanged(Collections.singletonList(item));
        } else {
            filterContentCallback.onEventSelected(Collections.singletonList(item));
        }
    }

    private void chooseAll() {
        int type = selectedType;
        close();
        if (filterContentCallback == null) {
            return;
        }
        if (type == 2) {
            filterContentCallback.onDeviceChanged(new ArrayList<>());
        } else if (type == 1) {
            filterContentCallback.onEventSelected(new ArrayList<>());
        }
    }

    /** The last days days up to today, or no time limit for 0. */
    private void chooseTime(int days) {
        close();
        if (filterContentCallback == null) {
            return;
        }
        if (days == 0) {
            filterContentCallback.onTimeChanged(null, null);
        } else {
            long now = System.currentTimeMillis();
            filterContentCallback.onTimeChanged(new Date(now - (days - 1) * DAY), new Date(now));
        }
    }

    private void close() {
        selectedType = -1;
        removeAllViews();
        setVisibility(GONE);
    }

    private void addRow(CharSequence text, Runnable onClick) {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView row = new TextView(getContext());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(0xFF333333);
        row.setText(text);
        row.setOnClickListener(v -> onClick.run());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
