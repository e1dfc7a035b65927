/*
 * Bridges plugin calls to location features: picking a point on a map screen, getting the device
 * location, converting between GCJ-02 and WGS-84 coordinates, listing or opening map apps, and
 * turning coordinates into addresses. Every public method answers through a success or error
 * callback instead of a return value. Reverse geocoding first converts the input to WGS-84 and
 * asks the platform Geocoder. When the Geocoder finds nothing, it falls back to the map SDK
 * geocode search in getAddressInfoByThird. The only instance state is a LocationUtils used for
 * current-location requests; the other LocationUtils helpers are called statically.
 */
package com.calverex.smart.plugin.tunilocationmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapResult;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.starter.ThingMapStarter;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.Coordinate;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapTypeBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapsBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ReverseGeocodeLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationResp;
import com.calverex.smart.plugin.tunilocationmanager.callback.LocationCallback;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationConvert;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.utils.PositionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位管理器
 */
public class TUNILocationManager extends ThingBaseUniPlugin implements ITUNILocationManagerSpec {

    /**
     * Kept per instance because getCurrentLocation is an instance method; geocodeSearch,
     * getInstalledMapApps and openMapApp are called statically.
     */
    private final LocationUtils mLocationUtils;
    private static final String TAG = "TUNILocationManager";

    public TUNILocationManager(TUNIContext context) {
        super(context);
        mLocationUtils = new LocationUtils();
    }

    /**
     * Fallback used when the platform Geocoder returns no address. It repeats the request-type
     * check itself, builds a single WGS-84 point and hands it to the map SDK search. The reply
     * reaches the callbacks asynchronously through the listener below, which is the only path that
     * completes this request.
     */
    private void getAddressInfoByThird(@NonNull ReverseGeocodeLocationReq reqParams, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "getAddressInfoByThird");
        ArrayList<ThingLatLonPoint> latLngList = new ArrayList<>();
        PositionUtil.Gps targetGps;

