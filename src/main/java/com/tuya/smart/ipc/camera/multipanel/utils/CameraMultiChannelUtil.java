/*
 * Builds the channel-count choices (4, 9, 16) for a multi-view camera panel and shows them in a
 * drop-down popup. parseChannelOptions turns a comma-separated option string into the list of
 * counts to offer. showChannelPopup inflates the popup content, hides counts missing from that
 * list, highlights the current one and reports a tap through ChannelItemCallback. One PopupWindow
 * is kept in the popupWindow field and reused across calls, with only its content view replaced;
 * dismissPopup closes it if it is showing.
 */
package com.tuya.smart.ipc.camera.multipanel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class CameraMultiChannelUtil {

    /**
     * Null until the first showChannelPopup call creates it, then reused by every later call;
     * dismissPopup accepts the null case.
     */
    public PopupWindow popupWindow;

    /**
     * Each array element is trimmed before the comparison but value is not, so an element " 9"
     * matches "9". A null or empty array gives false.
     */
    public static boolean containsValue(String[] array, String value) {
        if (array == null || array.length == 0) {
            return false;
        }
        for (String item : array) {
            if (TextUtils.equals(item.trim(), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With switching support, only 4, 9 and 16 are kept, always in that order and each at most
     * once, because each is tested once; other entries are dropped. Example: "16, 4,x" yields [4,
     * 16]. If nothing matches or the string is empty, the result falls back to [4]. Without
     * support, all three are returned and options is ignored.
     */
    public static List<String> parseChannelOptions(String options, boolean supportChannelSwitch) {
        List<String> list = new ArrayList<>();
        if (supportChannelSwitch) {
            if (!TextUtils.isEmpty(options)) {
                String[] channelOptions = options.split(",");
                if (containsValue(channelOptions, "4")) {
                    list.add("4");
                }
                if (containsValue(channelOptions, "9")) {
                    list.add("9");
                }
                if (containsValue(channelOptions, "16")) {
                    list.add("16");
                }
            }
            if (list.size() == 0) {
                list.add("4");
            }
        } else {
            list.add("4");
            list.add("9");
            list.add("16");
        }
        return list;
    }

    /**
     * A null list counts as containing nothing, which hides every item in the popup.
     */
    public static boolean containsChannel(List<String> list, String channel) {
        if (list != null) {
            return list.contains(channel);
        }
        return false;
    }

    /**
     * Receives 4, 9 or 16, after the popup has already been dismissed.
     */
    public interface ChannelItemCallback {
        void onChannelSelected(int channel);
    }

    /**
     * MeasureSpec生成入参设置
     */
    public static int buildMeasureSpec(int selfParams) {
        // WRAP_CONTENT maps to UNSPECIFIED so the content measures at its natural size; any other
        // value is treated as an exact pixel size and packed with EXACTLY.
        int lastSpec = 0;
        if (selfParams == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lastSpec = View.MeasureSpec.UNSPECIFIED;
        } else {
            lastSpec = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(selfParams), lastSpec);
    }

    /**
     * Does nothing if no popup exists yet or it is already hidden.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showChannelPopup(Context context, View anchorView, int channel, List<String> list, ChannelItemCallback callback) {

        // A fresh content view is inflated on every call and handed to the popup further down.
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(LayoutRes4.camera_multi_channel, null);

        TextView tvChannel4 = contentView.findViewById(IdRes2.channel_4);
        // Each label is the count followed by the localized unit string, e.g. "4" plus the unit.
        int unitRes = StringRes5.ipc_nvr_channel_unit;
        tvChannel4.setText("4" + context.getString(unitRes));
        TextView tvChannel9 = contentView.findViewById(IdRes2.channel_9);
        tvChannel9.setText("9" + context.getString(unitRes));
        TextView tvChannel16 = contentView.findViewById(IdRes2.channel_16);
        tvChannel16.setText("16" + context.getString(unitRes));
        // The current channel gets the accent color and the other two grey; any value other than 4
        // or 9 highlights 16.
        if (channel == 4) {
            tvChannel4.setTextColor(Color.parseColor("#4B5EEF"));
            tvChannel9.setTextColor(Color.parseColor("#A3A3A3"));
            tvChannel16.setTextColor(Color.parseColor("#A3A3A3"));
        } else if (channel == 9) {
            tvChannel4.setTextColor(Color.parseColor("#A3A3A3"));
            tvChannel9.setTextColor(Color.parseColor("#4B5EEF"));
            tvChannel16.setTextColor(Color.parseColor("#A3A3A3"));
        } else {
            tvChannel4.setTextColor(Color.parseColor("#A3A3A3"));
            tvChannel9.setTextColor(Color.parseColor("#A3A3A3"));
            tvChannel16.setTextColor(Color.parseColor("#4B5EEF"));
        }
        // The listeners read the popupWindow field at click time; it is assigned below before the
        // popup is shown, so it is set by the time a tap arrives. Dismissing first means the popup
        // is already closed when onChannelSelected runs.
        tvChannel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                callback.onChannelSelected(4);
            }
        });

        tvChannel9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                callback.onChannelSelected(9);
            }
        });

        tvChannel16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popupWindow.dismiss();
                callback.onChannelSelected(16);
            }
        });

        // Visibility is applied to the newly inflated views, which become the popup's content.
        tvChannel4.setVisibility(containsChannel(list, "4") ? View.VISIBLE : View.GONE);
        tvChannel9.setVisibility(containsChannel(list, "9") ? View.VISIBLE : View.GONE);
        tvChannel16.setVisibility(containsChannel(list, "16") ? View.VISIBLE : View.GONE);

        // Measuring happens whenever a content view is set, so the measured width used for the
        // offset below comes from the current content view.
        if (popupWindow == null) {
            // Focusable together with outside-touchable lets a touch outside the popup dismiss it;
            // these flags are set only here because the window is reused.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.measure(buildMeasureSpec(popupWindow.getWidth()), buildMeasureSpec(popupWindow.getHeight()));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setContentView(contentView);
            contentView.measure(buildMeasureSpec(popupWindow.getWidth()), buildMeasureSpec(popupWindow.getHeight()));
        }
        //更新坐标
        int xoff = anchorView.getWidth() - popupWindow.getContentView().getMeasuredWidth();
        popupWindow.showAsDropDown(anchorView, xoff, 0);
    }
}
