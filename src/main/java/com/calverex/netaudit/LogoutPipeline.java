/*
 * On logout, clears the cached domain lists for the current region and resets the domain checker's
 * black and white lists.
 */
package com.calverex.netaudit;

import com.syteno.netsec.NetworkSecurityMgr;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class LogoutPipeline extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        String region = StorageHelper.currentRegion();
        StorageHelper domainListCache = new StorageHelper(region);
        domainListCache.clear();
        NetworkSecurityMgr.resetBlackWhiteList();
    }
}
