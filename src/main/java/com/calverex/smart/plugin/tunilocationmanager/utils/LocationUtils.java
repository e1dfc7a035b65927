/*
 * Resolves device positions and addresses, and opens external map apps, for the location plugin.
 * getCurrentLocation picks a source by app region: non-international builds ask the registered
 * LocationService, and international builds read the platform LocationManager. Both paths end in a
 * fill method that converts coordinates on request, reverse-geocodes them with the platform
 * Geocoder and passes one LocationCB to the callback. geocodeSearch routes reverse geocoding to
 * the AbsHWmapService, AbsGoogleMapService or AbsAmapService, with a coordinates-only fallback.
 * Static helpers list installed map apps by string-resource package names and launch one through a
 * scheme URI.
 */
package com.calverex.smart.plugin.tunilocationmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.callback.LocationCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.smart.utils.PositionUtil;
import com.calverex.stencil.location.LocationService;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地理位置获取和加载类
 */
public class LocationUtils {

    /**
     * Provider chosen by the international branch of getCurrentLocation, either network or GPS;
     * each such call overwrites it.
     */
    String provider;

    /**
     * Manager fetched in the international branch of getCurrentLocation; the one-shot update
     * listener reads this field to unregister itself, so it must be assigned before
     * requestLocationUpdates runs.
     */
    LocationManager locationManager;

    /**
     * True only when the configured region equals INTERNATION; any other region, including null,
     * sends getCurrentLocation down the LocationService path.
     */
    private boolean isInternationalPackage() {
        final ThingRegionEnum region = ThingAppConfig.getRegion();

        return ThingRegionEnum.INTERNATION == region;
    }

