/*
 * Registered as user, this component lets a web page trigger logoff. On the UI thread it looks up
 * the login service in the micro-service manager by class name. If found, logoff starts, and the
 * handler completes either way once the posted task runs.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import android.webkit.JavascriptInterface;

import com.calverex.smart.api.loginapi.LoginService;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.api.service.MicroServiceManager;

public class UserJSComponent extends JSComponent {

    public UserJSComponent(HybridContext context) {
        super(context);
    }


    @Override
    public String getName() {
        return "user";
    }


    /**
     * h5退出登录
     */
    @JavascriptInterface
    public void logoff(Object args, CompletionHandler<String> handler) {
        // Completion is sent from inside the posted task, so the page hears back only after the
        // lookup and any startLogoff call.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lookup key is the fully qualified name of LoginService; a null result skips
                // logoff but still completes.
                LoginService loginService = (LoginService) MicroServiceManager.getInstance().getService(LoginService.class.getName());
                if (loginService != null) {
                    loginService.startLogoff(mContext);
                }
                handler.complete();
            }
        });

    }



}
