/*
 * Exposes ChartMarkerView to React Native as TYRCTChartMarker, building one view per
 * createViewInstance call and passing the offset prop to the view's setOffset.
 */
package com.tuya.smart.rnplugin.tyrctchartmarker;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import unnamed.ChartMarkerView;

/**
 * 柱状折线坐标点提示文本
 *
 */
public class TYRCTChartMarkerManager extends SimpleViewManager<ChartMarkerView> implements ITYRCTChartMarkerSpec<ChartMarkerView> {

    /**
     * Holds the context from the most recent createViewInstance call; null until the first view is
     * created.
     */
    private ReactContext mReactContext;

    public ReactContext getReactContext() {
        return mReactContext;
    }

    @ReactProp(name = "offset")
    public void setOffset(View view, ReadableMap offset) {
        setOffset((ChartMarkerView) view, offset);
    }

    @Override
    public String getName() {
        return "TYRCTChartMarker";
    }

    @Override
    public ChartMarkerView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new ChartMarkerView(reactContext);
    }

    @ReactProp(name = "offset")
    public void setOffset(ChartMarkerView chartMarkerView, ReadableMap offset) {
        // Both coordinates arrive as doubles from the JavaScript map and are narrowed to float.
        chartMarkerView.setOffset((float) offset.getDouble("X"), (float) offset.getDouble("y"));
    }
}