    /**
     * 地理逆编码（经纬度转地址）
     */
    public static List<Address> reverseGeocode(Context context, double latitude, double longitude) {
        // Uses the device default locale, so place names come back in the user's language;
        // getFromLocation asks for at most one result and blocks the calling thread until it
        // answers.
        Geocoder g = new Geocoder(context, Locale.getDefault());
        List<Address> locations;

        try {
            locations = g.getFromLocation(latitude, longitude, 1);
            // The log reads element 0, so an empty or null geocoder result throws here and the
            // catch returns an empty list; a returned list is therefore either non-empty or empty,
            // never null.
            L.i("location",
                    "current location by lat&lon" + locations + "'\nlon:" +
                            locations.get(0).getLongitude() +
                            "\nlat:" + locations.get(0).getLatitude() +
                            "\nlat:country:" + locations.get(0).getCountryName() +
                            "\ncity:" + locations.get(0).getLocality() +
                            "\nname:" + locations.get(0).getAddressLine(1) +
                            "\naddress" + locations.get(0).getAddressLine(0));
            return locations;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same single-result lookup as reverseGeocode but takes a Location; unlike it, a null location
     * returns null rather than an empty list, so callers must check both.
     */
    public static List<Address> geocodeLocation(Context context, @Nullable Location location) {
        if (location == null) {
            return null;
        }

        Geocoder g = new Geocoder(context, Locale.getDefault());
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        List<Address> locations = null;

        try {
            locations = g.getFromLocation(latitude, longitude, 1);
            L.i("location",
                    "current location" + locations + "'\nlon:" +
                            locations.get(0).getLongitude() +
                            "\nlat:" + locations.get(0).getLatitude() +
                            "\nlat:country:" + locations.get(0).getCountryName() +
                            "\ncity:" + locations.get(0).getLocality() +
                            "\nname:" + locations.get(0).getAddressLine(1) +
                            "\naddress" + locations.get(0).getAddressLine(0));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        return locations;
    }

    /**
     * Google 逆编码
     */
    public static void geocodeByGoogleMap(Activity activity, List<ThingLatLonPoint> latlonPos, OnThingGeocodeSearchListener onGeocodeSearchListener) {
        // The service is looked up by interface name on every call; if none is registered the
        // method returns without ever calling the listener.
        AbsGoogleMapService mGoogleMapService = (AbsGoogleMapService) MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService.class.getName());
        if (mGoogleMapService != null) {
            mGoogleMapService.reverseGeocode(activity, latlonPos, onGeocodeSearchListener);
        }
    }

    /**
     * Huawei 逆编码
     */
    private static void geocodeByHuaweiMap(Activity activity,
                                           List<ThingLatLonPoint> latlonPos,
                                           OnThingGeocodeSearchListener onGeocodeSearchListener) {
        // Same pattern as the Google variant: with no registered service the listener receives no
        // call.
        AbsHWmapService mHwMapService = (AbsHWmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsHWmapService.class.getName());
        if (mHwMapService != null) {
            mHwMapService.reverseGeocode(activity, latlonPos, onGeocodeSearchListener);
        }
    }

    /**
     * 获取安装的地图app
     */
    public static List<String> getInstalledMapApps() {
        // Labels are added in a fixed order: BMK, TENCENT, MA, Google. For example, if only
        // gd_map_pkg and gmap_pkg resolve to installed packages, the result is [MA, Google]; a
        // missing or empty resource skips its label.
        List<String> list = new ArrayList<>();

        String mapPkg = getStringResourceByName("bd_map_pkg");
        if (!TextUtils.isEmpty(mapPkg)) {
            if (ApplicationUtil.isAppInstalled(mapPkg)) {
                list.add("BMK");
            }
        }

        mapPkg = getStringResourceByName("tt_map_pkg");
        if (!TextUtils.isEmpty(mapPkg)) {
            if (ApplicationUtil.isAppInstalled(mapPkg)) {
                list.add("TENCENT");
            }
        }

        mapPkg = getStringResourceByName("gd_map_pkg");
        if (!TextUtils.isEmpty(mapPkg)) {
            if (ApplicationUtil.isAppInstalled(mapPkg)) {
                list.add("MA");
            }
        }

        mapPkg = getStringResourceByName("gmap_pkg");
        if (!TextUtils.isEmpty(mapPkg)) {
            if (ApplicationUtil.isAppInstalled(mapPkg)) {
                list.add("Google");
            }
        }

        return list;
    }

    @Nullable
    private static String getStringResourceByName(String aString) {
        // getIdentifier returns 0 when the app defines no string with this name, which the check
        // below turns into null.
        int resId = MicroContext.getApplication().getResources().getIdentifier(
                aString, "string", MicroContext.getApplication().getPackageName());//获取String资源ID
        if (resId > 0) {
            return MicroContext.getApplication().getString(resId);
        }
        return null;
    }

    public static void geocodeSearch(Activity activity, List<ThingLatLonPoint> latlonPos, OnThingGeocodeSearchListener onGeocodeSearchListener) {
        // Fetched up front but used only when the account is not foreign.
        AbsAmapService mMapService = (AbsAmapService) MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService.class.getName());
        //判断是否是海外账号
        if (ThingBaseSdk.isForeignAccount()) {
            //判断是否是HMS包
            boolean isHMSPackage = PackConfig.getBoolean("is_huawei_pkg", false);
            // is_huawei_pkg defaults to false, so a foreign account without that pack flag goes to
            // the Google service.
            if (isHMSPackage) {
                geocodeByHuaweiMap(activity, latlonPos, onGeocodeSearchListener);
            } else {
                geocodeByGoogleMap(activity, latlonPos, onGeocodeSearchListener);
            }
        } else if (mMapService != null) {
            mMapService.reverseGeocode(activity, latlonPos, onGeocodeSearchListener);
        } else {
            // 如果找不到地图服务，则返回只含经纬度、地址为空的结果
            List<ThingLatLonAddress> addressList = new ArrayList<>();
            ThingLatLonAddress address = new ThingLatLonAddress();
            address.address = "";
            address.subAddress = "";
            if (latlonPos != null && latlonPos.size() > 0) {
                address.latitude = latlonPos.get(0).latitude;
                address.longitude = latlonPos.get(0).longitude;
            } else {
                address.latitude = 0.0;
                address.longitude = 0.0;
            }
            addressList.add(address);
            onGeocodeSearchListener.onThingRegeocodeSearched(addressList);
        }
    }

    /**
     * 原生方法打开特定的地图app
     */
    public static void openMapApp(TUNIContext context, OpenMapAppBean openMapAppBean,
                                  ITUNIChannelCallback<ThingPluginResult> sc,
                                  ITUNIChannelCallback<ThingPluginResult> fc) {

        try {
            Intent intent = new Intent();
            Uri uri = null;

            // Each case builds a scheme URI from the bean's coordinates, name and address; only MA
            // and Google set ACTION_VIEW, and only Google pins a package. A null mapType makes the
            // switch throw, which the catch reports through fc.
            switch (openMapAppBean.mapType) {
                case "MA":
                    intent.setAction("android.intent.action.VIEW");
                    uri = Uri.parse("androidamap://viewMap?sourceApplication=" + ThingAppConfig.getAppContext().getPackageName()
                            + "," + openMapAppBean.longitude + "&poiname=" + openMapAppBean.name + "&lat=" + openMapAppBean.latitude
                            + "&lon=" + openMapAppBean.longitude + "&dev=0");
                    break;
                case "TENCENT":
                    uri = Uri.parse("qqmap://map/marker?marker=coord:" + openMapAppBean.latitude + "," + openMapAppBean.longitude
                            + ";title:" + openMapAppBean.name
                            + ";addr:"
                            + openMapAppBean.address
                            + "&referer=YOUR_TENCENT_MAP_KEY");
                    break;
                case "BMK":
                    uri = Uri.parse(
                            "baidumap://map/marker?location=" + openMapAppBean.latitude + "," +
                                    openMapAppBean.longitude + "&title=" + openMapAppBean.name + "&content=" + openMapAppBean.address +
                                    "&traffic=on&" +
                                    "src=andr.baidu.openAPIdemo");
                    break;
                case "Google":
                    intent.setAction(Intent.ACTION_VIEW);
                    uri = Uri.parse("google.navigation:q="
                            + openMapAppBean.latitude + ","
                            + openMapAppBean.longitude);
                    intent.setPackage("com.google.android.apps.maps");
                    break;
            }

            // A mapType outside the four labels leaves uri null; it is reported through fc as
            // MAPKIT_INCORRECT_PARAM, and no activity is started.
            if (uri == null) {
                TUNIResultUtil.sendPluginError(fc, TUNIPluginError.MAPKIT_INCORRECT_PARAM);
                return;
            }
            intent.setData(uri);
            // startActivity failures, such as no installed app handling the scheme, land in the
            // catch and reach fc along with the exception message.
            context.getContext().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.sendPluginErrorWithMsg(fc, TUNIPluginError.MAPKIT_INCORRECT_PARAM, e.getMessage());
        }

    }

    /**
     * Builds one LocationCB from a platform Location. When a callback is given, it always reports
     * success, even if geocoding yields nothing; the address fields then stay unset.
     */
    private void fillLocationCallback(Context context, LocationBean locationBean, Location location, LocationCallback callback) {
        if (callback != null) {
            LocationCB bean = new LocationCB();
            PositionUtil.Gps gps = null;
            // A null locationBean leaves gps null, so the raw coordinates are used. Type gcj02
            // converts through PositionUtil.gps84ToGcj02; any other type, including null, keeps
            // the values as they are.
            if (locationBean != null) {
                if ("gcj02".equals(locationBean.type)) {
                    gps = PositionUtil.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                } else {
                    gps = new PositionUtil.Gps(location.getLatitude(), location.getLongitude());
                }
            }
            if (gps == null) {
                bean.longitude = location.getLongitude();
                bean.latitude = location.getLatitude();
            } else {
                bean.longitude = gps.getLongitude();
                bean.latitude = gps.getLatitude();
            }
            bean.speed = location.getSpeed();
            bean.horizontalAccuracy = location.getAccuracy();

            // Geocodes the unconverted fix on the current thread, so this path blocks until the
            // Geocoder answers; the list can be null only when location is null.
            List<Address> addressList = geocodeLocation(context, location);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                bean.cityName = address.getLocality();
                bean.streetName = address.getAddressLine(1);
                bean.address = address.getFeatureName();
                bean.countryName = address.getCountryName();
                bean.province = address.getAdminArea();
                bean.district = address.getSubLocality();
                bean.postalCode = address.getPostalCode();
                if (address.getMaxAddressLineIndex() >= 0) {
                    bean.formatAddress = address.getAddressLine(0);
                }
            }
            callback.onSuccess(bean);
        }
    }

