/*
 * Supports choosing the multi-camera grid size of 4, 9 or 16 channels. Static helpers turn a
 * comma-separated config into the allowed sizes. An instance shows a dropdown PopupWindow that
 * lists only those sizes, marks the current one, and reports a tap through ChannelItemCallback.
 * One PopupWindow is kept per instance and reused across calls, so dismissPopup closes whichever
 * one was last shown.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraMultiChannelUtil {
    /**
     * Receives the chosen grid size, which is always 4, 9 or 16.
     */
    public interface ChannelItemCallback {
        void onChannelSelected(int channelSize);
    }

    /**
     * Created on the first showChannelPopup call and reused after that; it is null until then, and
     * dismissPopup allows for that.
     */
    private PopupWindow channelPopup;

    /**
     * 获取可用通道数列表：支持时根据 config 筛选，不支持时返回全部通道
     *
     * @param config multi_channels 配置字符串，如 "4,9,16"
     * @param isSupport 是否根据配置筛选通道
     * @return 可用的通道数列表
     */
    public static List<String> getAvailableChannels(String config, boolean isSupport) {
        List<String> availableList = new ArrayList<>();
        if (isSupport) {
            if (!TextUtils.isEmpty(config)) {
                // Entries are trimmed before matching, so "4, 16" yields [4, 16]. Unknown values
                // such as "25" are ignored, and the result always keeps the order 4, 9, 16.
                String[] array = config.split(",");
                if (arrayContains(array, "4")) {
                    availableList.add("4");
                }
                if (arrayContains(array, "9")) {
                    availableList.add("9");
                }
                if (arrayContains(array, "16")) {
                    availableList.add("16");
                }
            }
            if (availableList.size() == 0) {
                // 没有可用配置时，默认4通道可用
                availableList.add("4");
            }
        } else {
            // Without support, every size is offered, whatever the config says.
            availableList.add("4");
            availableList.add("9");
            availableList.add("16");
        }
        return availableList;
    }

    /**
     * 判断字符串数组是否包含指定项
     *
     * @param array 配置字符串数组
     * @param singleValue 要检查的值，如 "4"
     * @return true 表示存在
     */
    public static boolean arrayContains(String[] array, String singleValue) {
        if (array != null && array.length != 0) {
            for (String s : array) {
                // Trimming lets configs with spaces after the commas still match.
                if (TextUtils.equals(s.trim(), singleValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断 List 是否包含指定项
     *
     * @param list 可用通道数列表
     * @param singleValue 要检查的值
     * @return true 表示包含
     */
    public static boolean listContains(List<String> list, String singleValue) {
        return list != null && list.contains(singleValue);
    }

    /**
     * PopupWindow 内测量 View 时将 WRAP_CONTENT 转换为 UNSPECIFIED，其余为 EXACTLY
     *
     * @param spec LayoutParams 中的尺寸（WRAP_CONTENT 或具体值）
     * @return 转换后的 MeasureSpec
     */
    private static int measureSpecFor(int spec) {
        // UNSPECIFIED lets WRAP_CONTENT content take its own size, so the measured width used for
        // the popup offset is the content's natural width.
        return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(spec),
                spec == LinearLayout.LayoutParams.WRAP_CONTENT
                        ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
    }

    /**
     * 关闭多通道选择弹窗
     */
    public void dismissPopup() {
        if (channelPopup != null && channelPopup.isShowing()) {
            channelPopup.dismiss();
        }
    }

    /**
     * 弹出多通道选择下拉框
     *
     * @param context 上下文
     * @param anchorView 锚点 View，PopupWindow 将显示在其下方
     * @param currentSize 当前通道数（4/9/16）
     * @param availableList 可用通道数列表，用于显隐对应选项
     * @param itemCallback 选中回调
     */
    public void showChannelPopup(Context context, View anchorView, int currentSize, List<String> availableList, ChannelItemCallback itemCallback) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated with no parent on every call, so the texts, colours and listeners
        // below are set afresh each time.
        View view = layoutInflater.inflate(R.layout.T0, null);

        TextView tv1 = view.findViewById(R.id.J1);
        // Each label is the number followed by the Z4 string resource.
        tv1.setText("4" + context.getString(R.string.Z4));
        TextView tv2 = view.findViewById(R.id.K1);
        tv2.setText("9" + context.getString(R.string.Z4));
        TextView tv3 = view.findViewById(R.id.I1);
        tv3.setText("16" + context.getString(R.string.Z4));

        // 当前选中项高亮显示
        if (currentSize == 4) {
            tv1.setTextColor(Color.parseColor("#4B5EEF"));
            tv2.setTextColor(Color.parseColor("#A3A3A3"));
            tv3.setTextColor(Color.parseColor("#A3A3A3"));
        } else if (currentSize == 9){
            tv1.setTextColor(Color.parseColor("#A3A3A3"));
            tv2.setTextColor(Color.parseColor("#4B5EEF"));
            tv3.setTextColor(Color.parseColor("#A3A3A3"));
        } else {
            // Any size other than 4 or 9, including an unexpected value, highlights the 16 option.
            tv1.setTextColor(Color.parseColor("#A3A3A3"));
            tv2.setTextColor(Color.parseColor("#A3A3A3"));
            tv3.setTextColor(Color.parseColor("#4B5EEF"));
        }

        // 点击后关闭弹窗并通过回调传递选中的通道数
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // channelPopup is already assigned by the time a tap can arrive, because it is set
                // below before the popup is shown.
                channelPopup.dismiss();
                itemCallback.onChannelSelected(4);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelPopup.dismiss();
                itemCallback.onChannelSelected(9);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelPopup.dismiss();
                itemCallback.onChannelSelected(16);
            }
        });

        // Hidden options use GONE so they take no space, and the measured width then counts only
        // the visible options.
        tv1.setVisibility(listContains(availableList, "4") ? View.VISIBLE : View.GONE);
        tv2.setVisibility(listContains(availableList, "9") ? View.VISIBLE : View.GONE);
        tv3.setVisibility(listContains(availableList, "16") ? View.VISIBLE : View.GONE);

        // The popup is created once; each call hands it the freshly inflated view and measures it.
        if (channelPopup == null) {
            channelPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Measuring before showing gives getMeasuredWidth a value for the offset below.
            view.measure(measureSpecFor(channelPopup.getWidth()), measureSpecFor(channelPopup.getHeight()));
            // Focusable plus outside-touchable makes a tap outside the popup dismiss it.
            channelPopup.setFocusable(true);
            channelPopup.setOutsideTouchable(true);
        } else {
            channelPopup.setContentView(view);
            view.measure(measureSpecFor(channelPopup.getWidth()), measureSpecFor(channelPopup.getHeight()));
        }
        // Right-aligns the popup with the anchor; for example, an anchor 400 px wide and content
        // 150 px wide give xoff 250.
        int xoff = anchorView.getWidth() - channelPopup.getContentView().getMeasuredWidth();
        channelPopup.showAsDropDown(anchorView, xoff, 0);
    }
}
