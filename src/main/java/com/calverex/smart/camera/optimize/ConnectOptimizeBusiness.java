/*
 * Sends the session-bound request "thing.m.p2p.main.pre.link.get" (version 1.0) through the
 * inherited asyncRequestBoolean and passes the boolean result to the caller's listener.
 */
package com.calverex.smart.camera.optimize;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.doorlock.aov.business.IPCBaseBusiness;

/**
 * 连接优化业务类
 */
public class ConnectOptimizeBusiness extends IPCBaseBusiness {

    /**
     * 请求预连接信息
     */
    void requestPreLinkInfo(Business.ResultListener<Boolean> resultListener) {
        ThingApiParams params = new ApiParams("thing.m.p2p.main.pre.link.get", "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, resultListener);
    }
}
