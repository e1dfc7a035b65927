/*
 * Fetches two domain lists from the server asynchronously and hands them to a caller-supplied
 * callback. Each load builds ApiParams for one API name and version, sends them through a fresh
 * Business, and its ResultListener turns the response bean into String arrays by Base64-decoding a
 * field and splitting it on "|". A failure or a missing field reaches the callback as null arrays
 * rather than as an exception, so callers must treat null as "no list received".
 */
package com.calverex.netaudit.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

public class DomainListBusiness extends Business {

    /**
     * Receives the decoded block and allow lists; both are null when the request failed or the
     * response lacked either field.
     */
    public interface GetDataCallback {
        void onLoaded(String[] blockList, String[] aaList);
    }

    public interface GetCustomDataCallback {
        void onLoaded(String[] domain);
    }

    /**
     * The compliance request requires a logged-in session, unlike the monitor request below.
     */
    public static void loadComplianceDomains(final GetDataCallback callback) {
        ThingApiParams apiParams = new ApiParams("thing.m.client.domain.compliance.get", "2.0");
        apiParams.setSessionRequire(true);
        Business business = new Business();
        business.asyncRequest(apiParams, DomainListBean.class, new ResultListener<DomainListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DomainListBean result, String s) {
                callback.onLoaded(null, null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DomainListBean result, String s) {
                // Both fields must be present, or both lists come back null; a field that is
                // present but empty yields an empty array instead, so callers can tell "no data"
                // apart from "empty list".
                if (result != null && result.allowList != null && result.blockList != null) {
                    String[] blockList = new String[]{};
                    String[] allowList = new String[]{};
                    if (!TextUtils.isEmpty(result.blockList)) {
                        byte[] blockBase64 = Base64.decodeBase64(result.blockList.getBytes());
                        // The decoded text is a "|"-separated list, so decoding to "a.com|b.com"
                        // gives ["a.com", "b.com"]. The escape is needed because split takes a
                        // regex, and a bare "|" matches the empty string and would split between
                        // every character.
                        blockList = new String(blockBase64).split("\\|");
                    }

                    if (!TextUtils.isEmpty(result.allowList)) {
                        byte[] allowListBase64 = Base64.decodeBase64(result.allowList.getBytes());
                        allowList = new String(allowListBase64).split("\\|");
                    }

                    callback.onLoaded(blockList, allowList);
                } else {
                    callback.onLoaded(null, null);
                }
            }
        });
    }

    /**
     * Fetches the monitored-domain list without requiring a session, delivering a single array or
     * null.
     */
    public static void loadMonitorDomains(final GetCustomDataCallback callback) {
        ThingApiParams apiParams = new ApiParams("thing.m.client.domain.monitor.get", "1.0");
        apiParams.setSessionRequire(false);
        Business business = new Business();
        business.asyncRequest(apiParams, CustomDomainListBean.class, new ResultListener<CustomDomainListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CustomDomainListBean result, String s) {
                callback.onLoaded(null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CustomDomainListBean result, String s) {
                if (result != null && result.monitorList != null) {
                    // Unlike the compliance lists, an empty monitorList is not special-cased:
                    // splitting an empty string gives a one-element array holding "".
                    byte[] monitorListBase64 = Base64.decodeBase64(result.monitorList.getBytes());
                    String[] monitorList = new String(monitorListBase64).split("\\|");
                    callback.onLoaded(monitorList);
                } else {
                    callback.onLoaded(null);
                }
            }
        });
    }

}
