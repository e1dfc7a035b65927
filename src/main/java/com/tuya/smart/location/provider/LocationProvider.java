/*
 * Serves location requests that come in by action name, forwarding each one to the LocationManager
 * singleton built from the RouterApp instance. "getLocationBean" wraps the current bean together
 * with the request params and returns it. "updateLocation" starts an update and returns nothing.
 */
package com.tuya.smart.location.provider;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.router.RouterApp;

import unnamed.ActionParams;
import unnamed.ActionResult;
import com.tuya.smart.router.Provider;
import unnamed.LocationManager;

public class LocationProvider extends Provider {
    @Override
    public String getKey() {
        return "LocationProvider";
    }

    @Override
    public ActionResult invokeActionWithResult(ActionParams params) {
        // Any action other than "getLocationBean" leaves this null, so callers get null back for
        // unknown actions. A null action string throws NullPointerException in the switch.
        ActionResult actionResult = null;
        switch (params.getAction()) {
            case "getLocationBean":
                actionResult = ActionResult.of(LocationManager.getInstance(RouterApp.getInstance()).getLocationBean(), params);
                break;
        }
        return actionResult;
    }

    @Override
    public void invokeAction(ActionParams params) {
        L.d("LocationProvider", params.getAction());
        switch (params.getAction()){
            case "updateLocation":
                LocationManager.getInstance(RouterApp.getInstance()).updateLocation();
                break;
        }
    }
}
