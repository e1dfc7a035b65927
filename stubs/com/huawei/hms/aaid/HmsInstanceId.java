// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * The push token source. This device has no mobile services: asking for or deleting a token fails
 * with {@link #SERVICE_MISSING}, the state that the availability check reports.
 */
public class HmsInstanceId {
    public static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "mobile services are missing");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "mobile services are missing");
    }
}
