/*
 * Picks a map provider model when constructed and then acts as the single front for it: lifecycle,
 * drawing, camera and search calls are forwarded to the model, and model results arriving as
 * Messages are switched on their what code and turned into IMapView callbacks. The generic V is
 * the kind of map container the model hands out through getView, fixed by the subclasses that
 * implement the three provider factories. The camera position carried by message 10 is kept in
 * currentLocation, the shared state read by the geofence radius update and by the current location
 * and zoom getters. initMap hands the model its config before calling its onCreate.
 */
package com.calverex.smart.map.mvp.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.bean.ThingMapAddress;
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
import com.calverex.smart.map.mvp.model.MapModel;
import com.calverex.smart.map.mvp.view.IInfoWindowView;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

public abstract class BaseMapPresenter<V> extends BasePresenter {
    protected final Context context;
    private final IMapView mapView;
    /**
     * Not null once the constructor finishes, because a plain MapModel is installed when no
     * provider model could be made.
     */
    private IMapModel<V> mapModel;

    //当前地图镜头的位置信息
    private ThingMapLocation currentLocation = null;

    /**
     * Provider choice: a foreign account gets the Huawei model when the pack config flag
     * is_huawei_pkg is true and the Google model otherwise; any other account gets the Amap model,
     * whose loader itself falls back to Google when no Amap service is found. For example, a
     * foreign account with the flag unset and no Google service ends up with the plain MapModel
     * and the unavailable tip.
     */
    public BaseMapPresenter(Context context, IMapView mapView) {
        super(context);
        // Assigned before the lookups below because the subclass factories read context while this
        // constructor is still running, before any field declared in a subclass has been
        // initialized.
        this.context = context;
        boolean is_huawei = PackConfig.getBoolean("is_huawei_pkg", false);


        if (ThingBaseSdk.isForeignAccount()) {
            if (is_huawei) {
                mapModel = loadHuaweiMapModel();
            } else {
                mapModel = loadGoogleMapModel();
            }
        } else {
            mapModel = loadAmapModel();
        }

        // Null arrives here when every service lookup on the chosen path found nothing or a
        // factory returned null; the plain MapModel keeps the forwarding methods from
        // dereferencing null, and the user is told the map is unavailable.
        if (null == mapModel) {
            mapModel = new MapModel<>();
            ToastUtil.showToast(context, context.getString(R.string.map_unavailable_tip));
        }

        this.mapView = mapView;
    }

    /**
     * The three provider factories are called only from the load methods during construction,
     * always with a non-null service; returning null makes the constructor fall back to MapModel.
     */
    @Nullable
    public abstract IMapModel<V> createGoogleMapModel(@NonNull AbsGoogleMapService absGoogleMapService);

    @Nullable
    public abstract IMapModel<V> createHuaweiMapModel(@NonNull AbsHWmapService absHWmapService);

    @Nullable
    public abstract IMapModel<V> createAmapModel(@NonNull AbsAmapService absAmapService);

    /**
     * Looks the Google service up in MicroServiceManager by its interface class name and builds
     * the model through the subclass factory; null when the lookup returns nothing.
     */
    private IMapModel<V> loadGoogleMapModel() {
        AbsGoogleMapService absGoogleMapService = (AbsGoogleMapService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsGoogleMapService.class.getName());
        if (null != absGoogleMapService) {
            return createGoogleMapModel(absGoogleMapService);
        } else {
            return null;
        }
    }

    /**
     * Same lookup-then-factory pattern as loadGoogleMapModel, for the Huawei service.
     */
    private IMapModel<V> loadHuaweiMapModel() {
        AbsHWmapService absHWmapService = (AbsHWmapService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsHWmapService.class.getName());
        if (null != absHWmapService) {
            return createHuaweiMapModel(absHWmapService);
        } else {
            return null;
        }
    }

    /**
     * Unlike the other two loaders, an absent service does not by itself give null here: the
     * Google loader is tried instead, so the result is null only when both lookups fail or the
     * chosen factory returns null.
     */
    private IMapModel<V> loadAmapModel() {
        AbsAmapService absAmapService = (AbsAmapService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsAmapService.class.getName());
        if (null != absAmapService) {
            // A missing key only shows the unavailable tip; the Amap model is still created and
            // returned.
            if (isApiKeyMissing()) { // 检测是否缺少 api_key
                ToastUtil.showToast(context, context.getString(R.string.map_unavailable_tip));
            }
            return createAmapModel(absAmapService);
        } else {
            //如果高德服务为空的话，就尝试加载google地图
            return loadGoogleMapModel();
        }
    }

