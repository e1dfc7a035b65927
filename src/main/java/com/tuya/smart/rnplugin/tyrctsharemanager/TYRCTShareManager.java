/*
 * Exposes sharing to JavaScript as the TYRCTShareManager module. getConstants reports which share
 * targets are usable. share builds a ShareData from the JavaScript parameters and hands it to
 * RNChinaShareService or RNLocalShareService, looked up from the service registry. Results come
 * back through a ShareCallback stored in a field, either directly from the service or through
 * onActivityResult, and they settle the promise of the share call that created that callback.
 */
package com.tuya.smart.rnplugin.tyrctsharemanager;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.fenrira.rn_share_api.RNChinaShareService;
import com.calverex.fenrira.rn_share_api.RNLocalShareService;
import com.calverex.fenrira.rn_share_api.ShareCallback;
import com.calverex.fenrira.rn_share_api.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RNEventEmitter;
import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTShareManager extends ReactContextBaseJavaModule implements ITYRCTShareManagerSpec, ActivityEventListener {
    /**
     * Callback of the most recent share call; onActivityResult reports into it, so a newer share
     * replaces the target of pending activity results.
     */
    private  ShareCallback mShareCallback;
    /**
     * Error code the callback rejects with, read when the callback fires rather than when it is
     * created.
     */
    private  String mErrorCode;
    /**
     * Promises that have already been settled; each callback checks it, so a promise is resolved
     * or rejected at most once even if the service reports more than one outcome.
     */
    private List<Promise> mPromise = new ArrayList<>();

    public TYRCTShareManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return "TYRCTShareManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        List<String> list = new ArrayList();
        // Targets appear in the order wechat, email, message, and more is always appended last;
        // with only wechat and email available the list is [wechat, email, more].
        RNChinaShareService chinaShareService = (RNChinaShareService) MicroServiceManager.getInstance().getService(RNChinaShareService.class.getName());
        if (chinaShareService != null) {
            if (chinaShareService.isAvailable("wechat")) {
                list.add("wechat");
            }
        }
        RNLocalShareService shareService = (RNLocalShareService) MicroServiceManager.getInstance().getService(RNLocalShareService.class.getName());
        if (shareService != null) {
            if (shareService.isAvailable(getCurrentActivity(),"email")) {
                list.add("email");
            }
        }
        if (shareService != null) {
            if (shareService.isAvailable(getCurrentActivity(),"message")) {
                list.add("message");
            }
        }
        list.add("more");
        constants.put("type", list);
        return constants;
    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Without a current activity the result is dropped and the pending callback is not
        // invoked.
        if (getCurrentActivity() == null) {
            return;
        }
        // Only request code 1001 is handled; a cancelled result maps to cancel and an OK one to success, others are
        // ignored.
        if (requestCode == 1001) {
            if (null != mShareCallback) {

                if (resultCode == Activity.RESULT_CANCELED) {
                    mShareCallback.onCancel();
                } else if (resultCode == Activity.RESULT_OK) {
                    mShareCallback.onSuccess();
                }
            }
        }
    }



    @ReactMethod
    public void share(String type, ReadableMap params, final Promise promise) {
        if (type == null) {
            promise.reject("EUNSUPPORTED","shared fail");
            return;
        }
        ShareData shareData = new ShareData();
        // When contentType is present, title and message are not read; only image or file sets a
        // content type and its path.
        if (params.hasKey("contentType")) {
            String contentType = params.getString("contentType");
            if ("image".equals(contentType)) {
                if (params.hasKey("imagePath")) {
                    shareData.imagePath = params.getString("imagePath");
                }
                shareData.contentType = "image";
            } else if ("file".equals(contentType)) {
                if (params.hasKey("filePath")) {
                    shareData.filePath = params.getString("filePath");
                }
                shareData.contentType = "file";
            }
        } else {
            // Without a contentType key the share is text, filled from the optional title and
            // message keys.
            shareData.contentType = "text";
            if (params.hasKey("title")) {
                shareData.title = params.getString("title");
            }
            if (params.hasKey("message")) {
                shareData.message = params.getString("message");
            }
        }
        // Recipients are read only for the email type, and each array element is cast to String.
        if ("email".equals(type)) {
            if (params.hasKey("recipients")) {
                ArrayList<Object> recipients = RNEventEmitter.toList(params.getArray("recipients"));
                List<String> recipientsList = new ArrayList<>();
                for (Object recipient : recipients) {
                    recipientsList.add((String) recipient);
                }
                shareData.recipients = recipientsList;
            }
        }
        // The activity is checked after the parameters are parsed, so a missing activity rejects
        // before any service is looked up.
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            promise.reject("EUNSUPPORTED","shared fail");
            return;
        }
        RNChinaShareService chinaShareService = (RNChinaShareService) MicroServiceManager.getInstance().getService(RNChinaShareService.class.getName());
        RNLocalShareService localShareService = (RNLocalShareService) MicroServiceManager.getInstance().getService(RNLocalShareService.class.getName());
        // Set before any service call, so a callback that fires synchronously, such as on the
        // missing-service path, rejects with EUNSUPPORTED. Each case then overwrites it with a
        // target code; for example, a WeChat share cancelled later rejects with ESHAREWECHAT.
        mErrorCode = "EUNSUPPORTED";
        mShareCallback = new ShareCallback() {
            @Override
            public void onCancel() {
                if (!mPromise.contains(promise)) {
                    promise.reject(mErrorCode,"shared fail");
                }
                mPromise.add(promise);
            }
            @Override
            public void onError(String code, String msg) {
                if (!mPromise.contains(promise)) {
                    promise.reject(mErrorCode,"shared fail");
                }
                mPromise.add(promise);
            }

            @Override
            public void onSuccess() {
                if (!mPromise.contains(promise)) {
                    promise.resolve("success");
                }
                mPromise.add(promise);
            }
        };

        switch (type) {
            case "wechat":
                // When the service is missing the promise is rejected straight away.
                if (chinaShareService != null) {
                    chinaShareService.share(activity, "wechat", shareData, mShareCallback);
                } else {
                    mShareCallback.onError(mErrorCode, "shared fail");
                }
                mErrorCode = "ESHAREWECHAT";
                break;
            case "email":
                if (localShareService != null) {
                    localShareService.share(activity, "email", shareData, mShareCallback);
                } else {
                    mShareCallback.onError(mErrorCode, "shared fail");
                }
                mErrorCode = "ESHAREEMAIL";
                break;
            case "message":
                if (localShareService != null) {
                    localShareService.share(activity, "message", shareData, mShareCallback);
                } else {
                    mShareCallback.onError(mErrorCode, "shared fail");
                }
                mErrorCode = "ESHARESMS";
                break;
            // Any other type, including more, goes to the local service as more and keeps the
            // EUNSUPPORTED code.
            default:
                if (localShareService != null) {
                    localShareService.share(activity, "more", shareData, mShareCallback);
                } else {
                    mShareCallback.onError(mErrorCode, "shared fail");
                }
                mErrorCode = "EUNSUPPORTED";
                break;
        }


    }

}
