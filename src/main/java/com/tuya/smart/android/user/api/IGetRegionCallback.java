/*
 * Delivers a Region on success, or an error code and message on failure.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.Region;

public interface IGetRegionCallback {

    void onSuccess(Region region);

    void onError(String code, String error);
}
