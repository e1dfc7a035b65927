/*
 * Shows up to two sensor readings, each as an icon-font glyph next to a one-line value, inside a
 * centered RelativeLayout inflated from a fixed layout. init inflates the layout, finds the four
 * text views and applies the icon typeface when one exists. setSensorState then walks the bean
 * list and binds the first two entries, with bindIcon turning each bean's icon name into a glyph.
 * gapSize and itemWidth are static, so every instance shares them.
 */
package com.tuya.smart.homepage.device.list.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.device.list.api.bean.SensorUIBean;

import java.util.List;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.DimenRes;
import unnamed.IconFont;
import unnamed.IdRes5;
import unnamed.LayoutRes8;

public class SensorStatusView extends RelativeLayout {

    public TextView sensorIcon1, sensorIcon2;
    public TextView sensorDp1, sensorDp2;

    public Spanned placeholderIcon = Html.fromHtml("\uE64F");

    public static int gapSize;// 传感器图标的顶部间距
    /**
     * Computed once, by the first instance, as a quarter of the screen width less dp_20; for
     * example, a 1080 px screen with dp_20 at 60 px gives (1080 - 60) / 4 = 255.
     */
    public static int itemWidth;

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void setSensorState(List<SensorUIBean> sensorUIBeans) {

        // An empty list leaves both pairs as inflated; the second pair is made visible only when a
        // second bean exists.
        for (int i = 0, l = sensorUIBeans.size(); i < l; i++) {
            final SensorUIBean sensorUIBean = sensorUIBeans.get(i);
            switch (i) {
                case 0:
                    bindIcon(sensorIcon1, sensorUIBean);

                    // The icon gets the shared top gap and a 1 dp right inset, and its value text
                    // gets a matching 1 dp left inset.
                    sensorIcon1.setPadding(0, gapSize, getResources().getDimensionPixelOffset(DimenRes.dp_1), 0);
                    sensorDp1.setPadding(getResources().getDimensionPixelOffset(DimenRes.dp_1), 0, 0, 0);
                    sensorDp1.setMaxLines(1);
                    sensorDp1.setText(sensorUIBean.getContent());
                    break;
                case 1:
                    sensorIcon2.setVisibility(VISIBLE);
                    sensorIcon2.setPadding(0, gapSize, getResources().getDimensionPixelOffset(DimenRes.dp_1), 0);
                    bindIcon(sensorIcon2, sensorUIBean);
                    sensorDp2.setVisibility(VISIBLE);
                    sensorDp2.setMaxLines(1);
                    sensorDp2.setText(sensorUIBean.getContent());
                    break;
                // Entries past the second are ignored, since there are only two icon and value
                // slots.
                default:
                    return;
            }
        }
    }

    public final void init() {
        int devicePaddingHor = getResources().getDimensionPixelOffset(DimenRes.dp_4);
        setPadding(devicePaddingHor, 0, devicePaddingHor, 0);

        // Unlike itemWidth, this is reassigned on every init, so the latest instance's resources
        // set it for all instances.
        gapSize = (int) getResources().getDimension(DimenRes.dp_1);
        if (itemWidth == 0) {
            itemWidth = (Utils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(DimenRes.dp_20)) / 4;
        }

        View parentView = LayoutInflater.from(getContext()).inflate(LayoutRes8.homepage_classic_sensor_status, this);

        sensorIcon1 = (TextView) parentView.findViewById(IdRes5.tv_dev_sensor_icon1);
        sensorIcon2 = (TextView) parentView.findViewById(IdRes5.tv_dev_sensor_icon2);
        sensorDp1 = (TextView) parentView.findViewById(IdRes5.tv_dev_sensor_dp1);
        sensorDp2 = (TextView) parentView.findViewById(IdRes5.tv_dev_sensor_dp2);

        if (IconFont.getTypeface() != null) {
            sensorIcon1.setTypeface(IconFont.getTypeface());
            sensorIcon2.setTypeface(IconFont.getTypeface());
        }


        setGravity(Gravity.CENTER);

    }

    public final void bindIcon(TextView textView, SensorUIBean sensorUIBean) {
        if (IconFont.getIconService() != null) {
            String iconCode = IconFont.getIconService().getIconUnicode(sensorUIBean.getIcon());

            // This one code point is blanked instead of drawn; with no icon service the view is
            // blanked too.
            if ("\uE658".equals(iconCode)) {
                textView.setText("");
            } else {
                textView.setText(Html.fromHtml(iconCode));
            }
        } else {
            textView.setText("");
        }
    }

}
