/*
 * After login, loads the domain lists for the user's region into the checker. It uses the cache
 * while it is younger than the configured interval and otherwise makes a remote fetch that
 * refreshes the cache. The callback's onFinish is called on every path, including when there is no
 * user or the fetch fails, so a caller waiting on it is always released.
 */
package com.syteno.netaudit.service;

import com.calverex.smart.android.network.audit.api.AbsLoadDomainListService;
import com.calverex.smart.android.network.audit.api.IDomainListLoadCallback;
import com.calverex.smart.android.tangram.api.ThingConfig;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.syteno.netaudit.business.DomainListBusiness;
import com.syteno.netsec.NetworkSecurityMgr;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.DomainListCache;

public class AbsLoadDomainListServiceImpl extends AbsLoadDomainListService {

    @Override
    public void loginSuccess(IDomainListLoadCallback callback) {
        ThingConfig config = ThingConfig.path("network:monitor");
        long interval = config.valueLong("interval", 24L);
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String region = user.getDomain().getRegionCode();
            DomainListCache.setRegion(region);
            DomainListCache domainListCache = new DomainListCache(region);
            long timestamp = domainListCache.getLastUpdate();
            long now = System.currentTimeMillis();
            // Elapsed seconds are compared with the interval in hours times 3600, so the default
            // of 24 gives 86,400 s and a cache saved 30 h ago is fetched again.
            if ((now - timestamp) / 1000 > (interval * 3600)) {
                DomainListBusiness.requestDomainList((blacklist, whitelist) -> {
                    // After a failed fetch both lists are null, so the checker and cache stay as
                    // they were and the old timestamp makes the next login fetch again.
                    if (blacklist != null && whitelist != null) {
                        NetworkSecurityMgr.setBlackWhiteList(blacklist, whitelist);
                        domainListCache.setBlackSet(new HashSet<>(Arrays.asList(blacklist)));
                        domainListCache.setWhiteSet(new HashSet<>(Arrays.asList(whitelist)));
                        domainListCache.setLastUpdate(System.currentTimeMillis());
                    }
                    callback.onFinish();
                });
            } else {
                String[] blacklist = domainListCache.getBlackSet().toArray(new String[]{});
                String[] whitelist = domainListCache.getWhiteSet().toArray(new String[]{});
                NetworkSecurityMgr.setBlackWhiteList(blacklist, whitelist);
                callback.onFinish();
            }
        } else {
            callback.onFinish();
        }
    }
}
