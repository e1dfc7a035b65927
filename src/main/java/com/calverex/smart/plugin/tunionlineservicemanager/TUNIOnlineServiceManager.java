/*
 * Plugin method that looks up the online customer-service chat URL and hands it back through the
 * success callback. When PersonalCore reports the feature as supported, it requests the customer
 * bean over the network and turns that bean's csAppCode into the URL through getTenantName.
 * Otherwise it replies at once. On both success paths the url field is a non-null string, and it
 * is empty when no URL is known. Only a failed network request goes to the error callback.
 */
package com.calverex.smart.plugin.tunionlineservicemanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;

public class TUNIOnlineServiceManager extends ThingBaseUniPlugin implements ITUNIOnlineServiceManagerSpec {

    public TUNIOnlineServiceManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @WorkerThread
    @Override
    public void getOnlineCustomerService(ITUNIChannelCallback<ThingPluginResult<CustomerServiceRes>> successCb, ITUNIChannelCallback<ThingPluginResult> errorCb) {
        if (PersonalCore.INSTANCE.isOnlineCustomerServiceSupported()) {
            // Each call creates a fresh core instance, and the listener captures it so that
            // onSuccess can reuse the same instance for the URL lookup.
            IPersonalCenterCore iPersonalCenterCore = PersonalCore.newPersonalCenterCore();
            iPersonalCenterCore.getOnlineCustomer(new Business.ResultListener<OnlineCustomerBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, OnlineCustomerBean onlineCustomerBean, String s) {
                    // The backend error code and message are taken from the response and passed
                    // along with the generic network error.
                    TUNIResultUtil.sendPluginErrorExt(errorCb, TUNIPluginError.NETWORK_REQUEST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, OnlineCustomerBean onlineCustomerBean, String s) {
                    String customerChatUrl = iPersonalCenterCore.getTenantName(onlineCustomerBean.getCsAppCode());
                    // A null lookup result becomes an empty string, so callers get the same empty
                    // url as when the feature is unsupported.
                    if (customerChatUrl == null) {
                        customerChatUrl = "";
                    }
                    CustomerServiceRes res = new CustomerServiceRes();
                    res.url = customerChatUrl;
                    TUNIResultUtil.sendSuccessData(successCb, res);
                }
            });
        } else {
            // Online customer service not available: answer with an empty url
            CustomerServiceRes res = new CustomerServiceRes();
            res.url = "";
            TUNIResultUtil.sendSuccessData(successCb, res);
        }
    }
}
