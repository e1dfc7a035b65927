/*
 * After login, loads the block and allow domain lists into NetworkSecurityMgr, fetching from the
 * server when the cached copy is older than a configured interval and reading the StorageHelper
 * cache otherwise. The callback's onFinish runs on every path, including no logged-in user and a
 * failed fetch, so callers can proceed whatever the outcome.
 */
package com.calverex.netaudit.service;

import com.calverex.netaudit.StorageHelper;
import com.calverex.netaudit.business.DomainListBusiness;
import com.syteno.netsec.NetworkSecurityMgr;
import com.calverex.smart.android.network.audit.api.AbsLoadDomainListService;
import com.calverex.smart.android.network.audit.api.IDomainListLoadCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Arrays;
import java.util.HashSet;

@ThingService
public class AbsLoadDomainListServiceImpl extends AbsLoadDomainListService {

    /**
     * Null arrays mean the fetch failed; the cache and update time are then left untouched so a
     * later login retries, but onFinish still runs.
     */
    private static void saveDomainLists(StorageHelper helper, IDomainListLoadCallback callback, String[] blockList, String[] aaList) {
        if (blockList != null && aaList != null) {
            NetworkSecurityMgr.setBlackWhiteList(blockList, aaList);
            helper.saveBlockList(new HashSet<>(Arrays.asList(blockList)));
            helper.saveAllowList(new HashSet<>(Arrays.asList(aaList)));
            helper.saveUpdateTime(System.currentTimeMillis());
        }
        callback.onFinish();
    }

    @Override
    public void loginSuccess(IDomainListLoadCallback callback) {
        // The interval is in hours; the "interval" value under "network:monitor" overrides the
        // default when the Tangram service is available.
        long interval = 24;//默认24小时调用一次
        TangramApiService tangram = (TangramApiService) MicroContext.a(TangramApiService.class.getName());
        if (tangram != null) {
            interval = tangram.path("network:monitor").valueLong("interval", 24L);
        }
        //异步获域名列表，然后加载到安全组件
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String region = user.getDomain().getRegionCode();
            StorageHelper.setRegion(region);
            StorageHelper storageHelper = new StorageHelper(region);
            long last = storageHelper.getUpdateTime();
            // Elapsed milliseconds become seconds and are compared with hours times 3600; with the
            // default of 24, the lists are refetched once more than 86400 seconds have passed
            // since the last save.
            if ((System.currentTimeMillis() - last) / 1000 > (interval * 3600)) {
                DomainListBusiness.loadComplianceDomains((blockList, aaList) -> {
                    saveDomainLists(storageHelper, callback, blockList, aaList);
                });
            } else {
                //1. load all domains to sec module
                HashSet<String> set1 = storageHelper.getBlockList();
                HashSet<String> set2 = storageHelper.getAllowList();
                NetworkSecurityMgr.setBlackWhiteList(set1.toArray(new String[0]),
                        set2.toArray(new String[0]));
                //2. notify finish
                callback.onFinish();
            }
        } else {
            callback.onFinish();
        }
    }
}
