/*
 * Receives parsed upgrade info: a list of beans, or an error code and message.
 */
package com.tuya.smart.panel.newota.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface IUpdateInfoParse {
    void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans);
    void onError(String code, String error);
}
