/*
 * Sends the web container's network requests for cache config, the URL white list and a token.
 * Each request prefers ApiParams supplied by a WebContainerService, found lazily through the
 * service manager. When the service or its params are missing, it falls back to a fixed API name
 * at version 1.0.
 */
package com.calverex.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.webcontainer_api.WebContainerService;

public class BrowserBusiness extends Business {

    private WebContainerService webContainerService;

    /**
     * Sends params asynchronously with clz as the expected result type, and the listener receives
     * the outcome.
     */
    public <T> void requestWithParams(ApiParams params, final Class<T> clz, ResultListener<T> listener) {
        asyncRequest(params, clz, null, listener);
    }

    public void requestCacheConfig(ResultListener<String> listener) {
        ApiParams ap;
        if (getWebContainerService()!=null && getWebContainerService().getCommonParams()!=null){
            ap = getWebContainerService().getCommonParams();
        }else{
            ap = new ApiParams("thing.m.client.cache.config.list", "1.0");
            // Both list fallbacks require a session, while the token fallback does not set this.
            ap.setSessionRequire(true);
        }

        requestWithParams(ap, String.class, listener);
    }

    public void requestWhiteList(ResultListener<WhiteListData> listener) {
        ApiParams ap;
        if (getWebContainerService()!=null && getWebContainerService().getPublicParams()!=null){
            ap = getWebContainerService().getPublicParams();
        }else{
            ap = new ApiParams("thing.m.client.url.conf.get", "1.0");
            ap.setSessionRequire(true);
        }
        requestWithParams(ap, WhiteListData.class, listener);
    }

    /**
     * Looks the service up once and caches it. If the lookup returns null, the next call tries
     * again.
     */
    public WebContainerService getWebContainerService() {
        if (webContainerService == null) {
            webContainerService = (WebContainerService) MicroContext.getServiceManager().getService(WebContainerService.class.getName());
        }
        return webContainerService;
    }

    public void requestToken(ResultListener<JSONObject> listener) {
        ApiParams ap;
        if (getWebContainerService() !=null && getWebContainerService().getGlobalParams() !=null){
            ap = getWebContainerService().getGlobalParams();
        }else{
            ap = new ApiParams("thing.m.token.get", "1.0");
        }
        // Uses the asyncRequest overload without a result class, unlike the other two requests.
        asyncRequest(ap, listener);
    }
}
