package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

import unnamed.UpgradeCheckInfo;

public interface IOTACheckResult {

    /**
     * Delivers the available upgrades together with the overall check info.
     */
    void onUpgradeInfoReceived(List<UpgradeInfoBean> upgradeInfoBeans, UpgradeCheckInfo upgradeCheckInfo);

    void onError(String errorCode, String errorMsg);
}
