package com.calverex.smart.ipc.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * The camera settings' cloud calls.
 */
public class PanelMoreBusiness extends Business {

    private static final String API_HOME_PRIVACY_SHIELDING_SET = "m.ipc.home.privacy.shielding.set";

    /**
     * Turns the privacy shielding of the home's cameras on or off.
     */
    public void setHomePrivacyShielding(long homeId, boolean open, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(API_HOME_PRIVACY_SHIELDING_SET, "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("open", open);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }
}
