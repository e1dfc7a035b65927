/*
 * Two Robolectric tests drive TYRCTMultiLineChart through the manager that multiLineChartManager
 * finds in the host's package list. The first checks that the axis width and height set on the
 * chart become the measured pixel sizes of its line chart and y-axis children. The second checks
 * that titles and data sent after a first measure still reach the drawn output.
 * measureLayOutAndDraw renders one child into an offscreen canvas, whose Robolectric shadow
 * records the text and paths drawn on it.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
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
        TYRCTMultiLineChartManager manager = multiLineChartManager(activity, context);
        TYRCTMultiLineChart chart = manager.createViewInstance(new ThemedReactContext(context, activity));
        // Titles and the per-column width go through the manager, as props from JavaScript would;
        // the axis width and height below are set on the view directly.
        manager.setYAxisTitleArray(chart, JavaOnlyArray.of("0", "50", "100"));
        manager.setXAxisTitleArray(chart, JavaOnlyArray.of("1", "2", "3", "4"));
        manager.setXAxisPerWidth(chart, 40f);
        // 300 and 200 are in dp; the asserts convert them to pixels with the display density.
        chart.setXAxisWidth(300);
        chart.setYAxisHeight(200);

        View lineChart = chart.findViewById(R.id.lineChart);
        View yAxis = chart.findViewById(R.id.yAxisView);
        // UNSPECIFIED with size 0 puts no parent limit on the child, so the measured size can come
        // only from what the chart set on it.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lineChart.measure(unspecified, unspecified);
        yAxis.measure(unspecified, unspecified);
        float density = activity.getResources().getDisplayMetrics().density;
        // dp become pixels as (int)(dp * density + 0.5): at density 1.0 that is 300, and at
        // density 2.0 it is 600.
        assertEquals((int) (300 * density + 0.5f), lineChart.getMeasuredWidth());
        assertEquals((int) (200 * density + 0.5f), lineChart.getMeasuredHeight());
        // The y axis must match the chart's height; its width is not checked.
        assertEquals((int) (200 * density + 0.5f), yAxis.getMeasuredHeight());
    }

    /**
     * Both children are measured while no titles or data exist, as when props arrive after a
     * layout pass. Then one y title, two x titles and a two-value series are sent and the children
     * are drawn again.
     */
    @Test
    public void aChartMeasuredBeforeItsTitlesArriveDrawsASingleYTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        TYRCTMultiLineChartManager manager = multiLineChartManager(activity, context);
        TYRCTMultiLineChart chart = manager.createViewInstance(new ThemedReactContext(context, activity));
        manager.setXAxisPerWidth(chart, 40f);
        chart.setXAxisWidth(300);
        chart.setYAxisHeight(200);
        View lineChart = chart.findViewById(R.id.lineChart);
        View yAxis = chart.findViewById(R.id.yAxisView);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Here the y axis is measured before the line chart, the reverse of the first test.
        yAxis.measure(unspecified, unspecified);
        lineChart.measure(unspecified, unspecified);

        manager.setYAxisTitleArray(chart, JavaOnlyArray.of("0"));
        manager.setXAxisTitleArray(chart, JavaOnlyArray.of("1", "2"));
        // The data map keys a series name to its values, which are given as strings.
        manager.setDataList(chart, JavaOnlyMap.of("power", JavaOnlyArray.of("0", "0")));
        Canvas yAxisCanvas = measureLayOutAndDraw(yAxis);
        Canvas lineCanvas = measureLayOutAndDraw(lineChart);
        // getTextHistoryCount counts every text draw on this canvas, so 1 means the single title
        // was drawn once and no other text was drawn.
        assertEquals(1, shadowOf(yAxisCanvas).getTextHistoryCount());
        assertEquals("0", shadowOf(yAxisCanvas).getDrawnTextEvent(0).text);
        // hasDrawnPath only says that at least one path was drawn on the line chart's canvas.
        assertTrue(shadowOf(lineCanvas).hasDrawnPath());
    }

    /**
     * Scans every package without stopping, so the last manager with that name wins; assertNotNull
     * fails the calling test if no package provides one.
     */
    private static TYRCTMultiLineChartManager multiLineChartManager(Activity activity, ReactApplicationContext context) {
        TYRCTMultiLineChartManager manager = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                if ("TYRCTMultiLineChartView".equals(viewManager.getName())) {
                    manager = (TYRCTMultiLineChartManager) viewManager;
                }
            }
        }
        assertNotNull("TYRCTMultiLineChartView is not in the package list", manager);
        return manager;
    }

    /**
     * Measures the view with no limit, lays it out from the origin at its own measured size, and
     * draws it once into a new 400x400 ARGB bitmap. The returned canvas is the one drawn on, so
     * its shadow holds the draw history the asserts read.
     */
    private static Canvas measureLayOutAndDraw(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }
}
