package com.calverex.sdk.armlib.security.business;

import com.calverex.sdk.business.ClientBusiness;
import com.calverex.smart.android.network.Business;

/**
 * The security SDK's clock call: the cloud's current time in ms, the client business's time call.
 */
public class SystemBusiness extends ClientBusiness {

    public void getServerTime(Business.ResultListener<Long> listener) {
        getTime(listener);
    }
}
