/*
 * Renders one device's status badge in a home list row from two icon-and-text pairs inflated from
 * a layout, with the icons drawn in the icon font service's typeface when that service is found.
 * bindData picks one state in a fixed order: upgrading, offline, monitor, hidden flag, sensors,
 * and otherwise hidden. Each state sets the background, which views show, their paddings and text,
 * and a text colour that bindData then applies to all four views. initView must run before any
 * binding, because every helper uses the views it looks up.
 */
package com.tuya.smart.homepage.view.classic.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.homepage.view.bean.MonitorUIBean;
import com.calverex.smart.device.list.api.bean.SensorUIBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.R;

/**
 * 传感器状态显示控件
 */
public class SensorStatusView extends RelativeLayout {

    /**
     * Second icon and text pair, shown only for the second of two or more sensors.
     */
    private TextView sensorIcon2;
    private TextView sensorText2;

    private TextView sensorIcon1;
    private TextView sensorText1;

    /**
     * Static, so all instances share it; each initView overwrites it with the same dimension.
     */
    private static int spacing;

    /**
     * Null when the service is not registered; icons then keep the default typeface and
     * setIconText writes empty text.
     */
    private AbsIconFontService iconFontService;

    //告警图标
    private Spanned warningIcon = Html.fromHtml("\ue64f");

    public SensorStatusView(Context context) {
        super(context);

        initView();
    }

    public SensorStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        setPadding(padding, 0, padding, 0);
        spacing = (int)getResources().getDimension(R.dimen.dp_1);

        iconFontService = (AbsIconFontService) MicroServiceManager.getInstance()
                .findService(AbsIconFontService.class.getName());

        Typeface typeface = Typeface.DEFAULT;
        if (iconFontService != null) {
            typeface = iconFontService.getTypeface();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.homepage_classic_sensor_status, this);
        sensorIcon1 = (TextView) findViewById(R.id.tv_dev_sensor_icon1);
        sensorIcon2 = (TextView) findViewById(R.id.tv_dev_sensor_icon2);

        sensorText1 = (TextView) findViewById(R.id.tv_dev_sensor_dp1);
        sensorText2 = (TextView) findViewById(R.id.tv_dev_sensor_dp2);

        // getTypeface may return null, in which case the inflated TextViews keep their own
        // typeface.
        if (typeface != null) {
            sensorIcon1.setTypeface(typeface);
            sensorIcon2.setTypeface(typeface);
        }

        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the offline text on one line over the normal background and returns the fixed colour
     * that bindData applies to every view.
     */
    private int applyOfflineState() {
        int color = 0xffd7dce0;
        setBackgroundResource(R.drawable.homepage_classic_item_sensor_normal);

        sensorText1.setText(R.string.devicelist_offline_remind);
        sensorText1.setMaxLines(1);

        return color;
    }

    /**
     * Same as applyOfflineState, but with the upgrading text.
     */
    private int applyUpgradingState() {
        int color = 0xffd7dce0;
        setBackgroundResource(R.drawable.homepage_classic_item_sensor_normal);

        sensorText1.setText(R.string.sl_homepage_upgrading);
        sensorText1.setMaxLines(1);
        return color;
    }


    /**
     * Row heights are reset in the upgrading, offline, monitor and single-sensor branches and set
     * to wrap with two or more sensors. The hidden branches leave the heights from the previous
     * bind. The hidden flag is checked only after the upgrading, offline and monitor tests, so
     * those three states still show when the flag is set.
     */
    public void  bindData(MonitorUIBean monitor, List<SensorUIBean> sensors, int hiddenflag, boolean isOnline, boolean isUpgrading) {
        int textColor = 0xffffffff;
        int tintColor = 0xff81828b;
        // Cleared first so that a second icon from an earlier bind never lingers; the sensor
        // branch may fill it again.
        sensorIcon2.setText("");
        // Upgrading is tested before online status, so an offline device that is upgrading shows
        // the upgrading text.
        if (isUpgrading) {
            setVisibility(VISIBLE);
            resetItemHeight();

            sensorIcon1.setVisibility(GONE);
            sensorIcon2.setVisibility(GONE);
            sensorText2.setVisibility(GONE);
            sensorText1.setPadding(0, 0, 0, 0);
            textColor = applyUpgradingState();
        } else if (!isOnline) { // 离线
            setVisibility(VISIBLE);
            resetItemHeight();

            sensorIcon1.setVisibility(GONE);
            sensorIcon2.setVisibility(GONE);
            sensorText2.setVisibility(GONE);
            sensorText1.setPadding(0, 0, 0, 0);
            textColor = applyOfflineState();

        } else if (monitor != null) { // 监测类设备
            setVisibility(VISIBLE);
            resetItemHeight();

            sensorIcon2.setVisibility(GONE);
            sensorText2.setVisibility(GONE);
            sensorIcon1.setVisibility(VISIBLE);

            textColor = applyMonitorState(monitor, textColor, tintColor);
        } else if(isHidden(hiddenflag)){
            setVisibility(View.GONE);
        } else if (sensors != null && !sensors.isEmpty() &&!isHidden(hiddenflag)) { // 传感器类设备
            setVisibility(VISIBLE);
            sensorIcon1.setVisibility(VISIBLE);
            sensorIcon2.setVisibility(View.GONE);
            sensorText2.setVisibility(View.GONE);
            setBackgroundResource(R.drawable.homepage_classic_item_sensor_normal);
            if (sensors.size() >= 2) {
                setItemHeightWrap();
            } else {
                resetItemHeight();
            }
            setSensorState(sensors);
            textColor = 0xff81828b;
        } else { // 其他情况隐藏
            setVisibility(GONE);
        }

        // Runs in every branch, including the hidden ones, which get the default colour.
        sensorText1.setTextColor(textColor);
        sensorIcon1.setTextColor(textColor);

        sensorText2.setTextColor(textColor);
        sensorIcon2.setTextColor(textColor);
    }