    /**
     * 获取位置信息
     * 返回当前页面展示的位置信息
     *
     * @return 当前位置信息
     */
    public LocationInfo getLocationInfo() {
        return mapModel.getLocationInfo();
    }

    /**
     * 获取主视图
     *
     * @return 主视图
     */
    @Nullable
    public V getView() {
        return mapModel.getMapView();
    }

    /**
     * 获取模型是否准备完成
     *
     * @return 是否准备完成
     */
    public boolean isReady() {
        return null != mapModel && mapModel.isReady();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // From API 28 the overall device location setting is checked; on older versions only the
        // GPS provider is checked, so a device with just network location on counts as disabled
        // there.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            enable = locationManager.isLocationEnabled();
        } else {
            enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        // When location is off the model is never asked to locate; the view is told through
        // noLocationGPS instead.
        if (enable) {
            mapModel.startLocation();
        } else {
            mapView.noLocationGPS();
        }
    }

    /**
     * 获取标记列表
     * 返回当前所有的标记信息
     *
     * @return 标记列表
     */
    public List<IThingMapMarker> getMarkers() {
        return mapModel.getMarkers();
    }

    /**
     * 移动到指定位置
     * 通过loc中的信息，移动到需要展示的位置
     *
     * @param loc 需要移动到的新位置
     */
    public void moveToLocation(ThingMapLocation loc, boolean animation) {
        mapModel.moveToLocation(loc, animation);
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState 当前地图状态缓存
     */
    public void initMap(Bundle savedInstanceState, MapInitConfig config) {
        // The config is set first so the model already holds it when its onCreate runs.
        mapModel.setInitConfig(config);
        mapModel.onCreate(savedInstanceState);
    }

    /**
     * 处理内存不足
     * 地图页面出现内存不足时调用
     */
    public void handleLowMemory() {
        mapModel.onLowMemory();
    }

    /**
     * 保存状态
     * 用于保存当前地图状态
     *
     * @param outState 状态缓存
     */
    public void saveState(Bundle outState) {
        mapModel.onSaveInstanceState(outState);
    }

    /**
     * 设置风格
     * 切换地图风格，使用风格内容数据
     *
     * @param styleContent 风格内容数据
     */
    public void setStyle(String styleContent) {
        mapModel.setMapStyle(styleContent);
    }

    /**
     * 设置位置信息
     *
     * @param info 位置信息封装
     */
    public void setLocationInfo(LocationInfo info) {
        mapModel.setLocationInfo(info);
    }

    /**
     * 设置InfoWindow视图保存类
     */
    public void setInfoWindowView(IInfoWindowView iInfoWindowView) {
        this.mapModel.setInfoWindowView(iInfoWindowView);
    }

    /**
     * 设置地图类型
     * 切换普通、卫星等地图类型
     *
     * @param mapType 类型值
     */
    public void changeMapType(int mapType) {
        mapModel.setMapType(mapType);
    }

    /**
     * 根据地址信息设置位置信息
     *
     * @param latLonAddress 地址信息
     */
    public void setSearchAddress(ThingLatLonAddress latLonAddress) {
        mapModel.setSearchAddress(latLonAddress);
    }

    /** Moves the map to a chosen address (the name the map screens call). */
    public void updateLocation(ThingLatLonAddress latLonAddress) {
        setSearchAddress(latLonAddress);
    }

    /**
     * Searches places matching the keyword; the model answers with the found addresses (message 8).
     * The map models run this search through their style setter.
     */
    public void searchPlaces(String keyword) {
        setStyle(keyword);
    }

    /** Searches addresses matching the text, as {@link #searchPlaces}. */
    public void searchAddress(String text) {
        searchPlaces(text);
    }

    /** Whether no map service is at hand, so no place can be searched. */
    public boolean isSearchDisabled() {
        // True when the model is a MapModel, which is the fallback the constructor installs when
        // no provider model could be made.
        return mapModel instanceof MapModel;
    }

    /**
     * 设置缩放等级
     *
     * @param zoom    缩放等级
     * @param animate 是否需要动画
     */
    public void setZoom(float zoom, boolean animate) {
        mapModel.setZoom(zoom, animate);
    }

    /**
     * 增加MarkerOptions生成的标记
     * 根据传入的参数，生成标记，并返回标记对象
     *
     * @param options 标记配置信息
     * @return 标记对象
     */
    public IThingMapMarker addMarker(ThingMapMarkerOptions options) {
        return mapModel.addMarker(options);
    }

    /**
     * Dispatches model results by msg.what, casting msg.obj to the Result type each code carries;
     * codes 2, 3 and 4 carry no payload and unknown codes fall through the switch untouched. Every
     * message, handled or not, is then passed to the superclass, and its return value is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Result<String> result = (Result<String>) msg.obj;
                // A null address is shown as an empty string so the view always gets a String;
                // codes 6 and 13 map null the same way.
                if (result.obj == null) {
                    mapView.showAddress("");
                } else {
                    mapView.showAddress(result.obj);
                }
            }
            break;

            case 14: {
                Result<ThingMapAddress> result = (Result<ThingMapAddress>) msg.obj;
                // Unlike code 1, the structured ThingMapAddress is passed on as it is, with no
                // null-to-empty mapping.
                mapView.showAddress(result.obj);
            }
            break;
            case 13: {
                Result<String> result = (Result<String>) msg.obj;
                if (result.obj == null) {
                    mapView.showDetailedAddress("");
                } else {
                    mapView.showDetailedAddress(result.obj);
                }
            }
            break;
            case 8: {
                Result<List<ThingLatLonAddress>> response = (Result<List<ThingLatLonAddress>>) msg.obj;
                List<ThingLatLonAddress> placesInfoList = response.obj;
                mapView.showPlacesAddresses(placesInfoList);
            }
            break;
            case 3: {
                mapView.mapViewReady();
            }
            break;
            case 11: {
                Result<IThingMapMarker> response = (Result<IThingMapMarker>) msg.obj;
                mapView.onMarkerClick(response.obj);
            }
            break;
            case 12: {
                Result<ThingMapLocation> response = (Result<ThingMapLocation>) msg.obj;
                mapView.onMapClick(response.obj);
            }
            break;
            case 20: {
                Result<ThingMapLocation> response = (Result<ThingMapLocation>) msg.obj;
                mapView.onMapLongClick(response.obj);
            }
            break;
            case 2: {
                mapView.mapMove();
            }
            break;

            case 4: {
                mapView.mapViewFail();
            }
            break;

            case 7: {
                Result<Boolean> result = (Result<Boolean>) msg.obj;
                mapView.nextStatus((Boolean) result.obj);
            }
            break;
            //显示半径
            case 5: {
                Result<String> result = (Result<String>) msg.obj;
                // Label is radius text, a colon and space, the value, then the unit text with no
                // space before it; for a value of 150 the view gets the geofence_radius string,
                // then ": 150", then the meter_unit string.
                mapView.showRadius(context.getResources().getString(R.string.geofence_radius) + ": " + result.obj + context.getResources().getString(R.string.meter_unit));
            }
            break;
            case 9: {
                Result<ThingMapLocation> response = (Result<ThingMapLocation>) msg.obj;
                mapView.onMyLocationChanged(response.obj);
            }
            break;
            case 10: {
                Result<ThingMapLocation> response = (Result<ThingMapLocation>) msg.obj;
                // The only case that checks the Result for null; the camera position it carries
                // becomes currentLocation, which updateGeofenceRadius, getCurrentLocationInfo and
                // getCurrentZoom read.
                if (null != response) {
                    currentLocation = response.obj;
                    mapView.onCameraChangeFinish(response.obj);
                }
            }
            break;
            case 6: {
                Result<String> result = (Result<String>) msg.obj;
                if (result.obj == null) {
                    mapView.showAddress("");
                } else {
                    mapView.showAddress(result.obj);
                }
            }
            break;
            case 15: {
                Result<IThingMapMarker> response = (Result<IThingMapMarker>) msg.obj;
                mapView.onMarkerInfoWindowClick(response.obj);
            }
            break;
        }

        return super.handleMessage(msg);
    }

    /**
     * 根据手指的位置，转换为具体的经纬度信息
     * 可以根据手指的距离屏幕中心的距离，来计算围栏的半径
     *
     * @param point 手指的位置
     */
    public void updateGeofenceRadius(Point point) {
        //经纬度转换
        if (null == mapView) {
            return;
        }

        if (null == point) {
            return;
        }

        // Nothing happens until a message 10 has recorded a camera position; each early return
        // here leaves the circle unchanged without telling the view.
        if (null == currentLocation) {
            return;
        }
        if (null == mapModel) {
            return;
        }

        // The model converts the touch point to latitude and longitude, and the radius is its
        // distance from the camera centre reported by the latest message 10, not from where the
        // finger started.
        ThingLatLonPoint latLonPoint = mapModel.fromScreenLocation(point);
        if (null == latLonPoint) {
            return;
        }
        ThingLatLonPoint center = new ThingLatLonPoint(currentLocation.latitude, currentLocation.longitude);

        double distance = mapModel.calculateDistance(center, latLonPoint);

        // 更新圈半径
        mapView.updateGeofenceCircleRadiusMeters(distance);
    }

    /**
     * 通知是否显示无权限提示
     *
     * @param hasPermission 是否有权限
     */
    public void notifyNoPermission(boolean hasPermission) {
        mapView.showNoPermissionTip(hasPermission);
    }

    /**
     * 检测apiKey是否存在
     * 返回为true时，说明没有配置apiKey
     *
     * @return 是否缺少key
     */
    protected boolean isApiKeyMissing() {
        // Only two outcomes report a missing key: the app has no meta-data bundle, or the entry
        // under the decoded key name is null or empty. A null ApplicationInfo or a
        // NameNotFoundException both count as not missing, so no tip is shown in those cases.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return false;
            }

            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return true;
            }
            // The meta-data key name is kept encoded in ThingMapUtils and decoded on each call.
            String apiKey = metaData.getString(ThingMapUtils.decodeBase64(ThingMapUtils.amapApiKeyEncoded));
            return TextUtils.isEmpty(apiKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除地图
     */
    public void clearMap() {
        mapModel.clearMap();
    }

    @Override
    public void onDestroy() {
        // The presenter's own teardown runs before the model's.
        super.onDestroy();
        mapModel.onDestroy();
    }

    public void onPause() {
        mapModel.onPause();
    }

    public void onResume() {
        mapModel.onResume();
    }

    /**
     * 增加CircleOptions生成的图形
     * 根据传入的参数，生成图形，并返回图形对象
     *
     * @param options 图形配置信息
     * @return 图形对象
     */
    public IThingMapCircle addCircle(ThingMapCircleOptions options) {
        return mapModel.addCircle(options);
    }

    /**
     * 增加MovingMarkerOptions生成的标记
     * 根据传入的参数，生成标记，并返回标记对象
     *
     * @param options 标记配置信息
     * @return 标记对象
     */
    public IThingMovingMarker addMovingMarker(ThingMapMovingMarkerOptions options) {
        return mapModel.addMovingMarker(options);
    }

    /**
     * 增加PolygonOptions生成的图形
     * 根据传入的参数，生成图形，并返回图形对象
     *
     * @param options 图形配置信息
     * @return 图形对象
     */
    public IThingMapPolygon addPolygon(ThingMapPolygonOptions options) {
        return mapModel.addPolygon(options);
    }

    public IThingMapPolyline addPolyline(ThingMapPolylineOptions options) {
        return mapModel.addPolyline(options);
    }

    /**
     * 获取当前地图的经纬度信息
     *
     * @return 返回当前的经纬度
     */
    public LocationInfo getCurrentLocationInfo() {
        // Before any camera update the returned object has no coordinates set here and keeps
        // whatever values a new LocationInfo starts with.
        LocationInfo locationInfo = new LocationInfo();

        if (null != currentLocation) {
            locationInfo.setLat(currentLocation.latitude);
            locationInfo.setLng(currentLocation.longitude);
        }
        return locationInfo;
    }

    /**
     * 获取当前地图的缩放等级
     *
     * @return 缩放等级，没有位置信息时返回-1
     */
    public float getCurrentZoom() {
        // -1 stands for no camera update yet; otherwise this is the zoom carried by the latest
        // message 10.
        if (null != currentLocation) {
            return currentLocation.zoom;
        }
        return -1f;
    }


}
