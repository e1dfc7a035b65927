package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * A device's link to its accessories (fittings): sends an accessory command (an auth bean) to the
 * device that owns them.
 */
public interface IThingFittings {

    void sendFittingsData(BeaconAuthBean bean, IResultCallback callback);
}
