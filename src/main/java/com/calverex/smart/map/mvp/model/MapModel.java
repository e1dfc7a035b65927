/*
 * Do-nothing implementation of IMapModel. Lifecycle and drawing calls return at once, overlay
 * adders and lookups return null, and the other queries return neutral values: a new LocationInfo,
 * an empty marker list, a distance of 0 and a not-ready state. A subclass can extend it, override
 * only the members it needs and inherit IMapModel's delegating defaults unchanged.
 */
package com.calverex.smart.map.mvp.model;

import android.graphics.Point;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.inter.IThingMapCircle;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMapPolygon;
import com.calverex.smart.map.inter.IThingMapPolyline;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapCircleOptions;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;
import com.calverex.smart.map.inter.ThingMapPolygonOptions;
import com.calverex.smart.map.inter.ThingMapPolylineOptions;
import com.calverex.smart.map.mvp.view.IInfoWindowView;

import java.util.ArrayList;
import java.util.List;

public class MapModel<V> implements IMapModel<V> {
    @Override
    public boolean initMap(MapInitConfig config) {
        // Returning false means any caller that checks the result treats initialisation as
        // refused.
        return false;
    }

    @Override
    public V getMapView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void setAddress(ThingLatLonAddress addressInfo) {

    }

    @Override
    public void setInfoWindowView(IInfoWindowView infoWindowView) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public IThingMapPolyline addPolyline(ThingMapPolylineOptions polylineOptions) {
        return null;
    }

    @Override
    public IThingMapMarker addMarker2(ThingMapMarkerOptions markerOptions) {
        // The overlay adders all return null here, so a caller that uses the returned handle
        // directly must check it first.
        return null;
    }

    @Override
    public void clearMap() {

    }

    @Override
    public void setMapType(int mapType) {

    }

    @Override
    @Nullable
    public ThingLatLonPoint screenToLatLon(@NonNull Point point) {
        return null;
    }

    @Override
    public IThingMapCircle addCircle(ThingMapCircleOptions circleOptions) {
        return null;
    }

    @Override
    public IThingMapPolygon addPolygon(ThingMapPolygonOptions polygonOptions) {
        return null;
    }

    @Override
    public void setZoom(float zoom, boolean animate) {

    }

    @Override
    public void moveCamera(ThingMapLocation location, boolean animate) {

    }

    @Override
    public IThingMovingMarker createMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions) {
        return null;
    }

    @Override
    public LocationInfo getLocationInfo() {
        // Each call builds a new LocationInfo, so changes made to it are not kept, and
        // setLocationInfo stores nothing.
        return new LocationInfo();
    }

    @Override
    public void setLocationInfo(LocationInfo info) {

    }

    @Override
    public double calculateDistance(@NonNull ThingLatLonPoint startPoint, @NonNull ThingLatLonPoint latLonPoint) {
        // Returns 0 for any two points, which a caller cannot tell apart from two identical
        // points.
        return 0;
    }

    @Override
    public boolean isMapReady() {
        // Always reports not ready, so the isReady default also answers false.
        return false;
    }

    @Override
    public IThingMapMarker findMarkerById(String sosId) {
        return null;
    }

    @Override
    public List<IThingMapMarker> getMarkers() {
        // Returns a new empty list on each call; adding to it does not add markers to the model.
        return new ArrayList<>();
    }

    @Override
    public void setMapStyle(String style) {
        //nothing
    }
}
