/*
 * Receives the outcome of a batch DNS query: either an error message or a map of string keys to
 * HttpDnsBean.
 */
package com.tuya.smart.android.network.http.dns.cache;

import java.util.Map;

public interface ILookupIpsCallBack {

    public void onFailure(String message);

    public void onSuccess(Map<String,HttpDnsBean> lookupIps);
}
