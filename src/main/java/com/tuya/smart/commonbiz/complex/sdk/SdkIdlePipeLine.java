/*
 * Requests an immediate location fix when location is deemed needed, and hands the result to the
 * SDK as latitude and longitude strings. isLocationNeeded returns true on Android versions above
 * M. It also returns true when the user plugin reports a user that is null or not of type 8. For a
 * type-8 user, or when the plugin is missing, it requires a current home with at least one cached
 * device.
 */
package com.tuya.smart.commonbiz.complex.sdk;

import android.os.Build;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.listener.LocationImmediateListener;
import com.syteno.stencil.bean.location.LocationComplianceBean;
import com.calverex.stencil.location.LocationService;

import java.util.List;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.service.MicroServiceManager;

public class SdkIdlePipeLine extends AbstractPipeLineRunnable {


    public final boolean isLocationNeeded() {
        boolean needLbs = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
        if (needLbs) {
            return true;
        }
        IThingUserAggregationPlugin userPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (userPlugin != null) {
            User user = userPlugin.getUserCoreManager().getUser();
            // user type 8 falls through to the current home's device check
            if (!(user != null && 8 == user.getUserType())) {
                return true;
            }
        }

        // Location is not needed when the relation service is missing, the current home id is 0,
        // or the cached device list for that home is null or empty.
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().getService(AbsRelationService.class.getName());
        if (relationService == null) {
            return false;
        }

        long homeId = relationService.getCurrentHomeId();
        if (0 == homeId) {
            return false;
        }

        List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance().getRelationCache().getDeviceListByGid(homeId);
        if (deviceBeans == null || deviceBeans.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        LocationService locationService = (LocationService) MicroServiceManager.getInstance().getService(LocationService.class.getName());
        // With no location service registered, nothing is requested.
        if (locationService == null) {
            return;
        }
        if (isLocationNeeded()) {
            // The callback logs the coordinates locally and stores them rounded by
            // preciseDecimalPoints, latitude first, as strings.
            locationService.requestLocationImmediately(new LocationImmediateListener() {
                @Override
                public void onLocationResult(double lon, double lat) {
                    L.logInLocal("SdkIdlePipeLine", "lon: " + lon + " lat: " + lat);
                    ThingBaseSdk.setLatAndLong(String.valueOf(LocationComplianceBean.preciseDecimalPoints(lat)), String.valueOf(LocationComplianceBean.preciseDecimalPoints(lon)));
                }
            });
        }
    }


}
