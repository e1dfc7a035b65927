/*
 * Exposes the plugin.doAction bridge to H5 pages. The synchronous method only checks that an
 * actionName can be read. For the gotoSecurityMap action, the asynchronous method builds a Bundle
 * from optional coordinates and hands it to MapUtil.openMapForResult with request code 10001.
 * MapCallBack later completes the handler with the picked location.
 */
package com.calverex.security.vas.hybrid.plugin;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5实现调用地图的方法
 */
public class ThingDoActionComponent extends JSComponent {

  public ThingDoActionComponent(HybridContext context) {
    super(context);
  }

  @Override public String getName() {
	  //H5 调用时使用的插件名
    return "plugin.doAction";
  }

  /**
   * 打开地图选择位置的动作名
   */
  public static final String ACTION_GOTO_MAP = "gotoSecurityMap";

  //供 H5 同步调用，只校验参数中是否带有 actionName
  @JavascriptInterface public ResponseData executeAction(Object args) {
    // Null args skip the check and return success.
    ResponseData responseData = new ResponseData();
    responseData.setSuccess(true);
    try{
      if(args != null){
        ((JSONObject)args).getString("actionName");
      }
    }catch (JSONException e){
      ErrorResponseData errorResponseData = new ErrorResponseData();
      errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
      return errorResponseData;
    }
    return responseData;
  }

  //供 H5 异步调用，打开地图页面，选定的位置通过 handler 回调
  @JavascriptInterface
  public void asyncExecuteAction(Object args, CompletionHandler handler) {
    ResponseData responseData = new ResponseData();
    responseData.setSuccess(true);
    if (args != null && mContext != null) {
      try {
        // getString throws JSONException when actionName is absent, and the catch turns that into
        // an args-invalid reply on the handler.
        String action = ((JSONObject) args).getString("actionName");
        if (ACTION_GOTO_MAP.equals(action)) {
          Bundle bundle = new Bundle();
          bundle.putBoolean("is_family_location", true);
          if (((JSONObject) args).has("longitude")) {
            // Coordinates arrive as strings and are parsed, so "120.15" becomes 120.15 under key
            // lng; an absent key leaves that extra out of the bundle.
            bundle.putDouble("lng", Double.parseDouble(((JSONObject) args).getString("longitude")));
          }

          if (((JSONObject) args).has("latitude")) {
            bundle.putDouble("lat", Double.parseDouble(((JSONObject) args).getString("latitude")));
          }

          String url = mContext.getString(R.string.b) + "://map_location_setting";
          MapUtil.openMapForResult(mContext, url, bundle, 10001, handler);
        }
      } catch (JSONException ex) {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        handler.complete(errorResponseData);
      }
    }
  }
}
