/*
 * Sends three health requests through the one request helper, which posts the values as version
 * 1.0 of the named API and hands back the result text, or the error's code and message. The
 * category list answer is parsed and kept in a volatile static field, which getCachedLocalCategory
 * returns. The config answer is parsed and passed on, and the validation answer goes back as plain
 * text. The cache stays null until a category answer has arrived.
 */
package com.calverex.smart.health.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.health.atop.bean.LocalConfigBean;

/**
 * The cloud's answers on processing health data on the phone: the categories processed locally in the
 * user's country (kept for Utils), a product's local configuration and its validation data. The API
 * names are in no file of the first commit: chosen under the health data centre's thing.m.health.
 */
public class LocalCategoryUtils {

    public interface LocalCategoryCallback {
        void onSuccess(LocalCategoryBean localCategoryBean);

        void onFailure(String errorMsg);
    }

    public interface LocalCategoryConfigCallback {
        void onSuccess(LocalConfigBean localConfigBean);

        void onFailure(String errorMsg);
    }

    /**
     * Only the category list's success path writes this field; being volatile, a write made in
     * that callback is seen by any thread that reads it later.
     */
    private static volatile LocalCategoryBean localCategory;

    /** The categories last answered; null before the first answer. */
    public static LocalCategoryBean getCachedLocalCategory() {
        return localCategory;
    }

    public static void getLocalCategory(LocalCategoryCallback callback) {
        request("thing.m.health.local.category.list", new JSONObject(), new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result, or one that parses to null, becomes a fresh bean, so after a
                // success neither the cache nor the callback gets null.
                LocalCategoryBean bean = result == null ? null : JSON.parseObject(result, LocalCategoryBean.class);
                if (bean == null) {
                    bean = new LocalCategoryBean();
                }
                localCategory = bean;
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String code, String error) {
                // The error code is dropped and only the message goes on; it is null when the
                // failure came without a response object.
                callback.onFailure(error);
            }
        });
    }

    public static void getLocalConfig(String pid, LocalCategoryConfigCallback callback) {
        JSONObject values = new JSONObject();
        values.put("productId", pid);
        request("thing.m.health.local.config.get", values, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LocalConfigBean bean = result == null ? null : JSON.parseObject(result, LocalConfigBean.class);
                if (bean == null) {
                    // Unlike the category list, a null or empty parse is reported as a failure
                    // naming the product id, not replaced by a default bean.
                    callback.onFailure("no local config of " + pid);
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String code, String error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * The caller's callback gets the raw result text without parsing, and on failure both the
     * error code and the message from request.
     */
    public static void getLocalValidate(String pid, IThingResultCallback<String> callback) {
        JSONObject values = new JSONObject();
        values.put("productId", pid);
        request("thing.m.health.local.validate.get", values, callback);
    }

    /** Calls the API with the values; the answer's result comes back as JSON text (null when empty). */
    static void request(String api, JSONObject values, IThingResultCallback<String> callback) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setPostData(values);
        new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                // Each value falls back to null when the failure carries no response object, so
                // callers must accept a null code and message.
                callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        });
    }
}
