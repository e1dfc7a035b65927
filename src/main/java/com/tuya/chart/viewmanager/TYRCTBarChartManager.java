/*
 * Turns the React `data` array into groups of bars and passes group spacing to the bar chart view
 * that this manager registers. Each top-level element becomes one group. A nested array gives a
 * group with one bar per map in it, and a plain map gives a group with a single bar. The common
 * props, the marker handling, the events and the commands all come from the shared chart manager.
 */
package com.tuya.chart.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.chart.view.TYRCTBarChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BarData;
import unnamed.BarGroupSpace;

public class TYRCTBarChartManager extends TYRCTChartManager<TYRCTBarChartView> {
    public static final String REACT_CLASS = "TYRCBarChartView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected TYRCTBarChartView createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTBarChartView(reactContext);
    }

    @Override
    public void setData(TYRCTBarChartView tyrctBarChartView, ReadableArray data) {
        // Outer list order follows the input order. For example, `[{a}, [{b}, {c}]]` gives two
        // groups, one of size 1 and one of size 2.
        List<List<BarData>> totalData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each element is checked by type, so arrays and maps can be mixed freely in one
            // `data` value.
            if (data.getType(i) == ReadableType.Array) {
                ReadableArray array = data.getArray(i);
                List<BarData> groups = new ArrayList<>();
                for (int j = 0; j < array.size(); j++) {
                    BarData bar = new BarData(array.getMap(j));
                    groups.add(bar);
                }
                totalData.add(groups);
            } else {
                // `Arrays.asList` gives a fixed-size list here, unlike the `ArrayList` that nested
                // arrays produce.
                BarData bar = new BarData(data.getMap(i));
                totalData.add(Arrays.asList(bar));
            }
        }
        tyrctBarChartView.setData(totalData);
    }

    /**
     * The `group` map is wrapped as a `BarGroupSpace` and handed to the view unchanged.
     */
    @ReactProp(name = "group")
    public void setBarGroupSpace(TYRCTBarChartView view, ReadableMap map) {
        BarGroupSpace space = new BarGroupSpace(map);
        view.setBarGroupSpace(space);
    }
}
