/*
 * An ApiProvider backed by StatBusiness: it forwards log reports to the network layer, reads the
 * current time from the device clock, and returns a logger that discards debug output.
 */
package com.calverex.smart.statsdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.statsdk.utils.Log;

/**
 * 统计服务的api代理类
 */
class StatApiProvider implements ApiProvider {

    private StatBusiness business;

    public StatApiProvider() {
        business = new StatBusiness();
    }

    @Override
    public void reportLog(String json, Business.ResultListener listener) {
        business.reportLog(json,listener);
    }

    @Override
    public Long getCurrentTime() {
      return  System.currentTimeMillis();
    }

    @Override
    public Log getLog() {
        // Returns a new Log on every call, overriding d so that debug messages produce no output.
        return new Log() {
            // 不输出日志
            @Override
            public void d(String tag, String message) {
            }
        };
    }

}
