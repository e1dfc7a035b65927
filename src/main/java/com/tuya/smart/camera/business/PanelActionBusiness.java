package com.tuya.smart.camera.business;

import com.tuya.smart.router.ActionBusiness;

import unnamed.RouterActionParams;

/**
 * Asks the PersonalProvider for its getEchoUrl action through ActionBusiness, passing the path
 * under the key title, and returns the String that syncRequest gives back.
 */
public class PanelActionBusiness extends ActionBusiness {
    public static final String TAG = "PanelActionBusiness";
    static final String SHARE_PROVIDER = "ShareProvider";
    static final String PERSONAL_PROVIDER = "PersonalProvider";

    public String getEchoUrl(String path) {
        RouterActionParams params = new RouterActionParams(PERSONAL_PROVIDER, "getEchoUrl");
        params.put("title", path);
        return syncRequest(params, String.class);
    }
}
