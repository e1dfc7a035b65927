package com.calverex.smart.personal.change.service.area.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.personal.change.service.area.ui.ServerAreaCodeUIUtils;

/**
 * The service that moves the signed-in account to another service area (data centre). The names
 * that other callers use hand on to the abstract ones; a region's display name comes from the
 * app's server list.
 */
public abstract class AbsSwitchServiceAreaService extends MicroService {

    public abstract void getServerAreaCode(String regionCode, ISwitchServiceResultListener<String> listener);

    /** Opens the page that lists the service areas. */
    public abstract void gotoSwitchServiceArea(Context context);

    /** Opens the guide that moves the account from originArea to targetArea. */
    public abstract void gotoSwitchServiceAreaGuide(Context context, int switchType, String originArea, String targetArea);

    /** Whether the account may switch at all (asks the cloud and waits for its answer). */
    public abstract boolean isShowSwitchServiceAreaView();

    /** Whether the account may move to area. */
    public abstract void isSupportSwitchServiceArea(String area, ISwitchServiceResultListener<Boolean> listener);

    public abstract boolean isSwitchingServiceArea();

    public boolean isAvailable() {
        return isShowSwitchServiceAreaView();
    }

    public void changeService(Context context) {
        gotoSwitchServiceArea(context);
    }

    public void switchServiceArea(Context context, int switchType, String originArea, String targetArea) {
        gotoSwitchServiceAreaGuide(context, switchType, originArea, targetArea);
    }

    public void checkSupportSwitch(String area, ISwitchServiceResultListener<Boolean> listener) {
        isSupportSwitchServiceArea(area, listener);
    }

    public void checkSwitchServiceArea(String area, ISwitchServiceResultListener<Boolean> listener) {
        isSupportSwitchServiceArea(area, listener);
    }

    /** The display name of a region code, null when the server list doesn't name it. */
    public void getRegionName(String regionCode, ISwitchServiceResultListener<String> listener) {
        ServerAreaCodeUIUtils.getRegionName(regionCode, listener);
    }

    public void queryRegionName(String regionCode, ISwitchServiceResultListener<String> listener) {
        getRegionName(regionCode, listener);
    }

    public void queryServerName(String regionCode, ISwitchServiceResultListener<String> listener) {
        getRegionName(regionCode, listener);
    }

    /** The display name of a region code, or the code itself when the server list doesn't name it. */
    public void switchRegion(String regionCode, ISwitchServiceResultListener<String> listener) {
        getRegionName(regionCode, new ISwitchServiceResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result != null ? result : regionCode);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                listener.onFailure(errCode, errMsg);
            }
        });
    }
}
