/*
 * Bridges location requests from a uni page to the host app. chooseLocation opens a map picker on
 * the UI thread. The picker can start from coordinates the caller gives. When the user picks a
 * place, its address and converted coordinates go to callback. Without an activity, chooseLocation
 * reports ACTIVITY_IS_INVALID to onError instead. locationChange forwards a location payload to
 * the page as the event "TYUniLocationManager.locationChange". openLocation, startLocationUpdate
 * and stopLocationUpdate answer through CallbackHelper.callbackNotImplemented.
 */
package com.tuya.smart.plugin.tyunilocationmanager;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.map.bean.ThingMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyunilocationmanager.bean.ChooseBean;
import com.tuya.smart.plugin.tyunilocationmanager.bean.ChooseCB;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationBean;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationCB;
import com.tuya.smart.plugin.tyunilocationmanager.bean.LocationError;
import com.tuya.smart.plugin.tyunilocationmanager.bean.OpenBean;

import unnamed.CallbackHelper;
import unnamed.CoordinateConverter;
import com.calverex.smart.plugin.tunilocationmanager.utils.LocationUtils;
import unnamed.UniEventSender;
import unnamed.UniContext;
import unnamed.UniModule;

/**
 * @description: chooseLocation用于获取地理位置
 */
public class TYUniLocationManager extends UniModule implements ITYUniLocationManagerSpec {
    private final LocationUtils mLocationUtils = new LocationUtils();

    public TYUniLocationManager(UniContext uniContext) {
        super(uniContext);
    }

    @Override
    public void chooseLocation(ChooseBean option, final ITYUniChannelCallback<ThingPluginResult<ChooseCB>> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        if (getActivity() != null) {
            // The map picker is a UI component, so it is built and started on the UI thread;
            // chooseLocation returns before the user has picked anything.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 地图选址组件
                    TuyaMapStarter starter = new TuyaMapStarter(getActivity())
                        .setTitle("")
                        .setAutoLocate(false)
                        .setShowConfirmButton(true)
                        .registerCallback(new TuyaMapStarter.Callback() {
                            @Override
                            public void onResult(ThingMapResult tuyaMapResult) {
                                // The picker result is filled field by field; name gets the same
                                // address text as address, because the result is only read through
                                // getAddress here.
                                ChooseCB result = new ChooseCB();
                                result.address = tuyaMapResult.getAddress();
                                result.name = tuyaMapResult.getAddress();
                                // Each coordinate goes through CoordinateConverter.convert before
                                // it reaches the page, so the page never sees the picker's raw
                                // values.
                                result.latitude = CoordinateConverter.convert(tuyaMapResult.getLatitude());
                                result.longitude = CoordinateConverter.convert(tuyaMapResult.getLongitude());
                                // The picker result is the only route to callback in this method;
                                // if the user never picks, neither callback nor onError is called.
                                CallbackHelper.callbackSuccess(callback, result);
                            }
                        });
                        // 定位点
                        if (option.latitude != null && option.longitude != null) {
                            starter.setLocation(option.latitude, option.longitude);
                        }
                        // start runs last, so the callback and any preset point are in place
                        // before the picker shows.
                        starter.start();

                }
            });

        } else {
            // Reached only when no activity is available at call time; the picker is not opened.
            CallbackHelper.callbackError(onError, TYUniPluginError.ACTIVITY_IS_INVALID);
        }



    }

    @Override
    public void getLocation(LocationBean option, ITYUniChannelCallback<ThingPluginResult<LocationCB>> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
    }

    @Override
    public void openLocation(OpenBean option, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        CallbackHelper.callbackNotImplemented(callback);
    }

    @Override
    public void offLocationChange(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
    }

    @Override
    public void offLocationChangeError(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
    }

    @Override
    public void onLocationChange(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
    }

    @Override
    public void onLocationChangeError(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
    }

    @Override
    public void locationChange(LocationCB callback) {
        // With no context the event is dropped rather than queued.
        if (getUniContext() != null) {
            UniEventSender.sendEvent(getUniContext(), "TYUniLocationManager.locationChange", callback);
        }
    }

    @Override
    public void locationChangeError(LocationError callback) {
        // do nothing
    }

    @Override
    public void startLocationUpdate(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        CallbackHelper.callbackNotImplemented(callback);
    }

    @Override
    public void stopLocationUpdate(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        CallbackHelper.callbackNotImplemented(callback);
    }
}
