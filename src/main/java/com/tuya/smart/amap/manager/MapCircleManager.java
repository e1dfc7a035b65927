/*
 * Base for the React circle view manager, registered as AIRMapCircle. The constructor captures
 * display metrics once, for subclasses to scale sizes with. View creation and every circle prop
 * (center, radius, colors, stroke width, z-order) are left to subclass implementations. The
 * View-typed zIndex setter casts its view to T and forwards to the typed one.
 */
package com.tuya.smart.amap.manager;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class MapCircleManager<T extends ViewGroup> extends ViewGroupManager {
    protected final DisplayMetrics metrics;

    public MapCircleManager(ReactApplicationContext reactContext) {
        // From API 17 getRealMetrics is available and fills a fresh DisplayMetrics from the
        // default display; earlier versions lack it, so the resource metrics are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) reactContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(this.metrics);
        } else {
            this.metrics = reactContext.getResources().getDisplayMetrics();
        }
    }

    public abstract T createView(ThemedReactContext context);

    @Override
    public View createViewInstance(ThemedReactContext context) {
        return createView(context);
    }

    @Override
    @ReactProp(name = "zIndex", defaultFloat = 1f)
    public void setZIndex(View view, float zIndex) {
        // The view must be the T that createView built; otherwise the cast fails once the subclass
        // method is reached.
        setZIndex((T) view, zIndex);
    }

    @Override
    public String getName() {
        return "AIRMapCircle";
    }

    @ReactProp(name = "center")
    public abstract void setCenter(T view, ReadableMap center);

    @ReactProp(name = "radius", defaultDouble = 0)
    public abstract void setRadius(T view, double radius);

    /**
     * 0xFFFF0000 is opaque red in ARGB, used when fillColor is not set.
     */
    @ReactProp(name = "fillColor", customType = "Color", defaultInt = 0xFFFF0000)
    public abstract void setFillColor(T view, int color);

    @ReactProp(name = "strokeColor", customType = "Color", defaultInt = 0xFFFF0000)
    public abstract void setStrokeColor(T view, int color);

    @ReactProp(name = "strokeWidth", defaultFloat = 1f)
    public abstract void setStrokeWidth(T view, float width);

    @ReactProp(name = "zIndex", defaultFloat = 1f)
    public abstract void setZIndex(T view, float zIndex);
}
