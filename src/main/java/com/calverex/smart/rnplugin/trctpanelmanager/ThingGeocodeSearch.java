/*
 * Reverse-geocodes a list of coordinates through a map microservice looked up at runtime. Foreign
 * accounts use the Huawei service when the "is_huawei_pkg" pack config flag is true and the Google
 * service otherwise; all other accounts use the Amap service. Results go to the listener. When the
 * Huawei or Google service is missing, the listener is never called, but a missing Amap service
 * produces a placeholder result.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.List;

public class ThingGeocodeSearch {


    public void geocodeSearch(Activity activity, final List<ThingLatLonPoint> latLonPoints, OnThingGeocodeSearchListener listener) {
        AbsAmapService absAmapService = (AbsAmapService) MicroServiceManager.b().a(AbsAmapService.class.getName());
        if (ThingBaseSdk.isForeignAccount()) {

            if (PackConfig.getBoolean("is_huawei_pkg", false)) {
                geocodeWithHuawei(activity,latLonPoints,listener);
            }else{
                geocodeWithGoogle(activity, latLonPoints, listener);
            }

        } else {
            if (absAmapService != null) {
                absAmapService.reverseGeocode(activity, latLonPoints, listener);
            } else {
                // Placeholder result: one address with empty strings, placed at the first point,
                // or at 0,0 when the list is null or empty.
                List<ThingLatLonAddress> ress = new ArrayList<ThingLatLonAddress>();
                ThingLatLonAddress one = new ThingLatLonAddress();
                one.address = "";
                one.subAddress = "";
                // Example: points (31.2, 121.5) and (22.5, 114.1) yield a single address at 31.2,
                // 121.5; the later points get no entry.
                if (latLonPoints != null && latLonPoints.size() > 0) {
                    one.latitude = latLonPoints.get(0).latitude;
                    one.longitude = latLonPoints.get(0).longitude;
                } else {
                    one.latitude = 0;
                    one.longitude = 0;
                }
                ress.add(one);
                listener.onThingRegeocodeSearched(ress);
            }
        }
    }

    /**
     * Does nothing, and leaves the listener uncalled, when the Huawei map service is not
     * registered.
     */
    private void geocodeWithHuawei(Activity activity, List<ThingLatLonPoint> latLonPoints, OnThingGeocodeSearchListener listener){
        AbsHWmapService absHWmapService =  (AbsHWmapService) MicroServiceManager.b().a(AbsHWmapService.class.getName());
        if (absHWmapService !=null){
            absHWmapService.reverseGeocode(activity,latLonPoints,listener);
        }

    }

    /**
     * Public, so callers can use the Google service directly; like the Huawei path, it does
     * nothing when the service is absent.
     */
    public void geocodeWithGoogle(Activity activity, List<ThingLatLonPoint> latLonPoints, OnThingGeocodeSearchListener listener) {
        AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) MicroServiceManager.b().a(AbsGoogleMapService.class.getName());
        if (absGoogleMapService != null) {
            absGoogleMapService.reverseGeocode(activity, latLonPoints, listener);
        }
    }
}