    /**
     * Variant for bare coordinates from LocationService. With no Location object there is no speed
     * or accuracy, so both are fixed at 0 below.
     */
    private void fillLocationCallbackByLatLon(Context context, LocationBean locationBean, double latitude, double longitude, LocationCallback callback) {
        if (callback != null) {
            LocationCB bean = new LocationCB();
            PositionUtil.Gps gps = null;
            if (locationBean != null) {
                if ("gcj02".equals(locationBean.type)) {
                    gps = PositionUtil.gps84ToGcj02(latitude, longitude);
                } else {
                    gps = new PositionUtil.Gps(latitude, longitude);
                }
            }
            if (gps == null) {
                bean.longitude = longitude;
                bean.latitude = latitude;
            } else {
                bean.longitude = gps.getLongitude();
                bean.latitude = gps.getLatitude();
            }
            bean.speed = 0;
            bean.horizontalAccuracy = 0;

            // Geocodes the input coordinates, not the gcj02-converted ones. reverseGeocode never
            // returns null, so only the size check matters here.
            List<Address> addressList = reverseGeocode(context, latitude, longitude);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                bean.cityName = address.getLocality();
                bean.streetName = address.getAddressLine(1);
                bean.address = address.getFeatureName();
                bean.countryName = address.getCountryName();
                bean.province = address.getAdminArea();
                bean.district = address.getSubLocality();
                bean.postalCode = address.getPostalCode();
                if (address.getMaxAddressLineIndex() >= 0) {
                    bean.formatAddress = address.getAddressLine(0);
                }
            }
            callback.onSuccess(bean);
        }
    }

    /**
     * 获取一次得到的定位数据
     */
    @RequiresPermission
    public void getCurrentLocation(Context context, LocationBean locationBean, LocationCallback callback) {
        // Resolved before the region check but used only by the non-international branch.
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        boolean isInternationalPackage = isInternationalPackage();
        new StringBuilder().append("LocationUtils").append("  checkIsInternationalPackage=").append(isInternationalPackage);
        if (!isInternationalPackage()) {
            //非国际包
            locationService.getLocationImmediate(new LocationImmediateListener() {
                @Override
                public void onLocationReceived(double longitude, double latitude) {
                    L.i("LocationUtils", "getLocationImmediate  lon=" + longitude + ", lat=" + latitude);
                    // The listener delivers longitude first; the arguments are swapped here into
                    // the latitude, longitude order the fill method takes.
                    fillLocationCallbackByLatLon(context, locationBean, latitude, longitude, callback);
                }
            });

        } else {
            //国际包
            // 获取位置管理服务
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 查找到服务信息
            List<String> providers = locationManager.getProviders(true);
            // Only enabled providers are listed, and network wins over GPS when both are enabled.
            // With neither enabled, onFailure fires once and no update is requested.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                // 如果是 Network
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                // 如果是 GPS
                provider = LocationManager.GPS_PROVIDER;
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            // A cached fix answers immediately and may predate this call.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                fillLocationCallback(context, locationBean, location, callback);
            } else {
                //获取不到位置的时候，就先获取当前位置
                locationManager.requestLocationUpdates(provider, 0, 0, new LocationListener() {
                    @Override
                    public void onLocationChanged(@NonNull Location location) {
                        // Unregistering before the fill makes the callback fire at most once per
                        // request; it reads the locationManager field, which a later international
                        // call on the same instance reassigns.
                        locationManager.removeUpdates(this);
                        fillLocationCallback(context, locationBean, location, callback);
                    }
                });
            }

        }
    }
}
