package com.calverex.smart.plugin.tuniiapmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentParam;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentResponse;
import com.calverex.smart.plugin.tuniiapmanager.bean.TypeResponse;

/**
 * The in-app purchase plug-in's calls: pay for a product and tell which billing the app offers.
 */
public interface ITUNIIAPManagerSpec {

    void iapPay(PaymentParam param, ITUNIChannelCallback<ThingPluginResult<PaymentResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void iapType(ITUNIChannelCallback<ThingPluginResult<TypeResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
