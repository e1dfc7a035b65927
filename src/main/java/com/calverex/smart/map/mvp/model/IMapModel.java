/*
 * Contract for a map backend. The host obtains the map view, hands it an init config and forwards
 * its Android lifecycle callbacks, then draws overlays, moves the camera and queries markers,
 * location and distance through it. V is the type of the map view handed to the host. The default
 * methods only delegate to the abstract members, so an implementation overrides the abstract ones
 * and both names then behave alike.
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

import java.util.List;

public interface IMapModel<V> {

    /**
     * 初始化地图
     */
    boolean initMap(MapInitConfig config);

    /**
     * 如果是地图页面，重写此方法，返回View，否则返回null
     */
    @Nullable
    V getMapView();

    /**
     * Mirror the host's Android lifecycle callbacks of the same names and are meant to be called
     * from them, in the same order.
     */
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();

    void onSaveInstanceState(Bundle outState);

    /**
     * 设置地址信息
     */
    void setAddress(ThingLatLonAddress addressInfo);

    /**
     * 设置信息弹窗
     */
    void setInfoWindowView(IInfoWindowView infoWindowView);

    /**
     * 刷新地图
     */
    void refresh();


    /**
     * 设置地图式样
     */
    void setMapStyle(String style);

    /**
     * 添加折线
     */
    IThingMapPolyline addPolyline(ThingMapPolylineOptions polylineOptions);

    /**
     * 添加图标
     */
    IThingMapMarker addMarker2(ThingMapMarkerOptions markerOptions);

    /**
     * 清理地图
     */
    void clearMap();

    /**
     * 设置地图类型
     */
    void setMapType(int mapType);

    /**
     * 将屏幕坐标转换为经纬度
     */
    @Nullable
    ThingLatLonPoint screenToLatLon(@NonNull Point point);

    /**
     * 添加圆圈
     */
    IThingMapCircle addCircle(ThingMapCircleOptions circleOptions);

    /**
     * 添加一个多边形
     */
    IThingMapPolygon addPolygon(ThingMapPolygonOptions polygonOptions);

    /**
     * 设置放大倍率
     */
    void setZoom(float zoom, boolean animate);

    /**
     * 移动到指定点
     * 是否使用动画
     */
    void moveCamera(ThingMapLocation location, boolean animate);

    /**
     * 创建一个MovingMarker
     */
    @Nullable
    IThingMovingMarker createMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions);

    /**
     * 获取定位信息
     */
    LocationInfo getLocationInfo();

    /**
     * 设置定位信息
     */
    void setLocationInfo(LocationInfo info);

    /**
     * 计算2点距离
     */
    double calculateDistance(@NonNull ThingLatLonPoint startPoint, @NonNull ThingLatLonPoint latLonPoint);

    /**
     * 地图是否准备好了，主要用于判断地图是否有进行初始化
     */
    boolean isMapReady();

    /**
     * 根据id查找Marker
     */
    IThingMapMarker findMarkerById(String sosId);

    /**
     * Returns every marker, whereas findMarkerById returns a single one.
     */
    List<IThingMapMarker> getMarkers();

    // The names under which the map presenters call the members above.

    default void zoomTo(float zoom, boolean animate) {
        // Each default below forwards to one abstract member with its arguments unchanged, so
        // overriding that member changes both names at once.
        setZoom(zoom, animate);
    }

    default boolean isReady() {
        return isMapReady();
    }

    /** Recentres on the last fix and follows the phone's position (the model's refresh). */
    default void startLocation() {
        refresh();
    }

    default void setInitConfig(MapInitConfig config) {
        // The boolean result of initMap is discarded, so a caller using this name cannot tell
        // whether the config was accepted.
        initMap(config);
    }

    default void moveToLocation(ThingMapLocation location, boolean animate) {
        moveCamera(location, animate);
    }

    default void setSearchAddress(ThingLatLonAddress addressInfo) {
        setAddress(addressInfo);
    }

    default IThingMapMarker addMarker(ThingMapMarkerOptions markerOptions) {
        // Returns exactly what addMarker2 returns for the same options, so a marker has only one
        // implementation point.
        return addMarker2(markerOptions);
    }

    @Nullable
    default ThingLatLonPoint fromScreenLocation(@NonNull Point point) {
        // Returns null whenever screenToLatLon cannot convert the point.
        return screenToLatLon(point);
    }

    @Nullable
    default IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions movingMarkerOptions) {
        // May return null, as createMovingMarker is also nullable.
        return createMovingMarker(movingMarkerOptions);
    }
}
