/*
 * Lets JavaScript share a link through a share service looked up by class name in
 * MicroServiceManager. toAll parses ShareData from the options and checks that the data exists,
 * its link is non-empty and the service was found. A posted task then builds a map from platform
 * type to app key, initialises the service with it and starts the share from the current activity,
 * labelled with the app name. Success is reported as soon as the task is queued, and the share
 * callbacks ignore every outcome, so JavaScript never learns of failure or cancellation.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.share.api.ShareApi;
import com.tuya.share.api.ShareCallback;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.data.ShareData;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.AppResources;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.api.service.MicroServiceManager;

public class ShareJSComponent extends JSComponent {

    public ShareJSComponent(HybridContext context) {
        super(context);
    }

    @JavascriptInterface
    public ResponseData toAll(Object options) {
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        if (options != null && mContext != null) {
            final ShareData data = JSON.parseObject(options.toString(), ShareData.class);
            // The service is looked up by its class name, and a null result takes the error branch
            // below.
            final ShareApi shareApi = (ShareApi) MicroServiceManager.getInstance().getService(ShareApi.class.getName());
            // A null data, an empty link or a missing service rejects the call before anything is
            // posted.
            if (data != null && !TextUtils.isEmpty(data.link) && shareApi != null) {
                mContext.post(new Runnable() {
                    @Override
                    public void run() {

                        // Keys are read at share time, and an empty key leaves its platform out of
                        // the map; e.g. only one key set gives a one-entry map.
                        String weixinKey = ThirdPartyTool.getString("wxAppKey");
                        String qqKey = ThirdPartyTool.getString("qqAppKey");
                        // platform type -> app key
                        Map<Integer, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(weixinKey)) {
                            map.put(0, weixinKey);
                        }
                        if (!TextUtils.isEmpty(qqKey)) {
                            map.put(2, qqKey);
                        }
                        // init runs on every share, always before share, and receives the
                        // application context rather than the activity.
                        shareApi.init(mContext.getApplicationContext(), map);

                        // The app name is read from AppResources, and data.desc is passed in two
                        // argument positions.
                        shareApi.share(mContext.getActivity(), mContext.getResources().getString(AppResources.app_name), data.title, data.desc, data.img_url, data.desc, data.link, new ShareCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(int error, String msg) {

                            }
                        });
                    }
                });
            } else {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                // Within this branch a context always exists, so the code depends only on the
                // service: a missing service gives container-invalid, and a null data or empty
                // link with the service present gives args-invalid.
                int errorCode = ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID;
                if (mContext != null && shareApi != null) {
                    errorCode = ErrorResponseData.RESPONSE_ARGS_INVALID;
                }
                errorResponseData.setErrorCode(errorCode);
                response = errorResponseData;
            }
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            // Null options with a context gives args-invalid, and a null context gives
            // container-invalid whatever the options.
            errorResponseData.setErrorCode(mContext == null ? ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID : ErrorResponseData.RESPONSE_ARGS_INVALID);
            response = errorResponseData;
        }
        return response;
    }


    @Override
    public String getName() {
        // Name under which the bridge registers the share methods.
        return "plugin.share";
    }

}
