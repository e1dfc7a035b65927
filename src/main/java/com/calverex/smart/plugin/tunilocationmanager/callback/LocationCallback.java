package com.calverex.smart.plugin.tunilocationmanager.callback;

import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;

/**
 * Hears the current location once it is found, or that it can't be.
 */
public interface LocationCallback {
    void onSuccess(LocationCB data);

    void onFailure();
}
