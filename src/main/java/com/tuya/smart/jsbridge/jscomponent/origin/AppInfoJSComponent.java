/*
 * Exposes app information to web pages under the name appInfo. getAppInfo returns the app info as
 * a JSON string directly. appScheme reports the app's URL scheme through the completion handler
 * instead.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.business.bean.Scheme;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.AppInfoUtil;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.api.router.UrlRouter;

public class AppInfoJSComponent extends JSComponent {
    public AppInfoJSComponent(HybridContext context) {
        super(context);
    }



    @Override
    public String getName() {
        return "appInfo";
    }


    /**
     * h5获取客户端信息
     */
    @JavascriptInterface
    public String getAppInfo(Object args) {
        // The result is returned as a JSON string, so no handler is involved, and args is ignored.
        return JSON.toJSONString(AppInfoUtil.getAppInfo(mContext));

    }

    /**
     * h5获取客户端scheme
     */
    @JavascriptInterface
    public void appScheme(Object args, CompletionHandler<String> handler) {
        Scheme scheme = new Scheme();
        Scheme.Data data = new Scheme.Data();
        data.scheme = UrlRouter.getAppScheme();
        scheme.data = data;
        // The JSON is wrapped in JSON.stringify text, so a scheme of x becomes
        // JSON.stringify({"data":{"scheme":"x"}}).
        handler.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(scheme)));

    }

    @JavascriptInterface
    public void handleRedirect(Object args, CompletionHandler<String> handler) {

    }

    @JavascriptInterface
    public void handleOpen(Object args, CompletionHandler<String> handler) {
    }



}
