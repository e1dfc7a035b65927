/*
 * Base React Native view manager for map markers, registered under the name "AIRMapMarker". React
 * creates each marker through createViewInstance, which hands off to the subclass factory, and
 * then calls the annotated setters whenever the matching JavaScript prop changes. When a prop is
 * unset, React passes the default given in its annotation.
 */
package com.tuya.smart.amap.manager;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class MapMarkerManager<T extends ViewGroup> extends ViewGroupManager {

    @Override
    public View createViewInstance(ThemedReactContext context) {
        // Forwards to the typed factory so each subclass can return its own concrete ViewGroup
        // type while React still sees a plain View.
        return createTypedViewInstance(context);
    }

    public abstract T createTypedViewInstance(ThemedReactContext context);

    @Override
    public String getName() {
        return "AIRMapMarker";
    }

    @ReactProp(name = "coordinate")
    public abstract void setCoordinate(T view, ReadableMap coordinate);


    /**
     * React converts the JavaScript color value to an int; Color.RED is passed when the prop is
     * absent or reset to null.
     */
    @ReactProp(customType = "Color", defaultInt = Color.RED, name = "pinColor")
    public abstract void setPinColor(T view, int pinColor);

    @ReactProp(name = "title")
    public abstract void setTitle(T view, String title);

    @ReactProp(name = "description")
    public abstract void setDescription(T view, String description);

    @ReactProp(name = "image")
    public abstract void setImage(T view, @Nullable String source);

    @ReactProp(name = "anchor")
    public abstract void setAnchor(T view, ReadableMap map);

    @ReactProp(name = "calloutAnchor")
    public abstract void setCalloutAnchor(T view, ReadableMap map);

    @ReactProp(defaultBoolean = false, name = "draggable")
    public abstract void setDraggable(T view, boolean draggable);

    /**
     * The second parameter receives the value of the "flat" prop, despite its name.
     */
    @ReactProp(defaultBoolean = false, name = "flat")
    public abstract void setFlat(T view, boolean draggable);

    @ReactProp(defaultFloat = 0f, name = "rotation")
    public abstract void setMarkerRotation(T view, float rotation);
}
