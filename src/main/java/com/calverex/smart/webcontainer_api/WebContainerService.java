/*
 * Lays out, as an abstract MicroService, what a web container implementation must supply: three
 * ApiParams sets, a string parameter map with putParam to add an entry, string headers, URL-active
 * listeners and a list of strings used as a whitelist.
 */
package com.calverex.smart.webcontainer_api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;

public abstract class WebContainerService extends MicroService {

    public abstract ApiParams getGlobalParams();

    public abstract ApiParams getPublicParams();

    public abstract ApiParams getCommonParams();

    public abstract void putParam(String key, String value);

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    public abstract List<UrlActiveListener> getUrlActiveListeners();

    public abstract List<String> getWhiteList();
}
