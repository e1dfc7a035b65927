/*
 * Pipeline task that looks up the location service and asks it for one immediate location. The
 * latitude and longitude it receives are stored in the base SDK as strings. If the service is not
 * registered the task returns at once. The request is also skipped when no user plugin is
 * available or when the current user has type 8.
 */
package com.calverex.smart.commonbiz.complex.sdk;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.stencil.location.LocationService;

public class SdkIdlePipeLine extends AbsPipelineTask {
    // True when a user plugin exists and the user is not of type 8
    private boolean isNotSpecialUser() {
        IThingUserAggregationPlugin iThingUserAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (iThingUserAggregationPlugin != null) {
            User user = iThingUserAggregationPlugin.getUserCoreManager().getUser();
            // A null user counts as not type 8, so this method returns true for it.
            if (((user == null || 8 != user.getUserType()) ? 0 : 1) == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void run() {
        // The service is looked up by the interface's fully qualified class name.
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            return;
        }
        if (isNotSpecialUser()) {
            locationService.requestImmediateLocation(new LocationImmediateListener() {
                @Override // com.calverex.listener.LocationImmediateListener
                public void onLocationReceived(double longitude, double latitude) {
                    L.logInLocal("SdkIdlePipeLine", "lon: " + longitude + " lat: " + latitude);
                    // Latitude is passed first here, the reverse of the callback's longitude,
                    // latitude order.
                    ThingBaseSdk.setLatAndLong(String.valueOf(latitude), String.valueOf(longitude));
                }
            });
        }
    }
}