    private int applyMonitorState(MonitorUIBean monitor, int textColor, int tintColor) {
        sensorText1.setMaxLines(2);
        sensorIcon1.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2), 0);
        sensorText1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_2), 0, 0, 0);

        textColor = applyMonitorLevel(monitor, textColor, tintColor);
        return textColor;
    }

    /**
     * Any nonzero flag hides the view; zero shows it.
     */
    private boolean isHidden(int flag) {
        return flag != 0;
    }

    /**
     * Shows at most two entries, because the loop stops at the third. bindData sets the first
     * pair's visibility and this method sets the second pair's.
     */
    private void setSensorState(List<SensorUIBean> sensors) {
        int size = sensors.size();

        for (int index = 0; index < size; index++) {
            SensorUIBean bean = sensors.get(index);
            if (index == 0) {
                setIconText(sensorIcon1, bean);

                sensorIcon1.setPadding(0, spacing, getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
                sensorText1.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_1), 0, 0, 0);

                sensorText1.setMaxLines(1);
                sensorText1.setText(bean.getContent());
            } else if (index == 1) {
                sensorIcon2.setVisibility(VISIBLE);
                sensorIcon2.setPadding(0, spacing, getResources().getDimensionPixelOffset(R.dimen.dp_1), 0);
                setIconText(sensorIcon2, bean);

                sensorText2.setVisibility(VISIBLE);
                sensorText2.setMaxLines(1);
                sensorText2.setText(bean.getContent());
            } else {
                break;
            }
        }
    }

    /**
     * Resets both heights, because an earlier bind with two or more sensors may have left them at
     * WRAP_CONTENT.
     */
    private void resetItemHeight() {
        sensorIcon1.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        sensorText1.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    private void setItemHeightWrap() {
        sensorIcon1.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        sensorText1.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Maps the bean's icon name to a glyph through the service and parses it as HTML; one specific
     * glyph value and a missing service both give empty text.
     */
    private void setIconText(TextView sensorText, SensorUIBean bean) {
        if (iconFontService != null) {
            String iconFont = iconFontService.getIconUnicode(bean.getIcon());
            if ("\ue658".equals(iconFont)){//无此类图标，默认设置为空
                sensorText.setText("");
            }else{
                sensorText.setText(Html.fromHtml(iconFont));
            }
        } else {
            sensorText.setText("");
        }
    }

    /**
     * Levels -1 and 1 both use the normal background and the tint colour, while 2 and 3 each have
     * their own background and colour. Any other level sets nothing, so the background and text
     * stay as the last bind left them and the incoming textColor is returned unchanged.
     */
    private int applyMonitorLevel(MonitorUIBean sensor, int textColor, int tintColor) {
        sensorText1.setMaxLines(2);
        switch (sensor.getLevel()) {

            case -1:
                setBackgroundResource(R.drawable.homepage_classic_item_sensor_normal);
                sensorIcon1.setText(warningIcon);
                sensorText1.setText(formatTimeStamp(sensor));
                textColor = tintColor;
                break;
            case 1:
                setBackgroundResource(R.drawable.homepage_classic_item_sensor_normal);
                sensorIcon1.setText(warningIcon);
                sensorText1.setText(formatTimeStamp(sensor));
                textColor = tintColor;
                break;
            case 2:
                setBackgroundResource(R.drawable.homepage_classic_item_monitor_slight);
                sensorIcon1.setText(warningIcon);
                sensorText1.setText(formatTimeStamp(sensor));
                textColor = 0xfff86e21;
                break;
            // Level 3 returns opaque white, the same value bindData starts with.
            case 3:
                setBackgroundResource(R.drawable.homepage_classic_item_monitor_serious);
                sensorIcon1.setText(warningIcon);
                sensorText1.setText(formatTimeStamp(sensor));
                textColor = 0xffffffff;
                break;
        }
        return textColor;
    }

    /**
     * Reads the system 12/24-hour setting on every call. A value of "12" gives month-day on the
     * first line and hour:minute with an AM/PM marker on the second. Any other value, including
     * null when the setting is unset, gives a 24-hour clock.
     */
    public String formatTimeStamp(MonitorUIBean sensor) {
        String timeFormat = "";
        String result = Settings.System.getString(getContext().getContentResolver(), Settings.System.TIME_12_24);
        if ("12".equals(result)) {
            timeFormat = "MM-dd\nhh:mma";
        } else {
            timeFormat = "MM-dd\nHH:mm";
        }
        // Uses the default locale, so the AM/PM marker text follows it.
        return new SimpleDateFormat(timeFormat, Locale.getDefault()).format(sensor.getTimeStamp());
    }

}
