/*
 * Opens a web page or a mini app from a JSON request and reports the outcome to an optional
 * callback. A lazily created singleton exposes one routing method, which reads "type" and "url",
 * builds a Bundle for UrlRouter and answers with a single BusinessResponse through onSuccess or
 * onFailure.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.ThingSdk;

public class CameraCloudPanelManager {

    /**
     * volatile lets the double-checked locking in getInstance give other threads a fully
     * constructed instance.
     */
    private static volatile CameraCloudPanelManager cacheManager;

    public static CameraCloudPanelManager getInstance() {
        if (cacheManager == null) {
            synchronized (CameraCloudPanelManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CameraCloudPanelManager();
                }
            }
        }
        return cacheManager;
    }


    public void jumpToCloudWebContainer(Context context, JSONObject jsonObject, Business.ResultListener<JSONObject> call) {
        BusinessResponse businessError = new BusinessResponse();
        try {
            // getInteger returns null when "type" is missing, and unboxing that into an int
            // throws; the catch then reports -1302, as it also does for a null jsonObject.
            int type = jsonObject.getInteger("type");
            String url = jsonObject.getString("url");
            //1，跳转Web页面，2，跳转小程序
            if (type == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("bizOwner", "ipc");
                bundle.putString("Uri", url);
                // Uses the SDK application context when no context is passed.
                UrlRouter.execute(UrlRouter.makeBuilder(context != null ? context : ThingSdk.getApplication(), "thingweb", bundle));
            } else if (type == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                UrlRouter.execute(new UrlBuilder(context, "miniApp").b(bundle));
            } else {
                //返回不支持的类型错误码： -1302
                businessError.setErrorCode("-1302");
                if (call != null) {
                    call.onFailure(businessError, null, "");
                }
                // Returning here keeps the success callback below from also firing.
                return;
            }
            if (call != null) {
                // On success the response carries no error code, and the request JSON is passed
                // back as the result.
                call.onSuccess(businessError, jsonObject, "");
            }
        } catch (Exception e) {
            //解析失败：返回不支持的类型错误码： -1302
            businessError.setErrorCode("-1302");
            if (call != null) {
                call.onFailure(businessError, null, "");
            }
        }

    }

}
