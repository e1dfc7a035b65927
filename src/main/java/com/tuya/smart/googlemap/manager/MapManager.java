/*
 * Base React Native view manager for a native map exposed to JavaScript as AIRMap, leaving the map
 * view and every prop setter to subclasses. createViewInstance captures the ThemedReactContext,
 * which the two event helpers then use to reach JavaScript, so those helpers only work after a
 * view has been created through this class's method. Each abstract setter is bound by @ReactProp
 * to a JS prop name, and React Native calls it whenever that prop changes on a view.
 */
package com.tuya.smart.googlemap.manager;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public abstract class MapManager<T extends ViewGroup> extends ViewGroupManager<T> {

    public static final String REACT_CLASS = "AIRMap";

    /**
     * Set only by createViewInstance and shared by every view of this manager; emitMapError and
     * pushEvent both dereference it.
     */
    private ThemedReactContext mReactContext;

    /**
     * Sends a global onError event through the device event emitter, so JavaScript listeners
     * subscribed to that name receive it whichever map view failed.
     */
    public void emitMapError(String message, String type) {
        WritableMap event = Arguments.createMap();
        event.putString("message", message);
        event.putString("type", type);
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onError", event);
    }

    /**
     * Dispatches the event to the JS component bound to this one view, matched by view.getId(),
     * unlike the global emitMapError.
     */
    public void pushEvent(View view, String name, WritableMap event) {
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, event);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Stores the context for the event helpers; a subclass that overrides this must call it, or
     * the context stays unset.
     */
    @Override
    public T createViewInstance(ThemedReactContext context) {
        mReactContext = context;
        return null;
    }

    /**
     * The Color custom type makes React Native convert the JS color to an Integer, boxed so that
     * an unset prop can arrive as null.
     */
    @ReactProp(customType = "Color", name = "loadingBackgroundColor")
    public abstract void setLoadingBackgroundColor(T t, Integer loadingBackgroundColor);

    //loading
    @ReactProp(defaultBoolean = false, name = "loadingEnabled")
    public abstract void setLoadingEnabled(T t, boolean loadingEnabled);

    //loading
    @ReactProp(customType = "Color", name = "loadingIndicatorColor")
    public abstract void setLoadingIndicatorColor(T t, Integer color);

    //map type
    @ReactProp(name = "mapType")
    public abstract void setMapType(T t, String maptype);

    //map region
    @ReactProp(name = "region")
    public abstract void setRegion(T t, ReadableMap region);

    //rotate enabled
    @ReactProp(defaultBoolean = false, name = "rotateEnabled")
    public abstract void setRotateEnabled(T t, boolean rotateEnabled);

    //scroll enabled
    @ReactProp(defaultBoolean = false, name = "scrollEnabled")
    public abstract void setScrollEnabled(T t, boolean scrollEnabled);

    //buildings enabled
    @ReactProp(defaultBoolean = false, name = "showsBuildings")
    public abstract void setShowBuildings(T t, boolean showBuildings);

    //indoors enabled
    @ReactProp(defaultBoolean = false, name = "showsIndoors")
    public abstract void setShowIndoors(T t, boolean showIndoors);

    //traffic enabled
    @ReactProp(defaultBoolean = false, name = "showsTraffic")
    public abstract void setShowTraffic(T t, boolean showTraffic);

    //compass enabled
    @ReactProp(defaultBoolean = false, name = "showsCompass")
    public abstract void setShowsCompass(T t, boolean showsCompass);

    //userLocation enabled
    @ReactProp(defaultBoolean = false, name = "showsUserLocation")
    public abstract void setShowsUserLocation(T t, boolean showsUserLocation);

    //zoom enabled
    @ReactProp(defaultBoolean = false, name = "zoomEnabled")
    public abstract void setZoomEnabled(T t, boolean zoomEnabled);

    //map toolbar enabled
    @ReactProp(defaultBoolean = true, name = "toolbarEnabled")
    public abstract void setToolbarEnabled(T t, boolean toolbarEnabled);

    /**
     * cache enabled
     */
    @ReactProp(defaultBoolean = false, name = "cacheEnabled")
    public abstract void setCacheEnabled(T t, boolean cacheEnabled);

    /**
     * pitch enabled
     */
    @ReactProp(defaultBoolean = false, name = "pitchEnabled")
    public abstract void setPitchEnabled(T t, boolean pitchEnabled);

    /**
     * handlePanDrag
     */
    @ReactProp(defaultBoolean = false, name = "handlePanDrag")
    public abstract void setHandlePanDrag(T t, boolean handlePanDrag);
}
