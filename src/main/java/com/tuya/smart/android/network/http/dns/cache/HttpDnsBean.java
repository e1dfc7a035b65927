/*
 * Holds one host's HTTP-DNS answer: domain, IP list, TTL and response time. It is the value type
 * in the maps passed to ILookupIpsCallBack and is serialized as JSON by TuyaDNSCacheManager.
 */
package com.tuya.smart.android.network.http.dns.cache;

import java.util.ArrayList;

public class HttpDnsBean {
    public long responseTime;
    public int ttl;
    public String domain;
    public ArrayList<String> ips;

    /**
     * Stores the caller's list itself, so later changes to that list show through the bean.
     */
    public void setIps(ArrayList<String> ips) {
        this.ips = ips;
    }

    public String getDomain() {
        return domain;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public ArrayList<String> getIps() {
        return ips;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
