/*
 * Opens a native media viewer from a web page under "plugin.preview". images parses the argument
 * into ImageData and routes a bundle to the "video_or_pic" target on the UI thread. media reads a
 * url and a type from a JSONObject and passes them to MediaPreviewUtil. Both methods answer
 * synchronously, and malformed input yields RESPONSE_ARGS_INVALID.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ImageData;
import com.calverex.smart.jsbridge.data.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.MediaPreviewUtil;
import com.calverex.smart.api.router.UrlRouter;

public class MediaPreviewJSComponent extends JSComponent {
    public MediaPreviewJSComponent(HybridContext arg) {
        super(arg);
    }

    @JavascriptInterface
    public ResponseData images(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        try {
            // A null argument throws here through toString, and the catch below reports it as
            // invalid arguments, the same as a parse failure.
            ImageData imageData = JSON.parseObject(obj.toString(), ImageData.class);
            // An empty list or an index past the end skips the preview but still returns success.
            // Example: with three images, initialIndex 2 opens the viewer and 3 does nothing.
            if (imageData.images != null && imageData.images.size() > 0 && imageData.initialIndex < imageData.images.size()) {
                final Bundle bundle = new Bundle();
                Map hashMap = new HashMap();
                hashMap.put("urls", imageData.images);
                hashMap.put("selectIndex", Integer.valueOf(imageData.initialIndex));
                // The router target gets the urls and the start index as one JSON string, for
                // example {"urls":[...],"selectIndex":1}, with media type "3".
                bundle.putString("message_media_url", JSON.toJSONString(hashMap));
                bundle.putString("message_media_type", "3");
                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The route is only queued here, so success is returned before the
                            // viewer opens, and any failure during routing is not reported back to
                            // the page.
                            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "video_or_pic", bundle));
                        }
                    });
                } else {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
                    return errorResponseData;
                }
            }
        } catch (Exception unused) {
            ErrorResponseData errorResponseData2 = new ErrorResponseData();
            errorResponseData2.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData2;
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData media(Object obj) {
        // The cast sits outside the try block, so an argument that is not a JSONObject throws
        // ClassCastException instead of returning an error response.
        JSONObject jSONObject = (JSONObject) obj;
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        try {
            String string = jSONObject.getString("url");
            String string2 = jSONObject.getString("type");
            // Maps the page's type to a viewer code: "image" gives "1", "video" gives "2", and any
            // other string falls back to "1". A missing "type" key makes getString throw, which
            // returns invalid arguments.
            String str = "1";
            if (!"image".equals(string2)) {
                str = "video".equals(string2) ? "2" : "1";
            }
            MediaPreviewUtil.openPreview(mContext, string, str);
        } catch (JSONException unused) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        return responseData;
    }

    @Override
    public String getName() {
        return "plugin.preview";
    }
}
