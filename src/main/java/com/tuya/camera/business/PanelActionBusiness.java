/*
 * Reaches another module through the router instead of the network. getEchoUrl names the
 * "getEchoUrl" action on the PersonalProvider provider, attaches the title, and returns the String
 * that syncRequest gives back directly, with no listener.
 */
package com.tuya.camera.business;

import com.tuya.smart.router.ActionBusiness;

import unnamed.ActionParams;

public class PanelActionBusiness extends ActionBusiness {
    public static final String TAG = "PanelActionBusiness";
    static final String PERSONAL_PROVIDER = "PersonalProvider";
    /**
     * Declared for routing to a share provider. Both provider names are package-private.
     */
    static final String SHARE_PROVIDER = "ShareProvider";

    public String getEchoUrl(String title) {
        ActionParams actionParams = new ActionParams(PERSONAL_PROVIDER, "getEchoUrl");
        actionParams.put("title", title);
        String url = syncRequest(actionParams, String.class);
        return url;
    }
}
