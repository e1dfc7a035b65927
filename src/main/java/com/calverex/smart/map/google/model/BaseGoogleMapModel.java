/*
 * Connects a Google Map and the fused location provider to the map model interface, and reports
 * map events to the presenter through resultSuccess with numeric result codes. initMap must run
 * before onMapReady: it checks Play services and creates the location client and request.
 * onMapReady then registers the camera, click and load listeners, positions the camera and starts
 * location updates. When the camera goes idle, a background reverse geocode fills shared address
 * fields that getLocationInfo reads later; while a LocationInfo is set, zoom and a 100–1000
 * geofence radius are converted into each other. Markers added through this model are kept in a
 * synchronized id map that click lookups and clearMap use.
 */
package com.calverex.smart.map.google.model;

import android.Manifest;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.google.R;
import com.calverex.smart.map.google.bean.GoogleMapThingMapMarker;
import com.calverex.smart.map.google.bean.GoogleMapThingMapPolygon;
import com.calverex.smart.map.google.bean.GoogleMapThingMapPolyline;
import com.calverex.smart.map.google.bean.GoogleThingMapCircle;
import com.calverex.smart.map.google.bean.LocationPoi;
import com.calverex.smart.map.google.business.GeoMapBoxBusiness;
import com.calverex.smart.map.google.view.DefaultInfoWindow;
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
import com.calverex.smart.map.mvp.model.IMapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.utils.ActivityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.GoogleMovingMarkerFactory;

/**
 * Registers itself as the map's ready callback and as each camera, click, load and info-window
 * listener, so one instance holds both the map reference and the event flow.
 */
