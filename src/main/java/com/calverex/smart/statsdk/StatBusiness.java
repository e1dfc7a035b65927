/*
 * Sends event data to the encrypted "m.hades.app.real.time.log" v1.0 API as a "data" post field.
 * The two methods differ only in request priority, and each delivers a boolean result to its
 * listener asynchronously.
 */
package com.calverex.smart.statsdk;

import android.os.Handler;

import com.calverex.smart.android.base.EncryptApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

class StatBusiness extends Business {

    /**
     * Passes the Handler on to Business, which uses it for delivering results.
     */
    public StatBusiness(Handler handler) {
        super(handler);
    }

    public StatBusiness() {
    }

    /**
     * 实时日志
     */
    public void reportInstantEvent(String data, ResultListener listener) {
        ThingApiParams apiParams = new EncryptApiParams("m.hades.app.real.time.log", "1.0");
        apiParams.putPostData("data", data);
        // This differs from reportLog only in this priority value, -900 against -1000.
        apiParams.setPriority(-900);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 批量事件上报日志
     */
    public void reportLog(String data, ResultListener listener) {
        ThingApiParams apiParams = new EncryptApiParams("m.hades.app.real.time.log", "1.0");
        apiParams.putPostData("data", data);
        // 日志优先级
        apiParams.setPriority(-1000);
        asyncRequestBoolean(apiParams, listener);
    }
}
