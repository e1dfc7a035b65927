/*
 * Module entry point that starts the user-agreement scenario for any event, ignoring the event
 * name and bundle. Route requests are accepted and do nothing.
 */
package com.tuya.smart.initializer.custompipeline;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.L;

public class UserAgreePiplineTask extends ModuleApp {

    @Override
    public void invokeEvent(String event,Bundle bundle){
        L.info("pipeline"," UserAgreePiplineTask invokeEvent");
        // Starts the task without the login check that startAgreementIfLoggedIn applies.
        UserAgreeScenarioType.startUserAgreeTask();
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int ignored) {


    }
}
