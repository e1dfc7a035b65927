/*
 * Registered on UriRouter per scheme or globally; it inspects a UriBuilder and returns a boolean.
 */
package com.tuya.smart.dynamicrouter;

import androidx.annotation.Keep;

@Keep
public interface UriInterceptor {
    boolean intercept(UriBuilder uriBuilder);
}
