/*
 * Sends a time zone id update and fetches common service config; both report through callbacks and
 * return nothing.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IUserCommonPlugin {
    void updateTimeZone(String timeZoneId, IResultCallback callback);

    void getCommonServices(ICommonConfigCallback callback);
}
