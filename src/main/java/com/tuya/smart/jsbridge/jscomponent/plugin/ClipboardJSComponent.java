/*
 * Reads and writes the system clipboard for web pages under "plugin.clipboard", answering each
 * call synchronously with a ResponseData. A failing read becomes an ErrorResponseData carrying the
 * exception message, and a null argument to write becomes an invalid-arguments error.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.plugin.tuniphoneclipboardmanager.ThingPhoneClipboradUtils;

public class ClipboardJSComponent extends JSComponent {

    public ClipboardJSComponent(HybridContext context) {
        super(context);
    }

    @JavascriptInterface
    public ResponseData read(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        String text = "";
        try {
            text = ThingPhoneClipboradUtils.getClipboardText(mContext);
        } catch (Exception e) {
            // This replaces the response whose success flag was set above. text keeps its empty
            // value, so the error response still carries "" as its data.
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorMsg(e.getMessage());
        }
        responseData.setData(text);
        return responseData;
    }

    @JavascriptInterface
    public ResponseData write(Object text) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (text != null) {
            // The argument is cast to String, so a non-null value of another type throws
            // ClassCastException here instead of producing an error response.
            ThingPhoneClipboradUtils.setClipboardText(mContext, (String) text, false);
        } else {
            responseData = new ErrorResponseData();
            responseData.setSuccess(false);
            ((ErrorResponseData) responseData).setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        }
        return responseData;
    }

    @Override
    public String getName() {
        return "plugin.clipboard";
    }
}
