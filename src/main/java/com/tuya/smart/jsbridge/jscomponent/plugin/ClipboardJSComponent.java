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
        String str = "";
        try {
            str = ThingPhoneClipboradUtils.getClipboardText(mContext);
        } catch (Exception e2) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData) responseData).setErrorMsg(e2.getMessage());
        }
        responseData.setData(str);
        return responseData;
    }

    @JavascriptInterface
    public ResponseData write(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (obj != null) {
            ThingPhoneClipboradUtils.setClipboardText(mContext, (String) obj, false);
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
