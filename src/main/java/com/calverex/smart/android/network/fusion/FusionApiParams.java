package com.calverex.smart.android.network.fusion;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * A REST call of a gateway: its path, and the host, query, headers and JSON body that go with it
 * (the method and cache settings are a call's own, as for any API call).
 */
public class FusionApiParams extends ThingApiParams {
    private String serverHostUrl;
    private JSONObject queryParams;
    private JSONObject headerParams;
    private JSONObject bodyParams;

    public FusionApiParams(String api) {
        super(api, null);
    }

    public String getServerHostUrl() {
        return serverHostUrl;
    }

    public void setServerHostUrl(String serverHostUrl) {
        this.serverHostUrl = serverHostUrl;
    }

    public JSONObject getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(JSONObject queryParams) {
        this.queryParams = queryParams;
    }

    public JSONObject getHeaderParams() {
        return headerParams;
    }

    public void setHeaderParams(JSONObject headerParams) {
        this.headerParams = headerParams;
    }

    public JSONObject getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(JSONObject bodyParams) {
        this.bodyParams = bodyParams;
    }
}
