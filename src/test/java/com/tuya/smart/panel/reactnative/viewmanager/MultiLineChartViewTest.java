package com.tuya.smart.panel.reactnative.viewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.syteno.stencil.R;
import com.tuya.smart.panel.reactnative.view.TYRCTMultiLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ReactPackageProvider;

/**
 * The panel's multi-line chart comes with the RN host's package list: its view holds the chart and
 * the y axis of its layout, and the style's width and height (dp) size them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiLineChartViewTest {

    @Test
    public void theStyleSizeSizesTheChartAndItsAxis() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTMultiLineChartManager manager = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                if ("TYRCTMultiLineChartView".equals(viewManager.getName())) {
                    manager = (TYRCTMultiLineChartManager) viewManager;
                }
            }
        }
        assertNotNull("TYRCTMultiLineChartView is not in the package list", manager);
        TYRCTMultiLineChart chart = manager.createViewInstance(new ThemedReactContext(context, activity));
        manager.setYAxisTitleArray(chart, JavaOnlyArray.of("0", "50", "100"));
        manager.setXAxisTitleArray(chart, JavaOnlyArray.of("1", "2", "3", "4"));
        manager.setXAxisPerWidth(chart, 40f);
        chart.setXAxisWidth(300);
        chart.setYAxisHeight(200);

        View lineChart = chart.findViewById(R.id.lineChart);
        View yAxis = chart.findViewById(R.id.yAxisView);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lineChart.measure(unspecified, unspecified);
        yAxis.measure(unspecified, unspecified);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density + 0.5f), lineChart.getMeasuredWidth());
        assertEquals((int) (200 * density + 0.5f), lineChart.getMeasuredHeight());
        assertEquals((int) (200 * density + 0.5f), yAxis.getMeasuredHeight());
    }
}
