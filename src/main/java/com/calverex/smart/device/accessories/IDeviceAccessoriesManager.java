/*
 * Results come back through each call's ResultListener rather than as return values: a removal as
 * a Boolean, a listing as AccessoryBean entries; onDestroy is declared for releasing the manager.
 */
package com.calverex.smart.device.accessories;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.accessories.bean.AccessoryBean;

import java.util.ArrayList;

/**
 * A device's accessories (fittings): list them and remove one.
 */
public interface IDeviceAccessoriesManager {

    void onDestroy();

    void deleteDeviceFitting(String deviceId, String mac, int bizType, Business.ResultListener<Boolean> listener);

    void queryDeviceFittingList(String deviceId, Business.ResultListener<ArrayList<AccessoryBean>> listener);
}
