/*
 * Exposes the plugin.navAction bridge. Its setRightItem puts a text button on the navigation bar
 * that closes the current page. It answers synchronously with success or with an error code that
 * tells missing arguments apart from a missing web container.
 */
package com.calverex.security.vas.hybrid.plugin;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.calverex.smart.base.R;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.jscomponent.util.NavUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5实现右上角按钮效果
 */
public class ThingNavActionComponent extends JSComponent {

  public ThingNavActionComponent(HybridContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "plugin.navAction";
  }

  /**
   * 设置导航栏右侧按钮，点击后关闭当前页面。
   *
   * @param obj h5传来的参数，navTitle 为按钮文案。
   */
  @JavascriptInterface public ResponseData setRightItem(Object obj) {

    ResponseData responseData = new ResponseData();
    responseData.setSuccess(true);
    if (obj != null && mContext != null) {
      JSONObject args = (JSONObject) obj;
      String text;
      try {
        // A missing navTitle throws JSONException and yields an args-invalid error before any
        // button is set.
        text = args.getString("navTitle");
        NavUtil.setRightItem(mContext, text, new View.OnClickListener() {
          // Runs on click and reads the activity from mContext at that moment, then plays the
          // transition animations m and r as the page finishes.
          @Override public void onClick(View view) {
            mContext.getActivity().finish();
            mContext.getActivity().overridePendingTransition(R.anim.m, R.anim.r);
          }
        });
      } catch (JSONException ex) {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
        return errorResponseData;
      }

    } else {
      ErrorResponseData errorResponseData = new ErrorResponseData();
      // A null obj reports invalid args; a non-null obj with no context reports an invalid web
      // container.
      errorResponseData.setErrorCode(obj == null ? ErrorResponseData.RESPONSE_ARGS_INVALID : ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
      responseData = errorResponseData;
    }

    return responseData;
  }

}
