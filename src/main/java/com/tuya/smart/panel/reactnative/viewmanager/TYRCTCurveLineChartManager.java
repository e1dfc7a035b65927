/*
 * React Native view manager that exposes the curve line chart to JavaScript under the name
 * "TYRCTCurveChartView". React calls createViewInstance once per native view, then calls each
 * @ReactProp setter whenever that JS prop changes; each setter forwards the value to the chart's
 * matching setter. Array props pass through praseToString first, so the chart only ever receives
 * String arrays.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.panel.reactnative.view.TYRCTCurveLineChart;

import java.util.ArrayList;

public class TYRCTCurveLineChartManager extends SimpleViewManager<TYRCTCurveLineChart> {

    private final static String TAG = "TYRCTCurveChartView";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected TYRCTCurveLineChart createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTCurveLineChart(reactContext);
    }

    /**
     * No default is declared, so when the prop is removed React passes 0.
     */
    @ReactProp(name = "index")
    public void setIndex(TYRCTCurveLineChart chat, int index){
        chat.setIndex(index);
    }

    @ReactProp(name = "yAxisHeight", defaultFloat = 0.0f)
    public void setYAxisHeight(TYRCTCurveLineChart chat, float value){
        chat.setYAxisHeight(value);
    }

    /**
     * Color props arrive as raw strings and are passed on unchanged; removing the prop passes
     * null.
     */
    @ReactProp(name = "yTextColor")
    public void setYTextColor(TYRCTCurveLineChart chat, String value){
        chat.setYTextColor(value);
    }

    @ReactProp(name = "yTextFontSize", defaultFloat = 0.0f)
    public void setYTextFontSize(TYRCTCurveLineChart chat, float value){
        chat.setYTextFontSize(value);
    }

    @ReactProp(name = "xAxisWidth", defaultFloat = 0.0f)
    public void setXAxisWidth(TYRCTCurveLineChart chat, float value){
        chat.setXAxisWidth(value);
    }

    /**
     * Numeric entries in the JS array are dropped by the conversion, so titles must be sent as
     * strings.
     */
    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(TYRCTCurveLineChart chat, ReadableArray value){
        chat.setXAxisTitleArray(praseToString(value));
    }

    @ReactProp(name = "xTextColor")
    public void setXTextColor(TYRCTCurveLineChart chat, String value){
        chat.setXTextColor(value);
    }

    @ReactProp(name = "xTextFontSize", defaultFloat = 0.0f)
    public void setXTextFontSize(TYRCTCurveLineChart chat, float value){
        chat.setXTextFontSize(value);
    }

    @ReactProp(name = "pointColor")
    public void setPointColor(TYRCTCurveLineChart chat, String value){
        chat.setPointColor(value);
    }

    /**
     * Points must also be strings; [36.5, "37"] reaches the chart as ["37"].
     */
    @ReactProp(name = "pointArray")
    public void setPointArray(TYRCTCurveLineChart chat, ReadableArray value){
        chat.setPointArray(praseToString(value));
    }

    @ReactProp(name = "pointTextFontSize", defaultFloat = 0.0f)
    public void setPointTextFontSize(TYRCTCurveLineChart chat, float value){
        chat.setPointTextFontSize(value);
    }

    /**
     * Removing this prop passes 0, the default for int props.
     */
    @ReactProp(name = "xAxisIntervalNum")
    public void setmXAxisIntervalNum(TYRCTCurveLineChart chat, int value){
        chat.setmXAxisIntervalNum(value);
    }

    @ReactProp(name = "isCentigrade", defaultBoolean = false)
    public void setIsCentigrade(TYRCTCurveLineChart chat, boolean value){
        chat.setIsCentigrade(value);
    }

    @ReactProp(name = "normalTempAreaColor")
    public void setNormalTempAreaColor(TYRCTCurveLineChart chat, String value){
        chat.setNormalTempAreaColor(value);
    }

    @ReactProp(name = "lowFeverTempAreaColor")
    public void setLowFeverTempAreaColor(TYRCTCurveLineChart chat, String value){
        chat.setLowFeverTempAreaColor(value);
    }

    @ReactProp(name = "highFeverTempAreaColor")
    public void setHighFeverTempAreaColor(TYRCTCurveLineChart chat, String value){
        chat.setHighFeverTempAreaColor(value);
    }

    /**
     * No defaultFloat is given here, so removing an opacity prop passes 0.0f.
     */
    @ReactProp(name = "normalTempColorOpacity")
    public void setNormalTempColorOpacity(TYRCTCurveLineChart chat, float value){
        chat.setNormalTempColorOpacity(value);
    }

    @ReactProp(name = "lowFeverColorOpacity")
    public void setLowFeverColorOpacity(TYRCTCurveLineChart chat, float value){
        chat.setLowFeverColorOpacity(value);
    }

    @ReactProp(name = "highFeverColorOpacity")
    public void setHighFeverColorOpacity(TYRCTCurveLineChart chat, float value){
        chat.setHighFeverColorOpacity(value);
    }

    /**
     * The four point text color props map to chart setters whose names differ from the JS prop
     * names.
     */
    @ReactProp(name = "normalPointTextColor")
    public void setmPointNormalTextColor(TYRCTCurveLineChart chat, String value){
        chat.setmPointNormalTextColor(value);
    }

    @ReactProp(name = "lowFeverPointTextColor")
    public void setmPointLowFeverTextColor(TYRCTCurveLineChart chat, String value){
        chat.setmPointLowFeverTextColor(value);
    }

    @ReactProp(name = "highFeverPointTextColor")
    public void setmPointHighFeverTextColor(TYRCTCurveLineChart chat, String value){
        chat.setmPointHighFeverTextColor(value);
    }

    @ReactProp(name = "otherPointTextColor")
    public void setmPointOtherTextColor(TYRCTCurveLineChart chat, String value){
        chat.setmPointOtherTextColor(value);
    }

    /**
     * Keeps only String entries, appended in their original order. For example, [1, "a"]
     * gives ["a"].
     */
    private String[] praseToString(ReadableArray array){
        ArrayList<String> strings = new ArrayList<>();
        // A null array ends the loop at once and yields an empty array.
        for (int i=0; array != null && i< array.size();i++){
            final ReadableType type = array.getType(i);
            switch (type){
                case String:
                    strings.add(array.getString(i));
            }
        }

        // Both branches give an array sized to the strings kept; an empty result is a new
        // zero-length array.
        return strings.size() == 0 ? new String[0] : strings.toArray(new String[strings.size()]);
    }
}
