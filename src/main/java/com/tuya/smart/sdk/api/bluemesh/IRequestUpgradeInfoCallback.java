/*
 * Delivers upgrade info beans as an ArrayList, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import java.util.ArrayList;

public interface IRequestUpgradeInfoCallback {

    void onSuccess(ArrayList<UpgradeInfoBean> bleUpgradeBeans);

    void onError(String code, String error);

}
