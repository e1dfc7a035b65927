/*
 * Adds two in-memory flags, requesting and requested, to a cached DNS entry. HttpDnsCacheManager
 * resets both to false on load and carries them over when it replaces an entry.
 */
package com.tuya.smart.android.network.http.dns.cache;

public class HttpDnsCacheBeanExtension extends HttpDnsCacheBean {
    private boolean isRequesting;
    private boolean requested;

    public boolean isRequesting() {
        return isRequesting;
    }

    public void setRequesting(boolean requesting) {
        isRequesting = requesting;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }
}
