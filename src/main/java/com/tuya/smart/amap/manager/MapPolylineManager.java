/*
 * Base React Native view manager for map polylines, registered as "AIRMapPolyline". It has the
 * same structure as the polygon manager but without a fill color. Views come from the subclass
 * factory, and the annotated setters receive each prop from JavaScript. The constructor captures
 * the display metrics for subclasses to use.
 */
package com.tuya.smart.amap.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class MapPolylineManager<T extends ViewGroup> extends ViewGroupManager {

    protected final DisplayMetrics metrics;

    @Override
    public View createViewInstance(ThemedReactContext context) {
        return createTypedViewInstance(context);
    }

    public abstract T createTypedViewInstance(ThemedReactContext context);

    public MapPolylineManager(ReactApplicationContext context) {
        super();
        // getRealMetrics exists only from API 17, so older devices read the resource metrics
        // instead; these may leave out space used by system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    @Override
    public String getName() {
        return "AIRMapPolyline";
    }

    @ReactProp(name = "coordinates")
    public abstract void setCoordinate(T view, ReadableArray coordinates);

    @ReactProp(customType = "Color", defaultInt = Color.RED, name = "strokeColor")
    public abstract void setStrokeColor(T view, int color);

    @ReactProp(defaultFloat = 1f, name = "strokeWidth")
    public abstract void setStrokeWidth(T view, float width);

    @ReactProp(defaultFloat = 1f, name = "zIndex")
    public abstract void setZIndex(T view, float width);

    @ReactProp(defaultBoolean = false, name = "geodesic")
    public abstract void setGeodesic(T view, boolean geodesic);

    /**
     * React calls this untyped version. It casts the view to T and hands it to the abstract typed
     * setter; a view of any other type fails with ClassCastException.
     */
    @Override
    @ReactProp(defaultFloat = 1f, name = "zIndex")
    public void setZIndex(View view, float zIndex) {
        setZIndex((T) view, zIndex);
    }
}
