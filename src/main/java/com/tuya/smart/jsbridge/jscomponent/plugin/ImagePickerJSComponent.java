/*
 * Launches media pickers for web pages under "plugin.imagePicker" and answers asynchronously
 * through the CompletionHandler handed to ImagePickerUtil. Each method parses the argument's
 * string form as JSON and reads needCrop, and the two pickMedia variants also read bizCode; all
 * three pass the code 2003 with the handler. A null argument returns without ever calling the
 * handler.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.ImagePickerUtil;

public class ImagePickerJSComponent extends JSComponent {
    private static final int USER_CANCEL_CODE = 2003;

    public ImagePickerJSComponent(HybridContext arg) {
        super(arg);
    }

    @JavascriptInterface
    public void imageAndVideo(Object obj, CompletionHandler<Object> completionHandler) {
        if (obj != null) {
            JSONObject parseObject = JSON.parseObject(obj.toString());
            // The leading boolean is the only difference from single: true here, false there, with
            // all other arguments read the same way.
            ImagePickerUtil.pickMedia(true, parseObject.getString("bizCode"), parseObject.getBoolean("needCrop"), false, mContext, 2003, completionHandler);
        }
    }

    @JavascriptInterface
    public void origin(Object obj, CompletionHandler<Object> completionHandler) {
        if (obj != null) {
            // origin goes through pickOriginal and never reads bizCode, unlike the two pickMedia
            // variants.
            ImagePickerUtil.pickOriginal(mContext, JSON.parseObject(obj.toString()).getBoolean("needCrop"), false, 2003, completionHandler);
        }
    }

    @JavascriptInterface
    public void single(Object obj, CompletionHandler<Object> completionHandler) {
        if (obj != null) {
            JSONObject parseObject = JSON.parseObject(obj.toString());
            ImagePickerUtil.pickMedia(false, parseObject.getString("bizCode"), parseObject.getBoolean("needCrop"), false, mContext, 2003, completionHandler);
        }
    }

    @Override
    public String getName() {
        return "plugin.imagePicker";
    }
}
