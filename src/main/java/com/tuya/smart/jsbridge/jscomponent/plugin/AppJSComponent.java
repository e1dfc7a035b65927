/*
 * Exposes app-level queries to web pages under the bridge name "plugin.app": getInfo returns the
 * map built by AppInfoUtil from the hybrid context, getScheme returns the router's scheme string,
 * and score may open a review prompt. Each method builds a ResponseData, marks it successful and
 * returns it synchronously. score first asks isReport, which reads a remote config switch, and
 * only then looks up the comment service through the micro-service manager.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.tuya.smart.google.comment.api.TuyaGoogleCommentService;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Map;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.AppInfoUtil;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;

public class AppJSComponent extends JSComponent {
    public AppJSComponent(HybridContext arg) {
        super(arg);
    }

    @JavascriptInterface
    public ResponseData getInfo(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        Map<String, Object> appInfo = AppInfoUtil.getAppInfo(mContext);
        responseData.setData(appInfo);
        return responseData;
    }

    @JavascriptInterface
    public ResponseData getScheme(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        String scheme = UrlRouter.getScheme();
        responseData.setData(scheme);
        return responseData;
    }

    @JavascriptInterface
    public ResponseData score(Object obj) {
        ResponseData responseData = new ResponseData();
        // The review prompt launches only when the config switch is on and the comment service is
        // registered. Success is set in every case, so the page cannot tell whether a prompt
        // appeared.
        if (isReport()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            TuyaGoogleCommentService tuyaGoogleCommentService = (TuyaGoogleCommentService) MicroServiceManager.getInstance().getService(TuyaGoogleCommentService.class.getName());
            if (tuyaGoogleCommentService != null) {
                tuyaGoogleCommentService.launchReview(ThingSdk.getApplication().getApplicationContext(), bundle);
            }
        }
        responseData.setSuccess(true);
        return responseData;
    }

    /**
     * Reads the boolean "serviceSwitch" under the "tuyaclient:googleComment:config" path. It gives
     * false when the Tangram service is not registered, and also when the key is absent, because
     * false is the default passed to valueBoolean.
     */
    private boolean isReport() {
        TangramApiService tangramApiService = (TangramApiService) MicroServiceManager.getInstance().getService(TangramApiService.class.getName());
        if (tangramApiService != null) {
            return tangramApiService.path("tuyaclient:googleComment:config").valueBoolean("serviceSwitch", false);
        }
        return false;
    }

    @Override
    public String getName() {
        // Pages call these methods through this name, so changing it breaks existing callers.
        return "plugin.app";
    }
}
