/*
 * Builds the line chart manager. It turns each map in the `data` array into one `LineData`, keeps
 * the input order, and passes the list to the line chart view. Every other prop and command comes
 * from the shared chart manager.
 */
package com.tuya.chart.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.chart.view.TYRCTLineChartView;

import java.util.ArrayList;

import unnamed.LineData;

public class TYRCTLineChartManager extends TYRCTChartManager<TYRCTLineChartView> {

    public static final String REACT_CLASS = "TYRCLineChartView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected TYRCTLineChartView createViewInstance(ThemedReactContext reactContext) {
        return new TYRCTLineChartView(reactContext);
    }

    @Override
    public void setData(TYRCTLineChartView tyrctLineChartView, ReadableArray data) {
        ArrayList<LineData> lineDatas = new ArrayList<>();

        // Every element is read as a map. Unlike the bar manager, this one has no handling for
        // nested arrays.
        for (int i = 0; i < data.size(); i++) {
            LineData lineData = new LineData(data.getMap(i));
            lineDatas.add(lineData);
        }
        tyrctLineChartView.setData(lineDatas);
    }


}
