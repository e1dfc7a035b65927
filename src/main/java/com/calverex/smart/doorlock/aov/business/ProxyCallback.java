/*
 * Receives the outcome of one proxy dispatch: whether a proxy claimed the request and, if so, a
 * reason naming that proxy's class.
 */
package com.calverex.smart.doorlock.aov.business;

public interface ProxyCallback {
    void onResult(Boolean isIntercepted, String reason);
}
