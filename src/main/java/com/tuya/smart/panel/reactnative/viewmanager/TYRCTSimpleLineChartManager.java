/*
 * Exposes a TYRCTSimpleLineChart to React Native as TYRCTLineChartView. Each prop is passed
 * straight to the chart's matching setter: axis sizes, font sizes and opacity as floats, colors as
 * strings, and the axis count and index as ints. The two array props, xAxisTitleArray and
 * pointArray, go through praseToString, which turns a ReadableArray into a String array holding
 * only its string entries.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.panel.reactnative.view.TYRCTSimpleLineChart;

import java.util.ArrayList;

/*******************************************
 ****TYRCTSimpleLineChartManager.java
 ****组件：js名字TYRCTLineChartView；
 ****功能：折线图
 ******************************************/
public class TYRCTSimpleLineChartManager extends SimpleViewManager<TYRCTSimpleLineChart> {

    private static final String TAG = "TYRCTLineChartView";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected TYRCTSimpleLineChart createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTSimpleLineChart(reactContext);
    }

    @ReactProp(name = "index")
    public void setIndex(final TYRCTSimpleLineChart chat, int alarmid) {
        chat.setIndex(alarmid);
    }

    /**
     * For the float props declared with defaultFloat = 0, removing the prop from JS sends 0 to the
     * chart.
     */
    @ReactProp(name = "yAxisHeight", defaultFloat = 0)
    public void setYAxisHeight(final TYRCTSimpleLineChart chat, float YAxisHeight) {
        chat.setYAxisHeight(YAxisHeight);
    }

    @ReactProp(name = "yAxisMax", defaultFloat = 0)
    public void setYAxisMax(final TYRCTSimpleLineChart chat, float yAxisMax) {
        chat.setYAxisMax(yAxisMax);
    }

    /**
     * yAxisNum declares no default, so ReactProp's int default of 0 is sent when the prop is
     * removed.
     */
    @ReactProp(name = "yAxisNum")
    public void setYAxisNum(final TYRCTSimpleLineChart chat, int yAxisNum) {
        chat.setYAxisNum(yAxisNum);
    }

    @ReactProp(name = "yTextColor")
    public void setYTextColor(final TYRCTSimpleLineChart chat, String color) {
        chat.setYTextColor(color);
    }

    @ReactProp(name = "yTextFontSize", defaultFloat = 0)
    public void setYTextFontSize(final TYRCTSimpleLineChart chat, float fontSize) {
        chat.setYTextFontSize(fontSize);
    }

    @ReactProp(name = "xAxisWidth", defaultFloat = 0)
    public void setXAxisWidth(final TYRCTSimpleLineChart chat, float xAxisWidth) {
        chat.setXAxisWidth(xAxisWidth);
    }

    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(final TYRCTSimpleLineChart chat, ReadableArray titleArray) {
        // Non-string titles are dropped, so an array of mixed types gives the chart fewer titles
        // than JS sent.
        chat.setXAxisTitleArray(praseToString(titleArray));
    }

    @ReactProp(name = "xTextColor")
    public void setXTextColor(final TYRCTSimpleLineChart chat, String color) {
        chat.setXTextColor(color);
    }

    @ReactProp(name = "xTextFontSize", defaultFloat = 0)
    public void setXTextFontSize(final TYRCTSimpleLineChart chat, float fontSize) {
        chat.setXTextFontSize(fontSize);
    }

    @ReactProp(name = "pointColor")
    public void setPointColor(final TYRCTSimpleLineChart chat, String color) {
        chat.setPointColor(color);
    }

    @ReactProp(name = "pointArray")
    public void setPointArray(final TYRCTSimpleLineChart chat, ReadableArray pointsArray) {
        // Points must be sent as strings, because praseToString drops numeric entries: [1, 2]
        // arrives as an empty array and ["3", 4] as ["3"].
        chat.setPointArray(praseToString(pointsArray));
    }

    @ReactProp(name = "pointTextColor")
    public void setPointTextColor(final TYRCTSimpleLineChart chat, String color) {
        chat.setPointTextColor(color);
    }

    @ReactProp(name = "pointTextFontSize", defaultFloat = 0)
    public void setPointTextFontSize(final TYRCTSimpleLineChart chat, float fontSize) {
        chat.setPointTextFontSize(fontSize);
    }

    @ReactProp(name = "shadowColor")
    public void setShadowColor(final TYRCTSimpleLineChart chat, String shadowColor) {
        chat.setShadowColor(shadowColor);
    }

    /**
     * shadowColorOpacity declares no defaultFloat, so a removed prop sends ReactProp's float
     * default of 0.
     */
    @ReactProp(name = "shadowColorOpacity")
    public void setShadowColorOpacity(final TYRCTSimpleLineChart chat, float shadowColorOpacity) {
        chat.setShadowColorOpacity(shadowColorOpacity);
    }

    /**
     * Walks the array by index and keeps only entries whose ReadableType is String; a null array
     * gives an empty result.
     */
    private String[] praseToString(ReadableArray array) {
        ArrayList<String> titleList = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            ReadableType type = array.getType(i);
            switch (type) {
                case String:
                    // add(...) appends to the end of the list, so skipped non-string entries
                    // leave no gaps.
                    titleList.add(array.getString(i));
                    break;
            }
        }
        // An empty list yields a new zero-length array rather than null, so the setters always
        // receive a non-null array.
        return titleList.size() == 0 ? new String[]{} : titleList.toArray(new String[titleList.size()]);
    }
}
