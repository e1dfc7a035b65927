/*
 * Holds the React Native view-manager logic that all chart types share. Prop setters turn bridge
 * maps into option objects and pass them to the view. A child that is a `TYRCTChartMarker` is
 * attached to the chart instead of being added as a normal child view. Four direct events are
 * exported, and two commands, `clear` and `refresh`, are dispatched by numeric id. Every setter
 * shown except the abstract `setData` stores its view in `mView`, which `clear()` and `refesh()`
 * act on. Subclasses supply the React name, create the view and convert `data`.
 */
package com.tuya.chart.viewmanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.chart.mark.TYRCTChartMarker;
import com.tuya.chart.view.TYRCTBaseChartView;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import unnamed.AxisOptions;
import unnamed.ChartDescription;
import unnamed.LegendOptions;

public abstract class TYRCTChartManager<T extends TYRCTBaseChartView> extends ViewGroupManager<T> {

    /**
     * Holds the view last touched by a prop setter until that view is dropped. Commands act on the
     * root passed to receiveCommand.
     */
    public T mView;

    @Override
    public void onDropViewInstance(T view) {
        // The reference is released only when the dropped view is the stored one, so a drop of
        // another instance leaves `mView` as it is.
        if (mView == view) {
            mView = null;
        }
        super.onDropViewInstance(view);
    }

    @Override
    public void addView(T parent, View child, int index) {

        // A marker is stored on the parent and given the parent's chart, and it never enters the
        // view hierarchy through `super.addView`.
        if (child instanceof TYRCTChartMarker) {
            parent.setMark((TYRCTChartMarker)child);
            TYRCTChartMarker marker = (TYRCTChartMarker)child;
            marker.setChartView(parent.getChart());
        } else {
            super.addView(parent, child, index);
        }
    }

    @ReactProp(name = "backgroundColor")
    public void setBackGroundColor(T view, String bgColor) {
        mView = view;
        view.setBackGroundColor(bgColor);
    }

    @ReactProp(name = "width")
    public void setWidth(T view, float width) {
        mView = view;
        // The cast truncates toward zero, so a width of 120.7 becomes 120.
        view.setWidth((int) width);
    }

    @ReactProp(name = "height")
    public void setHeight(T view, float height) {
        mView = view;
        view.setHeight((int) height);
    }

    @ReactProp(name = "yAxis")
    public void setYaxis(T view, ReadableMap yAxis) {
        mView = view;
        AxisOptions yaxis = new AxisOptions(yAxis);
        view.setYAxis(yaxis);
    }

    @ReactProp(name = "xAxis")
    public void setXaxis(T view, ReadableMap xAxis) {
        mView = view;
        AxisOptions xais = new AxisOptions(xAxis);
        view.setXAxis(xais);
    }

    @ReactProp(name = "title")
    public void setDescription(T view, ReadableMap map) {
        mView = view;
        ChartDescription description = new ChartDescription(map);
        view.setDescription(description);
    }

    /**
     * Each subclass decides how the raw array maps to its own entry types.
     */
    @ReactProp(name = "data")
    public abstract void setData(T view, ReadableArray data);

    @ReactProp(name = "legend")
    public void setLegend(T view, ReadableMap map) {
        mView = view;
        LegendOptions lengend = new LegendOptions(map);
        view.setLengen(lengend);
    }

    @ReactProp(name = "markType")
    public void setMarkType(T view, int type){
        mView = view;
        view.setMark(type);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        // Each entry maps a native event name to the JS prop that receives it. Here the two names
        // are the same, so `onScale` is delivered to an `onScale` handler.
        builder.put("onTranslate", MapBuilder.of("registrationName", "onTranslate"));
        builder.put("onScale", MapBuilder.of("registrationName", "onScale"));
        builder.put("onValueSelect", MapBuilder.of("registrationName", "onValueSelect"));
        builder.put("onNothingSelect", MapBuilder.of("registrationName", "onNothingSelect"));
        return builder.build();
    }

    /**
     * These ids must match the values that `getCommandsMap` returns, because `receiveCommand`
     * switches on them.
     */
    private static final int CLEARTAG = 1;
    private static final String CLEAR = "clear";

    private static final int REFRESHTAG = 2;
    private static final String REFRESH = "refresh";

    /**
     * Acts on the view last set through a prop, and does nothing if none has been set or that view
     * was dropped.
     */
    public void clear() {
        if (mView != null) {
            mView.clear();
        }
    }

    /**
     * Redraws through `invalidate` on `mView`, the same action as the `refresh` command.
     */
    public void refesh() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // A new map is built on each call and maps the JS command names to the ids above.
        Map<String, Integer> map = new HashMap<>();
        map.put(CLEAR, CLEARTAG);
        map.put(REFRESH, REFRESHTAG);
        return map;
    }

    @Override
    public void receiveCommand(T root, int commandId, @Nullable ReadableArray args) {
        // Unknown ids are ignored without an error.
        switch (commandId) {
            case CLEARTAG:
                root.clear();
                break;
            case REFRESHTAG:
                root.invalidate();
                break;
            default:
                break;
        }
    }
}
