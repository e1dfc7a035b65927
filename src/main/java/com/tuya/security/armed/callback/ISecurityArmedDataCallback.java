package com.tuya.security.armed.callback;

/**
 * What the host of the armed screens hands the security data service: the home they show.
 */
public interface ISecurityArmedDataCallback {

    /** The id of the home that the armed screens show; 0 when there is none. */
    long getHomeId();
}
