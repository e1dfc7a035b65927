/*
 * Abstract React Native view manager for map markers, registered under the JS name AIRMapMarker;
 * subclasses create the marker view and apply each prop that @ReactProp routes to its setter.
 */
package com.tuya.smart.googlemap.manager;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class MapMarkerManager<T extends ViewGroup> extends ViewGroupManager<T> {

    private static final String REACT_CLASS = "AIRMapMarker";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Left abstract here, unlike the map manager, so no context is captured at this level.
     */
    @Override
    public abstract T createViewInstance(ThemedReactContext context);

    @ReactProp(name = "coordinate")
    public abstract void setCoordinate(T t, ReadableMap coordinate);

    @ReactProp(name = "description")
    public abstract void setDescription(T t, String description);

    @ReactProp(name = "anchor")
    public abstract void setAnchor(T t, ReadableMap offset);

    @ReactProp(name = "calloutAnchor")
    public abstract void setCalloutAnchor(T t, ReadableMap offset);

    @ReactProp(defaultBoolean = false, name = "draggable")
    public abstract void setDraggable(T t, boolean draggable);

    /**
     * defaultFloat applies when the rotation prop is unset or removed, resetting the marker
     * rotation to 0.
     */
    @ReactProp(defaultFloat = 0.0f, name = "rotation")
    public abstract void setMarkerRotation(T t, float rotation);

    /**
     * The Color custom type converts the JS value to an int; defaultInt supplies the value when
     * pinColor is absent.
     */
    @ReactProp(customType = "Color", defaultInt = 0xffff0000, name = "pinColor")
    public abstract void setPinColor(T t, int pinColor);

    @ReactProp(name = "title")
    public abstract void setTitle(T t, String title);

    @ReactProp(defaultBoolean = false, name = "flat")
    public abstract void setFlat(T t, boolean flat);

    @ReactProp(name = "image")
    public abstract void setImage(T t, String uri);
}