        // Accepts only "gcj02" or "wgs84"; anything else, including null, is reported as
        // INCORRECT_PARAM before any search starts.
        if ("gcj02".equals(reqParams.requestType)) {
            targetGps = PositionUtil.gcj02ToWgs84(reqParams.latitude, reqParams.longitude);
        } else if ("wgs84".equals(reqParams.requestType)) {
            targetGps = new PositionUtil.Gps(reqParams.latitude, reqParams.longitude);
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        ThingLatLonPoint thingLatLonPoint = new ThingLatLonPoint();
        thingLatLonPoint.latitude = targetGps.getLatitude();
        thingLatLonPoint.longitude = targetGps.getLongitude();
        // The point was converted to WGS84 above, so it is always marked as WGS84.
        thingLatLonPoint.isWgs84 = true;
        latLngList.add(thingLatLonPoint);

        LocationUtils.geocodeSearch(getActivity(), latLngList, new OnThingGeocodeSearchListener() {
            @Override
            public void onThingRegeocodeSearched(List<ThingLatLonAddress> latLonAddressList) {
                try {
                    // Only the first result is used; an empty or null list throws here and is
                    // caught below, becoming a METHOD_UNKNOWN error that carries the exception
                    // message.
                    ThingLatLonAddress thingLatLonAddress = latLonAddressList.get(0);
                    TransformLocationResp transformLocationResp = new TransformLocationResp();
                    // The same address string fills both address and formatAddress. The
                    // coordinates come from the search result and ignore responseType, so no
                    // GCJ-02 conversion happens on this path.
                    transformLocationResp.address = thingLatLonAddress.address;
                    transformLocationResp.latitude = thingLatLonAddress.latitude;
                    transformLocationResp.longitude = thingLatLonAddress.longitude;
                    transformLocationResp.formatAddress = thingLatLonAddress.address;
                    TUNIResultUtil.sendSuccessData(success, transformLocationResp);
                } catch (Exception e) {
                    L.e(TAG, "getAddressInfoByThird  e=" + e.getMessage());
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
                }
            }

            @Override
            public void onThingRegeocodeError() {
                L.e(TAG, "onThingRegeocodeError");
                // A failed search is reported as METHOD_UNKNOWN with a fixed message rather than a
                // more specific error code.
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, "onThingRegeocodeError");
            }
        });
    }

    /**
     * Builds the display address; null input or an Address with no lines (max index -1) gives an
     * empty string.
     */
    private String getFormatAddress(Address regeocodeResponse) {
        if (regeocodeResponse == null) {
            return "";
        }
        int maxLine = regeocodeResponse.getMaxAddressLineIndex();

        if (maxLine < 0) {
            return "";
        }

        String address = "";

        // On realme devices every non-blank address line is trimmed and the lines are joined with
        // single spaces, e.g. " 5 Lake Rd ", "" and "Springfield" give "5 Lake Rd Springfield".
        // Elsewhere only the first address line is used.
        if (isRealme()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i <= maxLine; i++) {
                String line = regeocodeResponse.getAddressLine(i);
                if (line != null) {
                    String s = line.trim();
                    if (!s.isEmpty()) {
                        if (builder.length() > 0) {
                            builder.append(" ");
                        }
                        builder.append(s);
                    }
                }
            }
            address = builder.toString();
        } else {
            String line = regeocodeResponse.getAddressLine(0);
            if (line != null) {
                address = line;
            }
        }

        return address;
    }

    private boolean isRealme() {
        // Lowercasing with Locale.ROOT keeps the comparison independent of the device locale, so a
        // value such as "REALME" matches under any locale.
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("realme");
    }

    /**
     * Opens the map picker and returns the chosen address and coordinates through success; a null
     * activity fails fast with ACTIVITY_IS_INVALID.
     */
    public void chooseLocation(ChooseBean reqBean, ITUNIChannelCallback<ThingPluginResult<ChooseCB>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // Building and opening the map screen is posted to the UI thread, because Android UI work
        // must run there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThingMapStarter thingMapStarter = new ThingMapStarter(getActivity())
                        .setTitle("")
                        .setShowConfirmButton(true)
                        .registerCallback(new ThingMapStarter.Callback() {
                            @Override
                            public void onResult(@NonNull ThingMapResult result) {
                                // Name and address both take the result address, and the
                                // coordinates pass through LocationConvert.convertCoordinate
                                // before being sent.
                                ChooseCB cb = new ChooseCB();
                                cb.address = result.getAddress();
                                cb.name = result.getAddress();
                                cb.latitude = LocationConvert.convertCoordinate(result.getLatitude());
                                cb.longitude = LocationConvert.convertCoordinate(result.getLongitude());
                                TUNIResultUtil.sendSuccessData(success, cb);
                            }
                        });

                // Latitude and longitude must both be present to center the map and turn off
                // auto-locate; if either is null, the picker locates the device itself.
                if (reqBean.latitude != null && reqBean.longitude != null) {
                    thingMapStarter.setLocation(reqBean.latitude, reqBean.longitude);
                    thingMapStarter.setAutoLocate(false);
                } else {
                    thingMapStarter.setAutoLocate(true);
                }

                // When detailText is given, it is passed to the map screen as the permission
                // description.
                if (reqBean.detailText != null) {
                    thingMapStarter.setPermissionDesc(reqBean.detailText);
                }
                thingMapStarter.open();
            }
        });
    }

    /**
     * Converts one point from GCJ-02 to WGS-84 through PositionUtil; the error callback is never
     * used.
     */
    public void coordinateGCJ02ToWGS84(@NonNull Coordinate reqBean, ITUNIChannelCallback<ThingPluginResult<Coordinate>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        PositionUtil.Gps gps = PositionUtil.gcj02ToWgs84(reqBean.latitude, reqBean.longitude);
        Coordinate cb = new Coordinate();
        cb.latitude = gps.getLatitude();
        cb.longitude = gps.getLongitude();
        TUNIResultUtil.sendSuccessData(success, cb);
    }

    /**
     * Reverse of coordinateGCJ02ToWGS84: converts WGS-84 to GCJ-02 with the same callback pattern.
     */
    public void coordinateWGS84ToGCJ02(@NonNull Coordinate reqBean, ITUNIChannelCallback<ThingPluginResult<Coordinate>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        PositionUtil.Gps gps = PositionUtil.wgs84ToGcj02(reqBean.latitude, reqBean.longitude);
        Coordinate cb = new Coordinate();
        cb.latitude = gps.getLatitude();
        cb.longitude = gps.getLongitude();
        TUNIResultUtil.sendSuccessData(success, cb);
    }

    /**
     * Requires ACCESS_FINE_LOCATION to be granted already; this method does not request it, and it
     * reports a missing grant as MINIAPP_API_UNCONFIGURED.
     */
    public void getLocation(LocationBean reqBean, ITUNIChannelCallback<ThingPluginResult<LocationCB>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The request goes through the shared LocationUtils with the application context, and
            // any failure is reported as MAPKIT_FAIL_GET_LOCATION.
            mLocationUtils.getCurrentLocation(getUniContext().getContext().getApplicationContext(), reqBean, new LocationCallback() {
                @Override
                public void onSuccess(LocationCB data) {
                    TUNIResultUtil.sendSuccessData(success, data);
                }

                @Override
                public void onFailure() {
                    TUNIResultUtil.sendPluginError(error, TUNIPluginError.MAPKIT_FAIL_GET_LOCATION);
                }
            });
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.MINIAPP_API_UNCONFIGURED);
        }
    }

    /**
     * Reports the installed map apps found by LocationUtils and never uses the error callback.
     */
    public void getMapList(ITUNIChannelCallback<ThingPluginResult<MapsBean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        MapsBean cb = new MapsBean();
        cb.maps = LocationUtils.getInstalledMapApps();
        TUNIResultUtil.sendSuccessData(success, cb);
    }

    public void getMapType(ITUNIChannelCallback<ThingPluginResult<MapTypeBean>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // Foreign accounts get "huawei" when the is_huawei_map resource is true and "google"
            // otherwise, while any other account gets "amap". For example, a foreign account with
            // is_huawei_map false yields "google".
            boolean isHws = getContext().getResources().getBoolean(com.calverex.smart.map.R.bool.is_huawei_map);
            String type = (ThingBaseSdk.isForeignAccount() ? (isHws ? "huawei" : "google") : "amap");
            MapTypeBean cb = new MapTypeBean();
            cb.type = type;
            TUNIResultUtil.sendSuccessData(success, cb);
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    public void openMapAppLocation(@NonNull OpenMapAppBean reqBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // An empty or null mapType is rejected here; otherwise LocationUtils.openMapApp takes over
        // both callbacks.
        if (TextUtils.isEmpty(reqBean.mapType)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.MAPKIT_INCORRECT_PARAM);
            return;
        }
        LocationUtils.openMapApp(getUniContext(), reqBean, success, error);
    }

    /**
     * Turns a coordinate into address details. It converts the input to WGS-84, queries the
     * platform Geocoder for one result, and then shapes the returned coordinates according to
     * responseType.
     */
    public void reverseGeocodeLocation(@NonNull ReverseGeocodeLocationReq reqParams, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (getUniContext() == null || getUniContext().getContext() == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        PositionUtil.Gps targetGps;
        if ("gcj02".equals(reqParams.requestType)) {
            targetGps = PositionUtil.gcj02ToWgs84(reqParams.latitude, reqParams.longitude);
        } else if ("wgs84".equals(reqParams.requestType)) {
            targetGps = new PositionUtil.Gps(reqParams.latitude, reqParams.longitude);
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // This Geocoder uses the default locale, unlike transformLocation, which forces
        // Locale.CHINA.
        Geocoder geocoder = new Geocoder(getUniContext().getContext());
        try {
            // A blocking lookup that can throw IOException, for example when the geocoding backend
            // is unreachable; that case is reported as METHOD_UNKNOWN with the exception message.
            List<Address> addresses = geocoder.getFromLocation(targetGps.getLatitude(), targetGps.getLongitude(), 1);
            Address targetAddress = null;
            if (addresses != null && !addresses.isEmpty()) {
                targetAddress = addresses.get(0);
            }
            TransformLocationResp transformLocationResp = new TransformLocationResp();
            // Coordinates come back in the requested system: "wgs84" returns the converted point
            // as is, and "gcj02" converts it back. Any other responseType leaves latitude and
            // longitude unset.
            if ("wgs84".equals(reqParams.responseType)) {
                transformLocationResp.longitude = targetGps.getLongitude();
                transformLocationResp.latitude = targetGps.getLatitude();
            } else if ("gcj02".equals(reqParams.responseType)) {
                PositionUtil.Gps gps = PositionUtil.wgs84ToGcj02(targetGps.getLatitude(), targetGps.getLongitude());
                if (gps != null) {
                    transformLocationResp.longitude = gps.getLongitude();
                    transformLocationResp.latitude = gps.getLatitude();
                }
            }
            if (targetAddress != null) {
                // Fields are copied straight from the Address; streetName takes the second address
                // line, which is null when the address has fewer than two lines.
                transformLocationResp.countryCode = targetAddress.getCountryCode();
                transformLocationResp.countryName = targetAddress.getCountryName();
                transformLocationResp.cityName = targetAddress.getLocality();
                transformLocationResp.province = targetAddress.getAdminArea();
                transformLocationResp.district = targetAddress.getSubLocality();
                transformLocationResp.postalCode = targetAddress.getPostalCode();
                transformLocationResp.address = targetAddress.getFeatureName();
                transformLocationResp.streetName = targetAddress.getAddressLine(1);
                transformLocationResp.formatAddress = getFormatAddress(targetAddress);
                StringBuilder address = new StringBuilder();
                address.append("reverseGeocodeLocation  targetAddress=").append(targetAddress.toString());
                L.i(TAG, "reverseGeocodeLocation  success  address=" + transformLocationResp.address);
                TUNIResultUtil.sendSuccessData(success, transformLocationResp);
            } else {
                // With no Geocoder result, the request moves to the map SDK search. Its callbacks
                // complete the request asynchronously and ignore responseType.
                getAddressInfoByThird(reqParams, success, error);
            }
        } catch (IOException e) {
            L.e(TAG, "reverseGeocodeLocation error=" + e.getMessage());
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }


    /**
     * Older form of reverseGeocodeLocation. It always returns the WGS-84 coordinates, and it
     * reports success even when the Geocoder finds no address, leaving the address fields unset.
     */
    @Deprecated(since = "1.0")
    public void transformLocation(@NonNull TransformLocationReq reqParams, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        PositionUtil.Gps targetGps;
        // The type check runs before the context check, so a bad type is reported as
        // INCORRECT_PARAM even when the context is also missing.
        if ("gcj02".equals(reqParams.type)) {
            targetGps = PositionUtil.gcj02ToWgs84(reqParams.latitude, reqParams.longitude);
        } else if ("wgs84".equals(reqParams.type)) {
            targetGps = new PositionUtil.Gps(reqParams.latitude, reqParams.longitude);
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        double lat = targetGps.getLatitude();
        double lng = targetGps.getLongitude();

        if (getUniContext() == null || getUniContext().getContext() == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        // Locale.CHINA fixes the language of the returned address text, whatever the device
        // locale.
        Geocoder geocoder = new Geocoder(getUniContext().getContext(), Locale.CHINA);
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            Address targetAddress = null;
            if (addresses != null && !addresses.isEmpty()) {
                targetAddress = addresses.get(0);
            }
            TransformLocationResp transformLocationResp = new TransformLocationResp();
            transformLocationResp.longitude = lng;
            transformLocationResp.latitude = lat;
            if (targetAddress != null) {
                transformLocationResp.countryCode = targetAddress.getCountryCode();
                transformLocationResp.countryName = targetAddress.getCountryName();
                transformLocationResp.cityName = targetAddress.getLocality();
                transformLocationResp.province = targetAddress.getAdminArea();
                transformLocationResp.district = targetAddress.getSubLocality();
                transformLocationResp.postalCode = targetAddress.getPostalCode();
                transformLocationResp.address = targetAddress.getFeatureName();
                transformLocationResp.streetName = targetAddress.getAddressLine(1);
                transformLocationResp.formatAddress = getFormatAddress(targetAddress);
            }
            StringBuilder address = new StringBuilder();
            address.append("transformLocation  targetAddress=").append(targetAddress);
            TUNIResultUtil.sendSuccessData(success, transformLocationResp);
        } catch (IOException e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }
}
