/*
 * Wraps the i18n cloud call. fetch posts the product id with module "panel" and returns the reply
 * as a JSON string. update fetches for the model's own pid, stores the text through
 * I18NLoadManager.keep under the pid, version and i18n time, and then reports success. Failures
 * pass the cloud's error code and message straight through without storing anything.
 */
package com.calverex.smart.panel.download;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

/** Fetches a panel's texts (its i18n) from the cloud by product id. */
public class I18nUpdateModel extends Business {
    public static final String API_I18N_GET = "thing.m.i18n.get";

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String errorCode, String errorMsg);
    }

    public interface I18nTextListener {
        void onText(String text);

        void onFailure(String errorCode, String errorMsg);
    }

    private String pid;
    private String pidVer;
    private long i18nTime;

    /**
     * Leaves pid, pidVer and i18nTime unset, so only fetch, which takes its own pid, uses a model
     * built this way.
     */
    public I18nUpdateModel() {
    }

    /** A model that updates the texts of the product pid (of version pidVer) to those of i18nTime. */
    public I18nUpdateModel(String pid, String pidVer, long i18nTime) {
        this.pid = pid;
        this.pidVer = pidVer;
        this.i18nTime = i18nTime;
    }

    /** Fetches the product's texts and keeps them with their time (I18NLoadManager), then tells the listener. */
    public void update(final I18nUpdateListener listener) {
        fetch(pid, new I18nTextListener() {
            @Override
            public void onText(String text) {
                // The text is stored before onSuccess runs, so a listener calling getTexts or
                // hasTexts with the same i18nTime already finds it.
                I18NLoadManager.keep(pid, pidVer, i18nTime, text);
                listener.onSuccess();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public void fetch(String pid, final I18nTextListener listener) {
        // Version 2.0 of thing.m.i18n.get, sent as a session-bound request.
        ThingApiParams params = new ApiParams(API_I18N_GET, "2.0");
        params.putPostData("productId", pid);
        params.putPostData("moduleName", "panel");
        params.setSessionRequire(true);
        asyncRequest(params, new ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A null reply becomes "{}", so callers always receive a JSON object string. When
                // stored, that non-empty text makes hasTexts true for that time.
                listener.onText(data == null ? "{}" : data.toJSONString());
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // The failure is reported with the response's error code and message, not with the
                // data.
                listener.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }
}
