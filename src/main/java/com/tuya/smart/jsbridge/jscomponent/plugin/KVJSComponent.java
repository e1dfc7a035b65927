/*
 * Gives web pages a string key-value store under "plugin.kv", backed by PreferencesUtil, and every
 * page key is stored with the "hybrid" prefix. get and remove take the key as a plain String,
 * while set takes an org.json JSONObject with fields "k" and "v". Invalid or empty input returns
 * an ErrorResponseData with RESPONSE_ARGS_INVALID; otherwise the response is successful.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
public class KVJSComponent extends JSComponent {
    /**
     * The prefix is joined without a separator, so the page key "theme" becomes the preference key
     * "hybridtheme".
     */
    public static final String PREFIX_KV = "hybrid";

    public KVJSComponent(HybridContext arg) {
        super(arg);
    }

    @JavascriptInterface
    public ResponseData get(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // Only a non-empty String counts as a key. A number or JSON object is rejected even when
        // its toString is non-empty.
        if (obj instanceof String && !TextUtils.isEmpty(obj.toString())) {
            // A missing key comes back as the "" default rather than null. Because set refuses
            // empty values, pages can read "" as "nothing stored".
            responseData.setData(PreferencesUtil.getString(PREFIX_KV + obj.toString(), ""));
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData remove(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (obj instanceof String && !TextUtils.isEmpty(obj.toString())) {
            PreferencesUtil.remove(PREFIX_KV + obj.toString());
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData;
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData set(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        // The cast expects the bridge to deliver an org.json JSONObject. Any other type throws
        // ClassCastException before the try block, so no error response is built.
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // getString throws JSONException when "k" or "v" is missing. The catch below turns
            // that into the same invalid-arguments error as an empty key or value.
            String str = PREFIX_KV + jSONObject.getString("k");
            String string = jSONObject.getString("v");
            if (TextUtils.isEmpty(jSONObject.getString("k")) || TextUtils.isEmpty(string)) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData = errorResponseData;
            } else {
                // The prefixed key is written only after both the key and the value pass the
                // emptiness check.
                PreferencesUtil.set(str, string);
            }
        } catch (JSONException e) {
            ErrorResponseData errorResponseData2 = new ErrorResponseData();
            errorResponseData2.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            responseData = errorResponseData2;
        }
        return responseData;
    }

    @Override
    public String getName() {
        return "plugin.kv";
    }
}
