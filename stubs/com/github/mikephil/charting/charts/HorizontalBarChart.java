// Stand-in for the chart library's horizontal bar chart (MPAndroidChart; no registry that this build
// reaches serves it). A renderer: this view draws no chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalBarChart extends View {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
