/*
 * Base React Native view manager for map polygons, registered as "AIRMapPolygon". Subclasses
 * create the concrete view and apply each coordinate, color, width, z-index and geodesic prop that
 * React delivers through the annotated setters. At construction it reads display metrics once and
 * keeps them in a protected field that subclasses can use.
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

public abstract class MapPolygonManager<T extends ViewGroup> extends ViewGroupManager {

    /**
     * Filled in once by the constructor and never replaced afterwards; it is visible to
     * subclasses.
     */
    protected final DisplayMetrics metrics;

    @Override
    public View createViewInstance(ThemedReactContext context) {
        return createTypedViewInstance(context);
    }

    public abstract T createTypedViewInstance(ThemedReactContext context);

    public MapPolygonManager(ReactApplicationContext context) {
        super();
        // From API 17 on, getRealMetrics reports the full physical display size, including areas
        // taken by system bars; older devices fall back to the resource metrics, which can be
        // smaller.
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
        return "AIRMapPolygon";
    }

    @ReactProp(name = "coordinates")
    public abstract void setCoordinate(T view, ReadableArray coordinates);

    @ReactProp(customType = "Color", defaultInt = Color.RED, name = "strokeColor")
    public abstract void setStrokeColor(T view, int color);

    @ReactProp(customType = "Color", defaultInt = Color.RED, name = "fillColor")
    public abstract void setFillColor(T view, int color);

    @ReactProp(defaultFloat = 1f, name = "strokeWidth")
    public abstract void setStrokeWidth(T view, float width);

    @ReactProp(defaultFloat = 1f, name = "zIndex")
    public abstract void setZIndex(T view, float width);


    @ReactProp(defaultBoolean = false, name = "geodesic")
    public abstract void setGeodesic(T view, boolean geodesic);

    /**
     * Overrides the base manager's untyped zIndex setter so that the prop reaches the subclass.
     * The unchecked cast to T throws ClassCastException if React passes a view the subclass did
     * not create.
     */
    @Override
    @ReactProp(defaultFloat = 1f, name = "zIndex")
    public void setZIndex(View view, float zIndex) {
        setZIndex((T) view, zIndex);
    }
}
