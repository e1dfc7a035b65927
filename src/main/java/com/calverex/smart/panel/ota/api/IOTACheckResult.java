/*
 * Callback for an upgrade check: either the list of upgrade info beans with an overall check
 * status, or an error code and message.
 */
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

public interface IOTACheckResult {

    void onUpgradeInfoReceived(List<UpgradeInfoBean> upgradeInfoBeans, OTACheckStatusEnum upgradeCheckInfo);

    void onError(String errorCode, String errorMsg);
}
