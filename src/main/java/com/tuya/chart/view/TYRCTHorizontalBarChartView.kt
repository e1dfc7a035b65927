/*
 * Horizontal bar chart view that passes bar data and group spacing from callers to a
 * BarChartPresenter bound to the base view's mView chart.
 */
package com.tuya.chart.view

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.HorizontalBarChart

import unnamed.BarChartPresenter
import unnamed.BarData
import unnamed.BarGroupSpace

class TYRCTHorizontalBarChartView : TYRCTBaseChartView<HorizontalBarChart> {

    /**
     * Created while the view is being constructed, from the same mView that setData passes again
     * on each call.
     */
    private val presenter = BarChartPresenter(mView)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setData(dataLines: List<List<BarData>>) {
        presenter.setData(dataLines, mView)
    }

    fun setBarGroupSpace(barGroupSpace: BarGroupSpace) {
        presenter.setBarGroupSpace(barGroupSpace)
    }
}
