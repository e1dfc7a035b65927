/*
 * Lets implementers claim a URL by returning true to intercept its loading.
 */
package com.tuya.smart.jsbridge.base;

public interface URLInterceptor {
    boolean shouldInterceptUrl(String url);
}
