/*
 * Base for the React map view manager registered as AIRMap. createView stores the themed context
 * that both event paths need. pushEvent delivers a named event to one view by its id, while
 * emitMapError broadcasts an onError event carrying message and type to any JS listener on the
 * device emitter. The remaining members declare the map props that subclasses must apply, from map
 * type and region to gesture, loading and layer switches.
 */
package com.tuya.smart.amap.manager;

import android.support.annotation.Nullable;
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

public abstract class MapManager<T extends ViewGroup> extends ViewGroupManager {
    public static final String REACT_CLASS = "AIRMap";

    /**
     * Null until createView runs; pushEvent and emitMapError dereference it, so subclasses must
     * call super.createView before any event is sent.
     */
    private ThemedReactContext mReactContext;

    // Keeps the context for event dispatch; subclasses build the actual view.
    protected T createView(ThemedReactContext context) {
        this.mReactContext = context;
        // The base builds no view; an override has to construct and return it, since
        // createViewInstance passes this result straight to React.
        return null;
    }

    @Override
    public View createViewInstance(ThemedReactContext context) {
        return createView(context);
    }

    public void pushEvent(View view, String name, WritableMap event) {
        // Events are addressed by the view's React id, so the view must be one this manager
        // created.
        mReactContext.getJSModule(RCTEventEmitter.class)
                .receiveEvent(view.getId(), name, event);
    }

    protected void emitMapError(String message, String type) {
        WritableMap event = Arguments.createMap();
        event.putString("message", message);
        event.putString("type", type);
        // Unlike pushEvent this is not tied to a view: every listener registered for onError
        // receives it.
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onError", event);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "mapType")
    public abstract void setMapType(T view, @Nullable String mapType);

    @ReactProp(name = "region")
    public abstract void setRegion(T view, ReadableMap region);

    //  Interactions
    @ReactProp(name = "handlePanDrag", defaultBoolean = false)
    public abstract void setHandlePanDrag(T view, boolean handle);

    @ReactProp(name = "scrollEnabled", defaultBoolean = false)
    public abstract void setScrollEnabled(T view, boolean scrollEnabled);

    @ReactProp(name = "zoomEnabled", defaultBoolean = false)
    public abstract void setZoomEnabled(T view, boolean zoomEnabled);

    @ReactProp(name = "rotateEnabled", defaultBoolean = false)
    public abstract void setRotateEnabled(T view, boolean rotateEnabled);

    @ReactProp(name = "pitchEnabled", defaultBoolean = false)
    public abstract void setPitchEnabled(T view, boolean pitchEnabled);

    /**
     * Only toolbarEnabled defaults to true; every other boolean switch here defaults to false.
     */
    @ReactProp(name = "toolbarEnabled", defaultBoolean = true)
    public abstract void setToolbarEnabled(T view, boolean toolbarEnabled);

    @ReactProp(name = "cacheEnabled", defaultBoolean = false)
    public abstract void setCacheEnabled(T view, boolean cacheEnabled);

    @ReactProp(name = "loadingEnabled", defaultBoolean = false)
    public abstract void setLoadingEnabled(T view, boolean loadingEnabled);

    /**
     * With no default given, a removed color prop arrives as null, hence the boxed Integer.
     */
    @ReactProp(name = "loadingIndicatorColor", customType = "Color")
    public abstract void setLoadingIndicatorColor(T view, @Nullable Integer color);

    @ReactProp(name = "loadingBackgroundColor", customType = "Color")
    public abstract void setLoadingBackgroundColor(T view, @Nullable Integer color);

    @ReactProp(name = "showsIndoors", defaultBoolean = false)
    public abstract void setShowIndoors(T view, boolean showIndoors);

    @ReactProp(name = "showsBuildings", defaultBoolean = false)
    public abstract void setShowBuildings(T view, boolean showBuildings);

    @ReactProp(name = "showsCompass", defaultBoolean = false)
    public abstract void setShowsCompass(T view, boolean showsCompass);

    @ReactProp(name = "showsUserLocation", defaultBoolean = false)
    public abstract void setShowsUserLocation(T view, boolean showsUserLocation);

    @ReactProp(name = "showsTraffic", defaultBoolean = false)
    public abstract void setShowTraffic(T view, boolean showTraffic);
}
