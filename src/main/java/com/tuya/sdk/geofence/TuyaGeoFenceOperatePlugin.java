/*
 * Chooses the geofence backend at run time. When the Huawei check reports availability, it returns
 * the Huawei operator singleton; in every other case it falls back to GeoFenceOperateManager's
 * singleton. The init and dependencies hooks do nothing.
 */
package com.tuya.sdk.geofence;

import android.app.Application;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

public class TuyaGeoFenceOperatePlugin extends AbstractComponentService implements ITuyaGeoFenceOperatePlugin {

    public static final String TAG = "TuyaGeoFenceOperatePlugin";

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    /**
     * 检测 google api 是否可用
     */
    private boolean isGoogleApiAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ThingBaseSdk.getApplication())
                == ConnectionResult.SUCCESS;
    }

    /**
     * 检测华为 api 是否可用
     */
    private boolean isHuaweiApiAvailable() {
        boolean result;
        try {
            // Any Throwable from the check, such as a missing class when Huawei services are
            // absent, is caught and treated as unavailable, so the Google path is used.
            result = HuaweiApiChecker.isAvailable();
        } catch (Throwable error) {
            String message = "检查华为 api 是否可用失败：" + error.getLocalizedMessage();
            result = false;
        }
        return result;
    }

    @Override
    public ITuyaGeoFenceOperate getGeoFenceOperateInstance() {
        String msg = "getGeo choose is huawei avaliable : " + isHuaweiApiAvailable();
        //如果使用华为的api检测到可用，则走华为的，不可用走谷歌的
        if (isHuaweiApiAvailable()) {
            return HuaweiGeoFenceOperate.getInstance();
        } else {
            return GeoFenceOperateManager.getInstance();
        }
    }
}
