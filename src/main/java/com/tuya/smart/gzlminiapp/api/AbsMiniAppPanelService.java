/*
 * Abstract micro-service whose implementations build a panel URL from a device id, UI id and
 * UiInfo.
 */
package com.tuya.smart.gzlminiapp.api;

import android.content.Context;

import com.calverex.smart.sdk.bean.UiInfo;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppPanelService extends MicroService {

    public abstract String getPanelUrl(Context context, String devId, String uiId, UiInfo uiInfo);
}
