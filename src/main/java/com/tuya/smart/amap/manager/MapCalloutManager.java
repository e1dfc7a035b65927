/*
 * Base for the React callout view manager: it registers under the name AIRMapCallout, hands view
 * creation to a subclass through createView, and leaves the tooltip setter for that subclass to
 * implement.
 */
package com.tuya.smart.amap.manager;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class MapCalloutManager<T extends ViewGroup> extends ViewGroupManager {
    public abstract T createView(ThemedReactContext context);

    @Override
    public View createViewInstance(ThemedReactContext context) {
        return createView(context);
    }

    @Override
    public String getName() {
        return "AIRMapCallout";
    }

    @ReactProp(name = "tooltip", defaultBoolean = false)
    public abstract void setTooltip(T view, boolean tooltip);
}
