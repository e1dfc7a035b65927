/*
 * JavaScript bridge plugin that forwards page tracking calls to the statistics micro-service. The
 * service is looked up once in the constructor. Each exposed method follows the same shape: with
 * no service it answers a plugin-invalid error. Otherwise it casts the argument to a JSON object,
 * reads the required keys and calls one StatService method, turning any exception into an
 * args-invalid error.
 */
package com.tuya.smart.jsbridge.apm.plugins;

import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.statapi.StatService;

import org.json.JSONObject;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.BaseJsComponent;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.calverex.smart.api.service.MicroServiceManager;

public class APMJSComponent extends BaseJsComponent {

    /**
     * Null when the micro-service manager has no statistics service registered; each call checks
     * it.
     */
    private StatService mStatService;

    public APMJSComponent(HybridContext context) {
        super(context);
        mStatService = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
    }

    @Override
    public String getName() {
        // Name this component reports to the bridge.
        return "plugin.apm";
    }

    @JavascriptInterface
    public ResponseData beginTrack(Object args){
        ResponseData responseData = new ResponseData();
        if (mStatService != null) {
            try {
                // Success is set before parsing; when parsing throws, the response object is
                // replaced, so no partial success is returned.
                responseData.setSuccess(true);
                // A non-JSONObject argument throws ClassCastException, and a missing event,
                // identifier, attributes or infos key makes org.json throw; both are caught below
                // as invalid arguments.
                JSONObject jsonObject = (JSONObject) args;
                mStatService.trackEventWithObject(jsonObject.getString("event"), jsonObject.getString("identifier"),
                        CameraUtils.toMap(jsonObject.getJSONObject("attributes")),
                        CameraUtils.toMap(jsonObject.getJSONObject("infos")));
            } catch (Exception e) {
                // A fresh error object, so the caller sees success false with the args-invalid
                // code.
                responseData = new ErrorResponseData();
                ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData.setSuccess(false);
            }
        } else {
            // Reached when the statistics service was unavailable at construction; the lookup is
            // not repeated later.
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData endTrack(Object args){
        ResponseData responseData = new ResponseData();
        if (mStatService != null) {
            try {
                responseData.setSuccess(true);
                JSONObject jsonObject = (JSONObject) args;
                // Unlike beginTrack, no event name is read; identifier, attributes and infos are
                // all required.
                mStatService.trackLink(jsonObject.getString("identifier"), CameraUtils.toMap(jsonObject.getJSONObject("attributes")),
                        CameraUtils.toMap(jsonObject.getJSONObject("infos")));
            } catch (Exception e) {
                responseData = new ErrorResponseData();
                ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData.setSuccess(false);
            }
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
        }

        return responseData;
    }

    @JavascriptInterface
    public ResponseData event(Object args){
        ResponseData responseData = new ResponseData();
        if (mStatService != null) {
            try {
                responseData.setSuccess(true);
                JSONObject jsonObject = (JSONObject) args;
                // Only event and attributes are required here; an infos key is not read.
                mStatService.trackSimpleParams(jsonObject.getString("event"),
                        CameraUtils.toMap(jsonObject.getJSONObject("attributes")));

            } catch (Exception e) {
                responseData = new ErrorResponseData();
                ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData.setSuccess(false);
            }
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData stashTrack(Object args){
        ResponseData responseData = new ResponseData();
        if (mStatService != null) {
            try {
                responseData.setSuccess(true);
                JSONObject jsonObject = (JSONObject) args;
                // Requires the same keys as endTrack but reports them as a page track.
                mStatService.trackPage(jsonObject.getString("identifier"), CameraUtils.toMap(jsonObject.getJSONObject("attributes")),
                        CameraUtils.toMap(jsonObject.getJSONObject("infos")));

            } catch (Exception e) {
                responseData = new ErrorResponseData();
                ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseData.setSuccess(false);
            }
        } else {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_JS_PLUGIN_INVALID);
            responseData.setSuccess(false);
        }
        return responseData;
    }
}
