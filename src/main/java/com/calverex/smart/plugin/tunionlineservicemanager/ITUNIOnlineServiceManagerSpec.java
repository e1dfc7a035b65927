package com.calverex.smart.plugin.tunionlineservicemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;

/** The online customer service plug-in's call: the url of the customer service chat. */
public interface ITUNIOnlineServiceManagerSpec {

    void getOnlineCustomerService(ITUNIChannelCallback<ThingPluginResult<CustomerServiceRes>> successCb,
                                  ITUNIChannelCallback<ThingPluginResult> errorCb);
}
