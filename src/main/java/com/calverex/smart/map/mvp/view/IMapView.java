/*
 * Declares the callbacks a map screen receives: map load success or failure, camera movement, taps
 * on the map, markers and info windows, address and place results, permission and GPS state,
 * radius text and location changes. Every method returns void, so results flow only into the
 * implementing view.
 */
package com.calverex.smart.map.mvp.view;

import androidx.annotation.Nullable;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.List;

public interface IMapView {

    /**
     * 地图准备完毕
     */
    void mapViewReady();

    /**
     * 地图加载失败
     */
    void mapViewFail();

    /**
     * 地图开始移动
     */
    void mapMove();

    /**
     * 地图移动停止
     */
    void onCameraChangeFinish(ThingMapLocation latLonPoint);

    /**
     * 获取到详细地址
     */
    void showDetailedAddress(String formatAddress);

    /**
     * 显示无权限提示
     */
    void showNoPermissionTip(boolean showTip);

    /**
     * Overloads the String showAddress below; this one takes a structured address that may be
     * null.
     */
    void showAddress(@Nullable ThingMapAddress thingMapPOI);

    void onMapClick(ThingMapLocation latLng);

    void onMapLongClick(ThingMapLocation latLng);

    void onMarkerClick(IThingMapMarker marker);

    void onMarkerInfoWindowClick(IThingMapMarker marker);

    void noLocationGPS();

    void nextStatus(boolean pointSearch);

    void showRadius(String radius);

    void showAddress(String address);

    /**
     * Takes the radius as a double, unlike showRadius, which receives display text.
     */
    void updateGeofenceCircleRadiusMeters(double metricRange);

    void onMyLocationChanged(ThingMapLocation location);

    void showPlacesAddresses(List<ThingLatLonAddress> address);
}
