/*
 * React Native view group manager that creates TYRCTChartMarker views for JavaScript and applies
 * their "offset" prop to them.
 */
package com.tuya.chart.viewmanager

import android.content.Context

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.tuya.chart.mark.TYRCTChartMarker

class TYRCTMarkerViewManager : ViewGroupManager<TYRCTChartMarker>() {

    override fun createViewInstance(reactContext: ThemedReactContext?): TYRCTChartMarker {
        return TYRCTChartMarker(reactContext!! as Context)
    }

    override fun getName(): String {
        return "TYRCTChartMarker"
    }

    @ReactProp(name = "offset")
    fun setOffset(view: TYRCTChartMarker, offsets: ReadableMap) {
        // Reads "x" and "y" from the map as doubles and narrows them to floats before setting the
        // marker's offset.
        view.setOffset(offsets.getDouble("x").toFloat(), offsets.getDouble("y").toFloat())
    }

}
