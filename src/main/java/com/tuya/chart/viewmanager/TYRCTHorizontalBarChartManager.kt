/*
 * React Native view manager that exposes the horizontal bar chart to JavaScript under the
 * REACT_CLASS name. It creates one view per instance, turns the incoming data array into a list of
 * bar groups, and builds a BarGroupSpace from the "group" map before handing each to the view.
 */
package com.tuya.chart.viewmanager

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.tuya.chart.view.TYRCTHorizontalBarChartView

import unnamed.BarData
import unnamed.BarGroupSpace

class TYRCTHorizontalBarChartManager : TYRCTChartManager<TYRCTHorizontalBarChartView>() {


    companion object {
        //js component name
        private var REACT_CLASS = "TYRCTHorizontalBarChartView"
    }


    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): TYRCTHorizontalBarChartView {
        return TYRCTHorizontalBarChartView(reactContext)
    }

    /**
     * Each top-level entry becomes one group. A nested array keeps all its maps together as one
     * group, and a single map becomes a one-item group, so [[a, b], c] yields [[a, b], [c]].
     */
    override fun setData(view: TYRCTHorizontalBarChartView, array: ReadableArray) {
        val dataBars = ArrayList<List<BarData>>()
        for (i in 0 until array.size()) {
            if (array.getType(i) == ReadableType.Array) { // 数组类型，说明需要组合成柱状
                val array = array.getArray(i)
                val bars = ArrayList<BarData>()
                for (j in 0 until array.size()) {
                    bars.add(BarData(array.getMap(j)))
                }
                dataBars.add(bars)
            } else {
                val bar = BarData(array.getMap(i))
                dataBars.add(listOf(bar))
            }
        }
        view.setData(dataBars)
    }

    /**
     * The whole map is given to BarGroupSpace, and no keys are checked here.
     */
    @ReactProp(name = "group")
    fun setBarGroupSpace(view: TYRCTHorizontalBarChartView, map: ReadableMap) {
        view.setBarGroupSpace(BarGroupSpace(map))
    }

}
