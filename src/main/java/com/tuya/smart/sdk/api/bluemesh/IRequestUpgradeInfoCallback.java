package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.ArrayList;

/**
 * Result of an upgrade info request; on success it returns the upgrade beans.
 */
public interface IRequestUpgradeInfoCallback {

    void onSuccess(ArrayList<BLEUpgradeBean> bleUpgradeBeans);

    void onError(String code, String error);

}
