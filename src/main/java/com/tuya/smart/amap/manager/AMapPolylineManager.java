/*
 * Bridges React polyline props onto MapPolyline views: createMapPolyline builds each view, and
 * each setter forwards one prop value to it. Stroke width is converted from density-independent
 * units to pixels with the inherited metrics. Every method is bracketed by a paired
 * AppMethodBeat.i/o call sharing one id, for Matrix method tracing.
 */
package com.tuya.smart.amap.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tencent.matrix.trace.core.AppMethodBeat;

import unnamed.MapPolyline;

public class AMapPolylineManager extends MapPolylineManager<MapPolyline> {
    public AMapPolylineManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public MapPolyline createMapPolyline(ThemedReactContext context) {
        // Keep each i call matched by an o call with the same id before every return.
        AppMethodBeat.i(11136);
        MapPolyline polyline = new MapPolyline(context);
        AppMethodBeat.o(11136);
        return polyline;
    }

    public void setCoordinate(MapPolyline view, ReadableArray coordinates) {
        AppMethodBeat.i(11137);
        view.setCoordinates(coordinates);
        AppMethodBeat.o(11137);
    }

    public void setStrokeWidth(MapPolyline view, float width) {
        AppMethodBeat.i(11138);
        // Width arrives in dp and is scaled to pixels, e.g. a width of 2 at density 3.0 gives 6.
        view.setWidth(width * metrics.density);
        AppMethodBeat.o(11138);
    }

    public void setStrokeColor(MapPolyline view, int color) {
        AppMethodBeat.i(11139);
        view.setColor(color);
        AppMethodBeat.o(11139);
    }

    public void setGeodesic(MapPolyline view, boolean geodesic) {
        AppMethodBeat.i(11140);
        view.setGeodesic(geodesic);
        AppMethodBeat.o(11140);
    }

    public void setZIndex(MapPolyline view, float zIndex) {
        AppMethodBeat.i(11141);
        view.setZIndex(zIndex);
        AppMethodBeat.o(11141);
    }
}
