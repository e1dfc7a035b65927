/*
 * Answers with a list of UpgradeInfoBean entries, or a string code and error.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface IGetOtaInfoCallback {

    void onSuccess(List<UpgradeInfoBean> upgradeInfo);

    void onFailure(String code, String error);
}