public abstract class BaseGoogleMapModel<V> extends BaseModel implements
        IMapModel<V>,
        OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapLongClickListener {

    private static final String TAG = "BaseGoogleMapModel";

    /**
     * Null until onMapReady. zoomTo, moveCamera, setInfoWindowView and the click handlers have no
     * null check of their own, so they need the map to have been delivered first.
     */
    private GoogleMap mGoogleMap;

    /**
     * Created in initMap and cleared in onDestroy; startLocationUpdates does nothing while this or
     * the request is null.
     */
    private FusedLocationProviderClient client;
    private LocationRequest locationRequest;
    /**
     * Created lazily once and then reused, so removeLocationUpdates in onPause unregisters the
     * same instance that was requested.
     */
    private BaseGoogleMapModel<V>.GoogleLocationCallback locationCallback;
    /**
     * Most recent fix from the callback; it supplies accuracy for click results and the target for
     * moveCameraToLastLocation.
     */
    private Location lastLocation;

    /**
     * Coordinates of the last geocode that returned a result, or of the first fix. They bias POI
     * searches and fill getLocationInfo, with 0 meaning unknown.
     */
    private double mlatitude;
    private double mlongitude;

    /**
     * Created on the first camera idle and reused for later reverse lookups.
     */
    private Geocoder geocoder;

    /**
     * A zero latitude or longitude is treated as no position, so the initial (0, 0) means the
     * start position is unset.
     */
    private LatLng mCurrentLatLng = new LatLng(0, 0);

    /**
     * Address parts written by the background geocode in onCameraIdle and read by getLocationInfo;
     * countryCode also restricts POI searches.
     */
    private String country = "";
    private String countryCode = "";
    private String province = "";
    private String city = "";
    private String address = "";

    /**
     * 广域模式(1000m)--精准模式（100m）
     */
    private int geoFenceRadius;

    /**
     * Set once the camera has been placed at a known position. While it is false, the first
     * nonzero fix moves the camera there; refresh clears it so the next fix re-centres the camera.
     */
    private boolean mIsFirstLocation = false;

    /**
     * Replaced by initMap; the default instance covers calls made before that.
     */
    private MapInitConfig mapInitConfig = MapInitConfig.create();

    /**
     * Insertion-ordered and wrapped by Collections.synchronizedMap. Iterating its key set must
     * hold the map's own lock, as clearMap and the pruning method do.
     */
    private final Map<String, IThingMapMarker> markers = Collections.synchronizedMap(
            new LinkedHashMap<String, IThingMapMarker>());
    /**
     * Copied from the config in initMap and passed to setMyLocationEnabled in onMapReady.
     */
    private boolean inCurrentLocationButton = true;
    /**
     * Config zoom, used at startup when no start position is known and when jumping to the last
     * fix.
     */
    private float zoom = 17f;

    /**
     * Set through setLocationInfo; while it is non-null, the camera zoom is tied to its geofence
     * radius in both directions.
     */
    private LocationInfo locationInfo;
    /**
     * Reused for each zoom-to-radius conversion in updateZoomFromPosition.
     */
    private final IntEvaluator intEvaluator = new IntEvaluator();

    public BaseGoogleMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @CallSuper
    @Override
    public void onPause() {
        // Stops fused updates while paused. onResume does not restart them, so they resume only
        // through refresh or a new onMapReady.
        if (client != null && locationCallback != null) {
            client.removeLocationUpdates(locationCallback);
        }
    }

    @CallSuper
    @Override
    public void onResume() {

    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }


    @CallSuper
    @Override
    public void onDestroy() {
        // Dropping the client and request makes later startLocationUpdates calls request nothing;
        // the update removal itself happens in onPause.
        if (client != null) {
            client = null;
            locationRequest = null;
            locationCallback = null;
        }

        // Only forgets the wrappers; unlike clearMap, it does not remove the markers from the map.
        markers.clear();

    }

    /**
     * Applies the configured map type, or the default style when no type is set.
     */
    private void applyStyleConfig(MapInitConfig config) {
        // A mapType of -1 means no explicit type: the first raw style is then applied only if
        // defaultStyleEnabled, otherwise the map keeps its own look.
        if (mGoogleMap != null && config != null) {
            if (config.mapType == -1) {
                if (config.defaultStyleEnabled) {
                    mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw
                            .rawIdFirst));
                }
            } else {
                applyMapType(config.mapType);
            }

        }

    }

    @CallSuper
    @Override
    public void onLowMemory() {

    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        L.i(TAG, "onMapReady");
        mGoogleMap = googleMap;

        // Without either permission, setMyLocationEnabled would throw a SecurityException, so in
        // that case the layer is simply left off.
        int fineLocationPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission
                .ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(mContext, Manifest
                .permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                || coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            // The my-location layer needs either permission here, as do startup location
            // updates.
            mGoogleMap.setMyLocationEnabled(inCurrentLocationButton);
            // The built-in recentre button is hidden; refresh moves the camera back to the last
            // fix instead.
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        if (mapInitConfig != null) {
            mGoogleMap.getUiSettings().setTiltGesturesEnabled(mapInitConfig.tiltGesturesEnabled);
        }
        // A nonzero start position from the config wins: the camera jumps there at the computed
        // zoom and the first-fix flag is set, so the first GPS fix does not pull the camera away.
        if (!mIsFirstLocation &&
                mCurrentLatLng.latitude != 0 && mCurrentLatLng.longitude != 0) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng,
                    computeCameraZoom()));
            mIsFirstLocation = true;
            mlatitude = mCurrentLatLng.latitude;
            mlongitude = mCurrentLatLng.longitude;
        } else {
            // With no start position, the camera keeps its target and only the config zoom is
            // applied.
            zoomTo(zoom, false);
        }

        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveListener(this);
        // Runs after the initial jump, so a LocationInfo set before the map was ready overrides it
        // with an animated move and a locked zoom range.
        moveCameraToCenter();
        mGoogleMap.setOnMapLoadedCallback(this);
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMapLongClickListener(this);
        mGoogleMap.setOnInfoWindowClickListener(this);
        // Relies on the client and request from initMap; without them this call only creates the
        // callback.
        if (mapInitConfig != null && mapInitConfig.isLocationEnabled()) {
            startLocationUpdates();
        }
        applyStyleConfig(mapInitConfig);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Result code 11 carries the registered wrapper, or null when the marker was not added
        // through addMarker2.
        resultSuccess(11, markers.get(marker.getId()));
        toggleInfoWindow(marker);
        // Returning true consumes the click, so the map neither moves the camera nor opens the
        // info window by itself; toggleInfoWindow decides instead.
        return true;
    }

    @Override
    public void setMapType(int mapType) {
        applyMapType(mapType);
    }

    @Override
    public void onCameraMove() {
        // Result code 2 fires on every camera move frame with an empty payload.
        resultSuccess(2, "");
    }

    @Override
    public void onCameraIdle() {
        L.i(TAG, "onCameraIdle");
        if (mGoogleMap == null) {
            return;
        }
        CameraPosition cameraPosition;
        // The camera position read is guarded; an exception or a null position ends the handler
        // without reporting anything.
        try {
            cameraPosition = mGoogleMap.getCameraPosition();
        } catch (Exception e) {
            L.e(TAG, "onCameraIdle getCameraPosition exception: " + e.getLocalizedMessage());
            cameraPosition = null;
        }
        if (cameraPosition == null) {
            return;
        }
        // The idle zoom is converted back into a geofence radius (result code 5) only in radius
        // mode.
        if (locationInfo != null) {
            updateZoomFromPosition(cameraPosition);
        }

        LatLng latLng = cameraPosition.target;
        // Result code 10 is sent on the calling thread before geocoding starts, so listeners get
        // the new centre at once.
        resultSuccess(10, new ThingMapLocation()
                .setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)
                .setZoom(cameraPosition.zoom));

        if (geocoder == null) {
            geocoder = new Geocoder(mContext);
        }
        // Geocoder.getFromLocation blocks, so the lookup is handed to ThreadEnv's executor; the
        // address fields and the remaining results are written and sent from that task.
        ThreadEnv.executor().execute(new Runnable() {
            @Override
            public void run() {
                String detailedAddress = "";
                String featureName = "";
                boolean isSuccess = true;

                try {
                    L.i(TAG, "onCameraIdle startRequest");
                    // Asks for a single result. A null or empty list leaves every address field at
                    // its previous value, and empty strings are reported with success true.
                    List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng
                            .longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        final Address address = addresses.get(0);

                        countryCode = address.getCountryCode();
                        country = address.getCountryName();
                        province = address.getAdminArea();
                        city = address.getLocality();
                        // The short address is rebuilt from scratch. Each component is appended
                        // with a trailing space, and when a finer one is added, the coarser parent
                        // is removed by String.replace, which drops every literal occurrence.
                        // Ontario, York, Toronto, Midtown, Yonge St and 2200 (feature 2200) give
                        // 'York ', then 'York Midtown ', 'Midtown Yonge St ' and finally 'Yonge St
                        // 2200 '; the feature is skipped because the text already contains it.
                        BaseGoogleMapModel.this.address = "";
                        String mSubProvince = address.getSubAdminArea();
                        String mSubCity = address.getSubLocality();
                        String mStreet = address.getThoroughfare();
                        String mSubStreet = address.getSubThoroughfare();
                        featureName = address.getFeatureName();
                        if (featureName == null) {
                            featureName = "";
                        }
                        // The first formatted address line is preferred, with the feature name as
                        // the fallback when there are no lines. This string, not the rebuilt short
                        // address, is what the results carry.
                        detailedAddress = address.getMaxAddressLineIndex() >= 0 ? address
                                .getAddressLine(0) : featureName;
                        if (detailedAddress == null) {
                            detailedAddress = "";
                        }
                        // Missing province and city become empty strings, so the later checks and
                        // getLocationInfo get "" instead of null for them.
                        if (TextUtils.isEmpty(province)) {
                            province = "";
                        } else {
                            BaseGoogleMapModel.this.address += province + " ";
                        }
                        if (TextUtils.isEmpty(mSubProvince)) {
                            mSubProvince = "";
                        } else if (!BaseGoogleMapModel.this.address.contains(mSubProvince)) {
                            BaseGoogleMapModel.this.address += mSubProvince + " ";
                            if (!TextUtils.isEmpty(province)) {
                                // Components are removed as literal text. The sub-locality is
                                // quoted with Pattern.quote.
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(province + " ", "");
                            }
                        }
                        if (TextUtils.isEmpty(city)) {
                            city = "";
                        } else {
                            BaseGoogleMapModel.this.address += city + " ";
                        }
                        if (TextUtils.isEmpty(mSubCity)) {
                            mSubCity = "";
                        } else if (!BaseGoogleMapModel.this.address.contains(mSubCity)) {
                            BaseGoogleMapModel.this.address += mSubCity + " ";
                            if (!TextUtils.isEmpty(city)) {
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(city + " ", "");
                            }
                        }
                        // A street replaces both province-level parts.
                        if (!TextUtils.isEmpty(mStreet)) {
                            BaseGoogleMapModel.this.address += mStreet + " ";

                            if (!TextUtils.isEmpty(province)) {
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(province + " ", "");

                            }

                            if (!TextUtils.isEmpty(mSubProvince)) {
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(mSubProvince + " ", "");
                            }
                        }
                        // A street number replaces both city-level parts. The sub-locality is
                        // removed with replaceAll on a quoted pattern, which matches it literally.
                        if (!TextUtils.isEmpty(mSubStreet) && !BaseGoogleMapModel.this.address
                                .contains(mSubStreet)) {
                            BaseGoogleMapModel.this.address += mSubStreet + " ";

                            if (!TextUtils.isEmpty(city)) {
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(city + " ", "");
                            }

                            if (!TextUtils.isEmpty(mSubCity)) {
                                String mSubCityRegex = Pattern.quote(mSubCity);
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replaceAll(mSubCityRegex + " ", "");
                            }
                        }
                        // A new feature name replaces the province-level parts.
                        if (!TextUtils.isEmpty(featureName) && !BaseGoogleMapModel.this.address
                                .contains(featureName)) {
                            BaseGoogleMapModel.this.address += featureName + " ";

                            if (!TextUtils.isEmpty(province)) {
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(province + " ", "");
                            }
                            if (!TextUtils.isEmpty(mSubProvince)) {
                                BaseGoogleMapModel.this.address = BaseGoogleMapModel.this.address
                                        .replace(mSubProvince + " ", "");
                            }
                        }
                        // Coordinates change only when a result came back, which keeps them in
                        // step with the address fields.
                        mlatitude = latLng.latitude;
                        mlongitude = latLng.longitude;
                    }
                } catch (IOException e) {
                    // A failed lookup clears only the short address; the other fields keep their
                    // previous values, and empty strings are reported with success false.
                    isSuccess = false;
                    e.printStackTrace();
                    address = "";
                    L.e(TAG, "onCameraIdle getFromLocation exception: " + e
                            .getLocalizedMessage());
                } catch (PatternSyntaxException e) {
                    isSuccess = false;
                    e.printStackTrace();
                    address = "";
                    L.e(TAG, "onCameraIdle  error=" + e.getMessage());
                }
                L.i(TAG, "onCameraIdle  mAddress.length=" + address.length() + ",detailedAddress" +
                        ".length=" + detailedAddress.length() + ",featureName=" + featureName
                        .length());
                // Codes 1, 6 and 13 all receive the same detailed address, and code 7 reports
                // whether the lookup threw.
                resultSuccess(1, detailedAddress);
                resultSuccess(6, detailedAddress);
                resultSuccess(7, isSuccess);
                resultSuccess(13, detailedAddress);
                // The Geocoder can leave the country code null, so it is normalised before being
                // packed into code 14.
                if (countryCode == null) {
                    countryCode = "";
                }
                resultSuccess(14, new ThingMapAddress(detailedAddress,
                        featureName, countryCode));


            }

        });
    }

    @Override
    public IThingMapCircle addCircle(ThingMapCircleOptions model) {
        // Shapes are not tracked in markers, so clearMap does not remove them.
        return GoogleThingMapCircle.initCircle(mGoogleMap, model);
    }

    @Override
    public IThingMapPolyline addPolyline(ThingMapPolylineOptions model) {
        return new GoogleMapThingMapPolyline().initPolyline(mGoogleMap, model);
    }

    @Override
    public IThingMapPolygon addPolygon(ThingMapPolygonOptions model) {
        return GoogleMapThingMapPolygon.initPolygon(mGoogleMap, model);
    }

    @Override
    public IThingMapMarker addMarker2(ThingMapMarkerOptions markerOptions) {
        // Only markers added here are registered by id for click lookups, getMarkers and clearMap.
        GoogleMapThingMapMarker marker = new GoogleMapThingMapMarker().addMarker(
                mGoogleMap, markerOptions);
        markers.put(marker.getId(), marker);
        return marker;
    }

    @Override
    public IThingMovingMarker createMovingMarker(ThingMapMovingMarkerOptions model) {
        return GoogleMovingMarkerFactory.create(this, model);
    }

    @Override
    public void clearMap() {
        // The key-set view is iterated inside synchronized(markers); markers that were already
        // removed are skipped rather than removed twice.
        Set<String> strings = markers.keySet();
        synchronized (markers) {
            for (String id : strings) {
                IThingMapMarker marker = markers.get(id);
                if (marker != null && !marker.isRemoved()) {
                    marker.remove();
                }
            }

        }
        // Cleared after the loop, so entries whose marker was null are dropped as well.
        markers.clear();
    }

    @Override
    public List<IThingMapMarker> getMarkers() {
        // Prunes null or removed entries first, then returns a copy that callers can iterate
        // without holding the lock.
        getAllMarkerFromMarkerManager();
        return new ArrayList<>(markers.values());
    }


    @Override
    public IThingMapMarker findMarkerById(String markerId) {
        // Returns null for an unknown id.
        return markers.get(markerId);
    }

    @Override
    public void setInfoWindowView(IInfoWindowView infoWindow) {
        // Needs the map; the caller's view is wrapped so it serves the map's info windows.
        mGoogleMap.setInfoWindowAdapter(new DefaultInfoWindow(infoWindow, this));
    }

    @Override
    public void setZoom(float zoom, boolean animate) {
        zoomTo(zoom, animate);
    }

    @Override
    public void zoomTo(float zoomLevel, boolean smoothAnimation) {
        // Only the zoom changes; the target, tilt and bearing stay as they are.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel);
        if (smoothAnimation) {
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            mGoogleMap.moveCamera(cameraUpdate);
        }

    }

    @Override
    public void setAddress(ThingLatLonAddress thingLatLonAddress) {
        if (thingLatLonAddress == null) {
            return;
        }
        if (mGoogleMap == null) {
            return;
        }
        double longitude = thingLatLonAddress.getLongitude();
        double latitude = thingLatLonAddress.getLatitude();
        // A zero latitude or longitude counts as unset and is ignored; otherwise the camera
        // animates to the point at the current zoom.
        if (longitude != 0.0D && latitude != 0.0D) {
            moveCamera(new ThingMapLocation().setLatitude(latitude).setLongitude(longitude), true);
        }
    }

    @Override
    public void refresh() {
        // The order matters: the camera first goes to the last known fix, then the flag is cleared
        // so the next fix from the restarted updates centres it again.
        moveCameraToLastLocation();
        mIsFirstLocation = false;
        startLocationUpdates();
    }

    @Override
    public void moveCamera(ThingMapLocation location, boolean isAnimate) {

        // Keeps the current zoom; needs onMapReady to have run.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(location.latitude,
                location.longitude));
        if (isAnimate) {
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            mGoogleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public boolean isMapReady() {
        // Returns true in every state, including before onMapReady has delivered the map.
        return true;
    }

    /**
     * Removes null or removed entries through the key-set iterator, whose remove writes through to
     * the map.
     */
    private void getAllMarkerFromMarkerManager() {
        Set<String> strings = markers.keySet();
        synchronized (markers) {
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                IThingMapMarker marker = markers.get(id);
                if (marker == null || marker.isRemoved()) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * The result is in metres over a spherical Earth model; altitude plays no part.
     */
    @Override
    public double calculateDistance(@NonNull ThingLatLonPoint startPoint,
            @NonNull ThingLatLonPoint endPoint) {

        // SphericalUtil's computeDistanceBetween is called with the two points converted to LatLng;
        // the result is returned as is.
        return SphericalUtil.computeDistanceBetween(new LatLng(startPoint.latitude, startPoint.longitude),
                new LatLng(endPoint.latitude, endPoint.longitude));

    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Needs the map; the zoom comes from the current camera.
        ThingMapLocation mapLocation = new ThingMapLocation()
                .setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)
                .setZoom(mGoogleMap.getCameraPosition().zoom);
        // Accuracy is attached only after at least one location fix; the result goes out under
        // code 12.
        if (lastLocation != null) {
            mapLocation.setAccuracy(lastLocation.getAccuracy());
        }
        resultSuccess(12, mapLocation);
    }

    @Override
    public void onMapLoaded() {
        // Code 3 signals that the map has finished loading.
        resultSuccess(3, "");
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        // Code 15 carries the registered wrapper, or null.
        resultSuccess(15, markers.get(marker.getId()));
    }

    @Nullable
    @Override
    public ThingLatLonPoint screenToLatLon(@NonNull Point point) {
        // Returns null when the map is not ready, when the projection throws, or when it yields no
        // point.
        if (mGoogleMap != null) {
            try {
                LatLng latLng = mGoogleMap.getProjection().fromScreenLocation(point);
                if (latLng != null) {
                    return new ThingLatLonPoint(latLng.latitude, latLng.longitude);
                }
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    @Override
    public LocationInfo getLocationInfo() {
        // Builds a new snapshot on each call. geoFenceRadius stays 0 until the camera has gone
        // idle in radius mode.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(country);
        locationInfo.setCity(city);
        locationInfo.setAddress(address);
        locationInfo.setProvince(province);
        locationInfo.setLng(mlongitude);
        locationInfo.setLat(mlatitude);
        locationInfo.setGeoFenceRadius(geoFenceRadius);
        return locationInfo;
    }

    /**
     * 移动到当前地址 并自动镜头拉伸地址
     * @param locationInfo
     */
    @Override
    public void setLocationInfo(LocationInfo locationInfo) {
        // Before the map is ready, the value is only stored; onMapReady applies it later through
        // moveCameraToCenter.
        this.locationInfo = locationInfo;
        if (mGoogleMap != null) {
            moveCameraToCenter();
        }
    }

    @Override
    public boolean initMap(MapInitConfig config) {
        // Without Play services nothing is set up and false is returned; for a resolvable error,
        // checkPlayServices also shows a dialog.
        boolean googleServiceIsSupport = checkPlayServices(mContext);

        if (!googleServiceIsSupport) {
            return false;
        }

        mapInitConfig = config;
        if (config != null) {
            // A config start position of 0,0 is treated by onMapReady as having none.
            inCurrentLocationButton = config.myLocationEnabled;
            zoom = config.zoom;
            mCurrentLatLng = new LatLng(config.latitude, config.longitude);
        }
        // The provider is taken from the SDK's application object, not from the passed context.
        client = LocationServices.getFusedLocationProviderClient(ThingBaseSdk.getApplication());

        locationRequest = LocationRequest.create();
        // Requests updates every 10 s, at most every 5 s, at high accuracy.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return true;
    }

    @Override
    public void setMapStyle(String mKeyword) {
        // This method runs a POI search, not a style change. An empty keyword reports an empty
        // list under code 8 without sending a request.
        if (TextUtils.isEmpty(mKeyword)) {
            resultSuccess(8, new ArrayList<ThingLatLonAddress>());
        } else {
            searchPois(mKeyword);
        }

    }

    @Override
    public void onMapLongClick(@NonNull LatLng latLng) {
        // Same payload as a click, reported under code 20; needs the map.
        ThingMapLocation mapLocation = new ThingMapLocation()
                .setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)
                .setZoom(mGoogleMap.getCameraPosition().zoom);
        if (lastLocation != null) {
            mapLocation.setAccuracy(lastLocation.getAccuracy());
        }

        resultSuccess(20, mapLocation);
    }

    private void searchPois(final String mKeyword) {
        String proximity = "";
        // The search bias is 'longitude,latitude', for example -79.39,43.70; it is left empty when
        // either coordinate is 0.
        if (mlongitude != 0 && mlatitude != 0) {
            proximity = mlongitude + "," + mlatitude;
        }

        //查询 POI
        GeoMapBoxBusiness geoMapBoxBusiness = new GeoMapBoxBusiness();
        geoMapBoxBusiness.searchGeocode(mKeyword, proximity, countryCode, new Business
                .ResultListener<ArrayList<LocationPoi>>() {

                    @Override
                    public void onFailure(BusinessResponse businessResponse,
                            ArrayList<LocationPoi> pois, String s) {
                        resultSuccess(8, new ArrayList<ThingLatLonAddress>());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse,
                            ArrayList<LocationPoi> pois, String s) {
                        List<ThingLatLonAddress> datas = new ArrayList<>();
                        // Entries without a location or a short name are skipped.
                        for (LocationPoi poi : pois) {
                            ThingLatLonAddress data = new ThingLatLonAddress();
                            if (!TextUtils.isEmpty(poi.getLocation()) && !TextUtils.isEmpty
                                    (poi.getShortPlaceName())) {
                                try {
                                    // The location string lists longitude first, so -79.39,43.70
                                    // gives latitude 43.70 and longitude -79.39; an entry that
                                    // fails to parse is dropped.
                                    String[] location = poi.getLocation().split(",");
                                    data.setLatitude(Double.valueOf(location[1]));
                                    data.setLongitude(Double.valueOf(location[0]));
                                    data.setAddress(poi.getShortPlaceName());
                                    data.setSubAddress(poi.getPlaceName());
                                    datas.add(data);
                                } catch (Exception e) {
                                    String msg = e.getMessage();
                                }


                            }

                        }
                        // The result is reported even when every entry was filtered out. A failure
                        // reports an empty list.
                        resultSuccess(8, datas);
                    }
                });
    }

    //当前定位

    private void moveCameraToCenter() {
        // Centres on the stored LocationInfo at the zoom its radius implies. Zoom is then limited
        // to 14.318157–17.626314, the range that maps to radii 1000–100, so the camera can only
        // settle where updateZoomFromPosition yields a radius within that range.
        if (locationInfo != null) {
            mCurrentLatLng = new LatLng(locationInfo.getLat(), locationInfo.getLng());
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng,
                    computeCameraZoom()
            ));
            mGoogleMap.setMinZoomPreference(14.318157f);
            mGoogleMap.setMaxZoomPreference(17.626314f);
        }
    }

    /**
     * Returns the config zoom, or 17 without a config. In radius mode the radius maps linearly:
     * zoom = 17.626314 - 3.308157 * (radius - 100) / 900, so 100 gives 17.626314, 550 about 15.972
     * and 1000 gives 14.318157.
     */
    private float computeCameraZoom() {
        float computeZoom = 17f;
        if (mapInitConfig != null) {
            computeZoom = mapInitConfig.zoom;
        }
        if (locationInfo != null) {
            /* 地址半径 100-1000 对应缩放级别 17.626314-14.318157 */
            int radius = locationInfo.getGeoFenceRadius();
            float x = (radius - 100) / (900f);

            FloatEvaluator floatEvaluator = new FloatEvaluator();

            computeZoom = floatEvaluator.evaluate(x, 17.626314f, 14.318157f);
        }


        return computeZoom;

    }

    /**
     * Inverse of computeCameraZoom: rate = (zoom - 14.318157) / 3.308157 and radius = (int)(1000 -
     * 900 * rate). Zoom 14.318157 gives 1000, 15.9722 gives 550 and 17.626314 gives 100; the
     * radius is stored and sent as code 5.
     */
    private void updateZoomFromPosition(CameraPosition position) {
        float mZoom = position.zoom;
        // 100 -1000
        float rate = (mZoom - 14.318157f) / (3.308157f);
        int radius = intEvaluator.evaluate(rate, 1000, 100);
        this.geoFenceRadius = radius;
        resultSuccess(5, radius);

    }

    /**
     * Runs on mHandler's looper. Each location in a batch becomes lastLocation and is reported as
     * code 9 with its accuracy, plus the current zoom when the map is available.
     */
    private class GoogleLocationCallback extends LocationCallback {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                lastLocation = location;
                // Only the first nonzero fix, and only if no start position was applied, updates
                // the shared coordinates and moves the camera.
                if (!mIsFirstLocation && location != null && location.getLatitude() != 0 &&
                        location.getLongitude() != 0) {
                    mIsFirstLocation = true;
                    mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    mlatitude = mCurrentLatLng.latitude;
                    mlongitude = mCurrentLatLng.longitude;
                    applyLastLocation();
                }
                if (lastLocation != null) {
                    ThingMapLocation mapLocation = new ThingMapLocation()
                            .setLatitude(lastLocation.getLatitude())
                            .setLongitude(lastLocation.getLongitude())
                            .setAccuracy(lastLocation.getAccuracy());
                    if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                        mapLocation.setZoom(mGoogleMap.getCameraPosition().zoom);
                    }
                    resultSuccess(9, mapLocation);

                }

            }
        }
    }

    /**
     * When the error is user-resolvable, context must be an Activity, because it is cast both for
     * the dialog and for finishing. 2404 is passed as the dialog's request code, and dismissing
     * the dialog finishes the activity.
     */
    private boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        boolean googleServiceIsSupport = result == ConnectionResult.SUCCESS;
        L.i(TAG, "initGoogleApiAvailable  resultCode=" + result + ",googleServiceIsSupport=" +
                googleServiceIsSupport);
        if (!googleServiceIsSupport) {
            L.i(TAG, "initGoogleApiAvailable  isUserResolvableError=" + googleAPI
                    .isUserResolvableError
                            (result));
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog((Activity) context, result,
                        2404);
                if (dialog != null) {
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ActivityUtils.finishActivity((Activity) context, 1);
                        }
                    });
                }
            }
        }
        return googleServiceIsSupport;
    }

    /**
     * 移动到上次的位置。
     */
    private void moveCameraToLastLocation() {
        // Without a fix there is nowhere to move. Without a map, the flag is reset so that a later
        // fix retries the move.
        if (lastLocation == null) {
            return;
        }
        if (mGoogleMap == null) {
            mIsFirstLocation = false;
            return;
        }

        // Uses the config zoom with tilt 0 and bearing 0; whether to animate follows
        // animateToLocation, which defaults to true.
        CameraPosition DEFAULT = new CameraPosition(new LatLng(lastLocation.getLatitude(),
                lastLocation.getLongitude()), zoom, 0 /* 视角 */, 0 /* 方向角范围(0,360] */);
        CameraUpdate camera = CameraUpdateFactory.newCameraPosition(DEFAULT);
        boolean animate = true;

        if (mapInitConfig != null) {
            animate = mapInitConfig.animateToLocation;
        }

        if (animate) {
            mGoogleMap.animateCamera(camera);
        } else {
            mGoogleMap.moveCamera(camera);
        }

    }

    private void applyMapType(int mapType) {
        if (mGoogleMap == null) {
            return;
        }
        // 0 and 1 select normal tiles with the first or the second raw style; any other value
        // switches to satellite and leaves the style unchanged.
        switch (mapType) {
            case 0:
                // 标准地图
                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw
                        .rawIdFirst));
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 1:
                mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mContext, R.raw
                        .rawIdSecond));
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            default:
                // 卫星地图
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
        }
    }

    private void startLocationUpdates() {
        // Created once, so onPause can remove the same callback.
        if (locationCallback == null) {
            locationCallback = new GoogleLocationCallback();
        }

        if (client != null && locationRequest != null) {
            int fineLocationPermission = ContextCompat.checkSelfPermission(mContext, Manifest
                    .permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = ContextCompat.checkSelfPermission(mContext, Manifest
                    .permission.ACCESS_COARSE_LOCATION);
            // Needs at least one location permission; otherwise it logs and returns without
            // requesting.
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED &&
                    coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                L.e(this.getClass().getSimpleName(), Manifest.permission.ACCESS_FINE_LOCATION + " is denied");
                return;
            }
            // Location callbacks are delivered on the handler's looper.
            client.requestLocationUpdates(locationRequest, locationCallback, mHandler.getLooper());
        }
    }

    private void applyLastLocation() {
        moveCameraToLastLocation();
    }

    private boolean isShowInfoWindow(Marker marker) {
        return marker.isInfoWindowShown();
    }

    private void showInfoWindow(Marker marker) {
        marker.showInfoWindow();
    }

    private void hideInfoWindow(Marker marker) {
        marker.hideInfoWindow();
    }

    /**
     * Markers without a title are left alone; for the others, the info window is switched between
     * shown and hidden.
     */
    private void toggleInfoWindow(Marker marker) {
        String title = marker.getTitle();
        if (TextUtils.isEmpty(title))
            return;
        if (isShowInfoWindow(marker)) {
            hideInfoWindow(marker);
        } else {
            showInfoWindow(marker);
        }
    }

}
