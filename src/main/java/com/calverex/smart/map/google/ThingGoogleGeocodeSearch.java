/*
 * Turns a list of coordinates into readable addresses with Android's Geocoder on a background
 * executor, then reports back on the Activity's UI thread. Each point is looked up on its own and
 * keeps only the top match. The full address joins all of that match's address lines. The
 * sub-address joins the administrative parts from province down to feature name. Points that yield
 * nothing or throw are dropped. An empty result, or a null Activity, goes to the error callback. A
 * finishing Activity gets no callback at all. lastAddress is overwritten with each point's
 * sub-address as the loop runs.
 */
package com.calverex.smart.map.google;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ThingGoogleGeocodeSearch {

    /**
     * Holds the sub-address of the most recently geocoded point; it is written from the worker
     * thread, not the UI thread.
     */
    private String lastAddress = "";
    @Keep
    static class AddressInfo {
        String countryCode;
        String country;
        String province;
        String city;
        String subArea;
        String subCity;
        String thoroughfare;
        String subThoroughfare;
        String featureName;
    }

    /**
     * 逆地理编码
     */
    public void geocodeAddresses(final Activity activity,
                                 final List<ThingLatLonPoint> latLonPoints,
                                 final OnThingGeocodeSearchListener listener) {

        // Filled only on the worker thread and read on the UI thread after the loop ends. Because
        // failed points are skipped, its size can be below the input size and its indexes need not
        // match the input's.
        final List<ThingLatLonAddress> resultList = new ArrayList<>(latLonPoints.size());
        // A null Activity fails at once on the caller's thread, before any background work is
        // queued.
        if (null == activity) {
            listener.onThingRegeocodeError();
            return;
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A failure on one point is logged and the loop moves to the next, so one bad
                // coordinate does not lose the others.
                for (ThingLatLonPoint point : latLonPoints) {
                    try {
                        ThingLatLonAddress result = processGeocoding(activity, point);
                        if (null != result) {
                            resultList.add(result);
                        }
                    } catch (Exception e) {
                        L.e("ThingGoogleGeocodeSearch", "getLocationAddress  error="+e.getMessage());
                    }
                }

                try {
                    // When the Activity is finishing, the listener hears nothing: neither success
                    // nor error.
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Empty here means the input was empty or every lookup returned no
                                // match or threw.
                                if (resultList.isEmpty()) {
                                    listener.onThingRegeocodeError();
                                } else {
                                    listener.onThingRegeocodeSearched(resultList);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e("ThingGoogleGeocodeSearch", "getLocationAddress  callback error="+e.getMessage());
                    // Unlike the normal path, this error is delivered on the worker thread.
                    listener.onThingRegeocodeError();
                }
            }
        };

        // Geocoder lookups block, so the loop runs on ThreadEnv's executor rather than the
        // caller's thread.
        ThreadEnv.executor().execute(task);
    }

    private ThingLatLonAddress processGeocoding(Activity activity, ThingLatLonPoint point) throws IOException {
        // 使用Android系统Geocoder进行逆地理编码
        Geocoder geocoder = new Geocoder(activity);

        // maxResults of 1 asks only for the best match. No match gives null, and the caller skips
        // that point.
        List<Address> addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);

        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        Address addressObj = addresses.get(0);

        ThingLatLonAddress result = new ThingLatLonAddress();
        result.setLatitude(point.latitude);
        result.setLongitude(point.longitude);

        // 构建完整地址字符串
        String fullAddress = buildFullAddress(addressObj);
        result.setAddress(fullAddress);

        // 解析详细地址信息
        AddressInfo addressInfo = extractAddressInfo(addressObj);
        String subAddress = buildSubAddress(addressInfo);
        result.setSubAddress(subAddress);

        // 更新lastAddress状态
        updateLastAddress(addressInfo);

        return result;
    }

    private String buildFullAddress(Address addressObj) {
        StringBuilder sb = new StringBuilder();
        // Android returns -1 here when the Address has no lines, so the loop never runs and the
        // result is "". With lines "A" and "B" the result is "A B".
        int maxLines = addressObj.getMaxAddressLineIndex();

        for (int i = 0; i <= maxLines; i++) {
            String line = addressObj.getAddressLine(i);
            if (!TextUtils.isEmpty(line)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(line);
            }
        }

        return sb.toString();
    }

    private AddressInfo extractAddressInfo(Address addressObj) {
        AddressInfo info = new AddressInfo();
        info.countryCode = addressObj.getCountryCode();
        info.country = addressObj.getCountryName();
        info.province = addressObj.getAdminArea();
        info.city = addressObj.getLocality();
        info.subArea = addressObj.getSubAdminArea();
        info.subCity = addressObj.getSubLocality();
        info.thoroughfare = addressObj.getThoroughfare();
        info.subThoroughfare = addressObj.getSubThoroughfare();
        info.featureName = addressObj.getFeatureName();

        return info;
    }

    /**
     * Order is fixed from broadest to narrowest, with null or empty parts skipped. For example,
     * province "P" and city "C" with all else null gives "P C", and all-empty fields give "".
     */
    private String buildSubAddress(AddressInfo info) {
        List<String> parts = new ArrayList<>();

        addIfNotEmpty(parts, info.province);
        addIfNotEmpty(parts, info.subArea);
        addIfNotEmpty(parts, info.city);
        addIfNotEmpty(parts, info.subCity);
        addIfNotEmpty(parts, info.thoroughfare);
        addIfNotEmpty(parts, info.subThoroughfare);
        addIfNotEmpty(parts, info.featureName);

        return String.join(" ", parts);
    }

    private void addIfNotEmpty(List<String> list, String value) {
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }

    private void updateLastAddress(AddressInfo info) {
        // 使用subAddress更新lastAddress
        String subAddress = buildSubAddress(info);
        lastAddress = subAddress;
    }
}
