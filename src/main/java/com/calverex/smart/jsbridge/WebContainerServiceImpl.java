/*
 * Holds the web container's shared settings: request headers, extra params, the URL whitelist, URL
 * listeners and three parameter sets. The getters return the live collections, so callers add to
 * them directly and every caller sees the same contents.
 */
package com.calverex.smart.jsbridge;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ThingService
public class WebContainerServiceImpl extends WebContainerService {

    private final Map<String, String> headerMap = new HashMap<>();
    private ApiParams primaryApiParams;
    private ApiParams secondaryApiParams;
    private ApiParams tertiaryApiParams;
    private final List<String> urlList = new ArrayList<>();
    private final Map<String, String> paramMap = new HashMap<>();
    private final List<UrlActiveListener> urlActiveListeners = new ArrayList<>();

    @Override
    public void putParam(String key, String value) {
        // A repeated key replaces the earlier value.
        paramMap.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() {
        // No copy is made; changes made through this map reach later getHeaders callers.
        return headerMap;
    }

    @Override
    public Map<String, String> getParams() {
        return paramMap;
    }

    @Override
    public List<UrlActiveListener> getUrlActiveListeners() {
        return urlActiveListeners;
    }

    @Override
    public List<String> getWhiteList() {
        return urlList;
    }

    /**
     * getCommonParams, getPublicParams and getGlobalParams each return a different field:
     * secondary, primary and tertiary.
     */
    @Override
    public ApiParams getCommonParams() {
        return secondaryApiParams;
    }

    @Override
    public ApiParams getPublicParams() {
        return primaryApiParams;
    }

    @Override
    public ApiParams getGlobalParams() {
        return tertiaryApiParams;
    }
}
