/*
 * Startup pipeline step that refreshes the web whitelist and the cache configuration without
 * waiting for a login event. run issues both requests; each success handler persists its result
 * through the same storage calls HyBridBrowserApp makes after login. Failures leave previously
 * stored data untouched.
 */
package com.tuya.smart.jsbridge;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.data.WhiteListData;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.calverex.smart.jsbridge.business.BrowserBusiness;

public class WebWhiteListPipeline extends AbstractPipeLineRunnable{
    @Override
    public void run() {
        BrowserBusiness whiteListRequest = new BrowserBusiness();
        whiteListRequest.requestWhiteList(new Business.ResultListener<WhiteListData>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String s) {
                WhiteListDataManageUtils.saveWhiteListData(whiteListData);
            }
        });
        whiteListRequest.requestCacheConfig(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // Overwrites the cache list saved by any earlier refresh, including the one
                // triggered at login.
                PreferencesUtil.set("web_cache_list", s);
            }
        });
    }
}
