/*
 * Abstract micro service that returns the recorded MiniAppOpenInfo list and clears that open
 * cache; subclasses decide where the entries are stored.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsMiniAppOpenCacheService extends MicroService {
    public abstract List<MiniAppOpenInfo> getOpenInfos();

    public abstract void clearOpenCache();
}
