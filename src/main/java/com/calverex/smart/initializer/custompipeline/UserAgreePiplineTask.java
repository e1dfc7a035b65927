/*
 * Pipeline module whose only job is to start the user-agree scenario when an event reaches it.
 */
package com.calverex.smart.initializer.custompipeline;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;

public class UserAgreePiplineTask extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {

    }

    /**
     * Any event name or bundle triggers the start; repeat calls are ignored by the scenario's
     * started guard.
     */
    @Override
    public void invokeEvent(String eventName, Bundle pData) {
        LogUtil.debug("pipeline", " UserAgreePiplineTask invokeEvent");
        UserAgreeScenarioType.startUserAgree();
    }
}
