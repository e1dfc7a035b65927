/*
 * Exposes user-account actions to the page under "plugin.user": reading the current user's info
 * synchronously and logging out asynchronously through the home SDK's user instance. The
 * constructor registers the component for host lifecycle callbacks. Of those callbacks, only
 * onHostDestroy acts, releasing mBrowserBusiness when it is set.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import unnamed.CallbackUtil;
import unnamed.UserUtils;

public class UserJSComponent extends JSComponent implements LifecycleEventListener {
    private BrowserBusiness mBrowserBusiness;
    private static int REQUEST_NO_LOGIN = 2003;

    public UserJSComponent(HybridContext context) {
        super(context);
        // Registration happens at construction, so onHostDestroy is delivered for the whole life
        // of the component.
        context.registerLifecycleCallback(this);
    }

    @Override
    public String getName() {
        return "plugin.user";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // Guarded because the field may never have been assigned.
        if (mBrowserBusiness != null) {
            mBrowserBusiness.onDestroy();
        }
    }

    @JavascriptInterface
    public ResponseData getUserInfo(Object o) {
        ResponseData data = new ResponseData();
        data.setSuccess(true);
        data.setData(UserUtils.getUserInfo());
        return data;
    }

    @JavascriptInterface
    public void logout(Object o, final CompletionHandler<Object> handler) {
        // The handler is completed later, from whichever SDK callback fires. On success a fresh
        // ResponseData is sent with its success flag left as constructed.
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                CallbackUtil.invokeCallback(new ResponseData(), null, handler, true);
            }

            // A failed logout completes the handler with an unsuccessful result.
            @Override
            public void onError(String code, String error) {
                ResponseData data = new ResponseData();
                data.setSuccess(false);
                CallbackUtil.invokeCallback(data, null, handler, true);
            }
        });
    }
}
