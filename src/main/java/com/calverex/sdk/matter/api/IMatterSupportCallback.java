package com.calverex.sdk.matter.api;

import com.calverex.sdk.matter.bean.CommissionInfo;

/**
 * Result of a commissioning handed to Google Play Services: the device that Play Services asks
 * the app to commission on its fabric, then the end of the flow or its failure (a state such as
 * STATE_FAILED or STATE_NO_SERVICE, and a message).
 */
public interface IMatterSupportCallback {

    void onRequestAppCommission(CommissionInfo commissionInfo);

    void onFinish();

    void onFail(String state, String message);
}
