/*
 * At launch, and in the main process only, reads the network monitor config and turns domain
 * checking on or off. When checking is on, it sets up the checker, its data reporter and activity
 * tracking, then loads the domain lists. The lists come from the region's cache if it was saved
 * within the configured interval in hours. Otherwise they come from a remote fetch, which is
 * applied and then cached with a new timestamp. If no user is logged in, no lists are loaded.
 */
package com.calverex.netaudit;

import android.app.Application;

import com.calverex.smart.android.tangram.api.ThingConfig;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.netaudit.business.DomainListBusiness;
import com.syteno.netsec.NetworkSecurityMgr;

import java.util.Arrays;
import java.util.HashSet;

import unnamed.ActivityTracker;
import unnamed.DomainReporter;

public class NaPipeLine extends AbstractPipeLineRunnable {

    public final void refreshDomainLists() {
        ThingConfig config = ThingConfig.path("network:monitor");

        // The listener passed here calls enableDomainCheck with each new value of this setting,
        // and true is the default.
        boolean enable = config.value("enable", Boolean.TRUE, NetworkSecurityMgr.domainCheckListener).booleanValue();
        
        NetworkSecurityMgr.enableDomainCheck(enable);
        
        if (!enable)
            return;

        NetworkSecurityMgr.initWithApplication(LauncherApplicationAgent.i().h());


        NetworkSecurityMgr.setDataReporter(new DomainReporter());

        long interval = config.valueLong("interval", 24L);
        Application application = LauncherApplicationAgent.i().h();
        
        application.registerActivityLifecycleCallbacks(ActivityTracker.create());

        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null) {
            String region = user.getDomain().getRegionCode();
            StorageHelper.setRegion(region);
            StorageHelper domainListCache = new StorageHelper(region);
            long timestamp = domainListCache.getUpdateTime();
            long now = System.currentTimeMillis();

            // Elapsed seconds are compared with the interval converted from hours to seconds, so
            // with the default of 24 the limit is 86,400 s and a cache saved 25 h ago is fetched
            // again.
            if ((now - timestamp) / 1000 > (interval * 3600)) {
                DomainListBusiness.loadComplianceDomains((blacklist, whitelist) -> {
                    // If either list is null, nothing is applied or saved, so the old timestamp
                    // stays and the next run tries the fetch again.
                    if (blacklist != null && whitelist != null) {
                        NetworkSecurityMgr.setBlackWhiteList(blacklist, whitelist);
                        domainListCache.saveBlockList(new HashSet<>(Arrays.asList(blacklist)));
                        domainListCache.saveAllowList(new HashSet<>(Arrays.asList(whitelist)));
                        domainListCache.saveUpdateTime(System.currentTimeMillis());
                    }
                });
            } else {
                String[] blacklist = domainListCache.getBlockList().toArray(new String[] {});
                String[] whitelist = domainListCache.getAllowList().toArray(new String[] {});
                NetworkSecurityMgr.setBlackWhiteList(blacklist, whitelist);
            }

        }
    }

    @Override
    public void run() {
        // Other processes return here, so the checker, reporter and lifecycle callbacks are set up
        // only in the main process.
        if (!LauncherApplicationAgent.i().isMainProcess()) {
            return;
        }

        refreshDomainLists();
    }
}
