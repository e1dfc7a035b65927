/*
 * Registered as Image, this component lets a web page open the media picker and preview a cloud
 * image. Both methods call toString on args and parse the result as a JSON object, so args must be
 * non-null and hold valid JSON. openAlbum passes the completion handler on to the picker utility.
 * previewImage completes its handler right after it starts the preview.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.ImagePickerUtil;
import unnamed.MediaPreviewUtil;
import com.calverex.smart.jsbridge.base.component.JSComponent;

public class ImageJSComponent extends JSComponent {

    private static final int USER_CANCEL = 2001;

    public ImageJSComponent(HybridContext context) {
        super(context);
    }


    @Override
    public String getName() {
        return "Image";
    }


    /**
     * 打开相册
     */
    @JavascriptInterface
    public void openAlbum(Object args, CompletionHandler<Object> handler) {
        JSONObject jsonObject = JSON.parseObject(args.toString());
        // fastjson's getString returns null for a missing bizCode key, and that null is forwarded
        // unchanged.
        String bizCode = jsonObject.getString("bizCode");


        // The handler is not completed here; the picker call receives it along with the error
        // code.
        ImagePickerUtil.pickMedia(false, bizCode, true, true, mContext, ErrorResponseData.REQUEST_SERVER_USER_CANCEL, handler);

    }

    /**
     * h5预览云端图片
     */
    @JavascriptInterface
    public void previewImage(Object args, CompletionHandler<String> handler) {
        JSONObject jsonObject = JSON.parseObject(args.toString());
        // A missing cloudUrl key gives null, which is passed to the preview utility as is.
        String url = jsonObject.getString("cloudUrl");
        MediaPreviewUtil.openPreview(mContext, url, "1");
        // Completion is sent without waiting for the preview to close.
        handler.complete();

    }

}
