/*
 * Runs as a startup pipeline step that initialises the mini-app SDK once the micro-service manager
 * is ready. It registers itself as both the help-center callback and the error listener. Errors
 * reported by mini-apps are forwarded field for field to the error reporter. Help-center requests
 * become a router call to the helpCenter route carrying a fixed bundle.
 */
package com.tuya.smart.gzlminiapp.syteno.init;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.gzlminiapp.core.callback.IHelpCenterCallback;
import com.tuya.smart.gzlminiapp.core.callback.OnMiniAppErrorListener;

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import unnamed.MiniAppErrorReporter;
import unnamed.MiniAppSdk;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

public class TuyaMiniAppPipeLine extends AbstractPipeLineRunnable implements IHelpCenterCallback, OnMiniAppErrorListener {


    @Override
    public void reportError(String appId, String appName, String appVersion, String errorCode, String errorMsg, String info) {
        MiniAppErrorReporter.report(appId, appName, appVersion, errorCode, errorMsg, info);
    }

    @Override
    public void showHelpCenter(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("bizCode", "help_center");
        bundle.putString("check_user", "1");
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(bundle));
    }

    @Override
    public void run() {
        // When the service manager is not ready, the step returns before building any config, so
        // neither callback is registered with the SDK.
        if(!MicroServiceManager.getInstance().isReady()){
            return;
        }
        // Passing this for both callbacks makes showHelpCenter and reportError above the handlers
        // the SDK receives.
        MiniAppConfig builder = new MiniAppSdk.Builder().setHelpCenterCallback(this).setErrorListener(this).build();
        MiniAppSdk.init(MicroContext.getApplication(), builder);
    }
}
