package com.tuya.sdk.geofence;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.sdk.map.google.busniess.GeoBusiness;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.sdk.api.ITuyaGeoFence;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.OnTuyaGeoFencesListener;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.ArrayList;

/**
 * Hands out the geofence instance of TuyaGeoFencePlugin, one for the process. It fetches the
 * account's fences from the cloud (GeoBusiness), registers them with the geofence operator that
 * ITuyaGeoFenceOperatePlugin hands out, and reports a fence's transition to the cloud.
 */
public class GeoFenceInstanceFactory {

    private static final String TAG = "GeoFenceInstanceFactory";

    private static volatile ITuyaGeoFence sInstance;

    private GeoFenceInstanceFactory() {
    }

    public static ITuyaGeoFence getInstance() {
        if (sInstance == null) {
            synchronized (GeoFenceInstanceFactory.class) {
                if (sInstance == null) {
                    sInstance = new CloudGeoFence();
                }
            }
        }
        return sInstance;
    }

    private static class CloudGeoFence implements ITuyaGeoFence {

        /**
         * The listener gets the cloud's whole list, after each fence of it has been handed to the
         * operator; a failed fetch gives the cloud's error code and registers nothing.
         */
        @Override
        public void batchRegisterGeoFenceFromRemote(final OnTuyaGeoFencesListener listener) {
            new GeoBusiness().geoFenceList(new Business.ResultListener<ArrayList<com.tuya.sdk.map.bean.TuyaGeoFence>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<com.tuya.sdk.map.bean.TuyaGeoFence> fences, String apiName) {
                    if (listener != null) {
                        listener.onError(response.getErrorCode());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<com.tuya.sdk.map.bean.TuyaGeoFence> fences, String apiName) {
                    ArrayList<TuyaGeoFence> list = new ArrayList<>();
                    if (fences != null) {
                        for (com.tuya.sdk.map.bean.TuyaGeoFence fence : fences) {
                            TuyaGeoFence bean = new TuyaGeoFence();
                            bean.setFenceId(fence.getFenceId());
                            bean.setExpr(fence.getExpr());
                            bean.setExtraInfo(fence.getExtraInfo());
                            list.add(bean);
                        }
                    }
                    ITuyaGeoFenceOperatePlugin operatePlugin = PluginManager.service(ITuyaGeoFenceOperatePlugin.class);
                    ITuyaGeoFenceOperate operate = operatePlugin == null ? null : operatePlugin.getGeoFenceOperateInstance();
                    if (operate != null) {
                        operate.addAllGeoFence(list);
                    }
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                }
            });
        }

        /**
         * Reports a transition of the fence (its id first, then the action, as the older geofence
         * service reports it); the cloud's answer is only logged.
         */
        @Override
        public void report(final String extraMsg, final String key) {
            new GeoBusiness().reportGeoFence(extraMsg, key, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    L.d(TAG, extraMsg + " " + key + " report onFailure " + response.getErrorCode());
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                    L.d(TAG, extraMsg + " " + key + " report onSuccess");
                }
            });
        }
    }
}
