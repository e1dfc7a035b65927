/*
 * React Native view manager for the multi-line chart, registered as "TYRCTMultiLineChartView".
 * Prop setters convert bridge values into plain Java arrays and maps before handing them to the
 * chart. After each prop batch, onAfterUpdateTransaction copies the style width and height from
 * the stored shadow node into the chart's axis sizes, so createShadowNodeInstance must have run
 * before any update completes.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.panel.reactnative.view.TYRCTMultiLineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TYRCTMultiLineChartManager extends SimpleViewManager<TYRCTMultiLineChart> {

    private final static String TAG = "TYRCTMultiLineChartView";

    /**
     * Only the most recently created shadow node is kept, and every chart this manager updates
     * reads its size from that one node.
     */
    private LayoutShadowNode mNode;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        mNode = super.createShadowNodeInstance();
        return mNode;
    }

    @Override
    protected TYRCTMultiLineChart createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTMultiLineChart(reactContext);
    }

    @Override
    protected void onAfterUpdateTransaction(TYRCTMultiLineChart view) {
        // Style width and height become the chart's x-axis width and y-axis height.
        view.setXAxisWidth(mNode.getStyleWidth().value);
        view.setYAxisHeight(mNode.getStyleHeight().value);
    }

    /**
     * No default is declared, so removing the prop passes 0.
     */
    @ReactProp(name = "index")
    public void setIndex(TYRCTMultiLineChart chat, int index){
        chat.setIndex(index);
    }

    @ReactProp(name = "isShowGrid")
    public void setIsShowGrid(TYRCTMultiLineChart chat, boolean value){
        chat.setIsShowGrid(value);
    }

    /**
     * Colors are forwarded as raw strings; removing the prop passes null.
     */
    @ReactProp(name = "gridColor")
    public void setGridColor(TYRCTMultiLineChart chat, String value){chat.setGridColor(value);}

    @ReactProp(name = "axisLineColor")
    public void setAxisLineColor(TYRCTMultiLineChart chat, String value){chat.setAxisLineColor(value);}

    /**
     * Non-string titles are dropped, so [0, "10"] becomes ["10"].
     */
    @ReactProp(name = "yAxisTitleArray")
    public void setYAxisTitleArray(TYRCTMultiLineChart chat, ReadableArray value){chat.setYAxisTitleArray(parseToString(value));}

    @ReactProp(name = "yTextColor")
    public void setYTextColor(TYRCTMultiLineChart chat, String value){chat.setYTextColor(value);}

    @ReactProp(name = "yTextFontSize", defaultFloat = 0.0f)
    public void setYTextFontSize(TYRCTMultiLineChart chat, float value){chat.setYTextFontSize(value);}

    @ReactProp(name = "xAxisPerWidth", defaultFloat = 0.0f)
    public void setXAxisPerWidth(TYRCTMultiLineChart chat, float value){
        chat.setXAxisPerWidth(value);
    }

    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(TYRCTMultiLineChart chat, ReadableArray value){
        chat.setXAxisTitleArray(parseToString(value));
    }

    @ReactProp(name = "xTextColor")
    public void setXTextColor(TYRCTMultiLineChart chat, String value){
        chat.setXTextColor(value);
    }

    @ReactProp(name = "xTextFontSize", defaultFloat = 0.0f)
    public void setXTextFontSize(TYRCTMultiLineChart chat, float value){
        chat.setXTextFontSize(value);
    }

    /**
     * Only keys whose value is an array are kept, and each array is reduced to its string entries;
     * {a: ["1", 2], b: 3} becomes {a: ["1"]}. The chart receives a new map on every update.
     */
    @ReactProp(name = "dataList")
    public void setDataList(TYRCTMultiLineChart chat, ReadableMap value){
        final ReadableMapKeySetIterator iterator = value.keySetIterator();
        Map<String, String[]> map = new HashMap<>();
        while (iterator.hasNextKey()){
            final String key = iterator.nextKey();
            final ReadableType type = value.getType(key);
            switch (type){
                case Array:map.put(key, parseToString(value.getArray(key)));
            }
        }
        chat.setPointsMap(map);
    }

    /**
     * Keeps only string-valued entries; {a: "#f00", b: 1} gives {a: "#f00"}. A key present here
     * but absent from dataList is passed through without any matching.
     */
    @ReactProp(name = "lineColors")
    public void setLineColors(TYRCTMultiLineChart chat, ReadableMap value){
        final ReadableMapKeySetIterator iterator = value.keySetIterator();
        Map<String, String> map = new HashMap<>();
        while (iterator.hasNextKey()){
            final String key = iterator.nextKey();
            final ReadableType type = value.getType(key);
            switch (type){
                case String: map.put(key, value.getString(key));
            }
        }

        chat.setPointsColorMap(map);
    }

    /**
     * Removing this prop passes 0, the default for int props.
     */
    @ReactProp(name = "xAxisInterval")
    public void setXAxisInterval(TYRCTMultiLineChart chat, int value){
        chat.setXAxisInterval(value);
    }

    @ReactProp(name = "yAxisUnit")
    public void setYAxisUnit(TYRCTMultiLineChart chat, String value){
        chat.setYAxisUnit(value);
    }

    @ReactProp(name = "isShowTips")
    public void setIsShowTips(TYRCTMultiLineChart chat, boolean value){
        chat.setIsShowTips(value);
    }

    /**
     * Same conversion as in the curve chart manager. Non-string entries are skipped.
     */
    private String[] parseToString(ReadableArray array){
        ArrayList<String> strings = new ArrayList<>();
        // A null array ends the loop at once and yields an empty array.
        for (int i=0; array != null && i< array.size();i++){
            final ReadableType type = array.getType(i);
            switch (type){
                case String:
                    strings.add(array.getString(i));
            }
        }

        return strings.size() == 0 ? new String[0] : strings.toArray(new String[strings.size()]);
    }
}
