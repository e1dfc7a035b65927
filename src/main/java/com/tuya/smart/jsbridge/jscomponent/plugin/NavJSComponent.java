/*
 * Controls the container's native navigation bar under "plugin.nav": background color, toolbar
 * visibility, title and a right-hand item. The simple setters answer synchronously with success or
 * an ErrorResponseData, delegating to NavUtil or ToolbarUtil. The right-item methods instead keep
 * the page's CompletionHandler and invoke it on each click. setRightItemAndBadge dispatches an
 * action through the container's component manager on the UI thread rather than calling NavUtil.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import org.json.JSONObject;

import unnamed.ActionIds;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.CallbackUtil;
import com.calverex.smart.jsbridge.jscomponent.util.NavUtil;
import unnamed.ToolbarUtil;

public class NavJSComponent extends JSComponent {
    public NavJSComponent(HybridContext arg) {
        super(arg);
    }

    @JavascriptInterface
    public ResponseData setBgColor(Object obj) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        if (mContext != null) {
            // The argument is cast to String and handed to NavUtil unchecked; a non-String throws
            // ClassCastException here.
            NavUtil.setBackgroundColor(mContext, (String) obj);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData setHidden(Object obj) {
        ResponseData responseData = new ResponseData();
        // The null check comes before the context check, so a missing argument is reported as
        // invalid even when the container is also gone.
        if (obj == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        } else if (mContext != null) {
            responseData.setSuccess(true);
            // true hides the toolbar and false shows it; a non-Boolean argument throws
            // ClassCastException.
            ToolbarUtil.performAction(mContext, ((Boolean) obj).booleanValue() ? ActionIds.navigator_hide_toolbar_action : ActionIds.navigator_show_toolbar_action);
        } else {
            ErrorResponseData errorResponseData2 = new ErrorResponseData();
            errorResponseData2.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData2;
        }
        return responseData;
    }

    @JavascriptInterface
    public void setRightItem(Object obj, final CompletionHandler completionHandler) {
        // Unlike setRightItemAndBadge, this path has no context check and no hop to the UI thread;
        // NavUtil receives mContext as it is.
        NavUtil.setRightItem(mContext, (String) obj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the view tracker before notifying the page. invokeCallback
                // runs on every click, so one registration can produce many callbacks.
                ViewTrackerAgent.onClick(view);
                CallbackUtil.invokeCallback(new ResponseData(), null, completionHandler, false);
            }
        });
    }

    @JavascriptInterface
    public void setRightItemAndBadge(final Object obj, final CompletionHandler completionHandler) {
        // When the context is null the call does nothing, and the handler is never completed.
        if (this.mContext != null) {
            this.mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String str = "";
                    boolean z = false;
                    // Missing or malformed fields fall back to an empty title and no badge instead
                    // of failing. For example, {"title":"Edit"} without "badge" sets the title to
                    // "Edit", then getBoolean throws, leaving the badge false. A non-JSONObject
                    // argument fails the cast and keeps both defaults.
                    if (obj != null) {
                        try {
                            JSONObject jSONObject = (JSONObject) obj;
                            str = jSONObject.getString("title");
                            z = jSONObject.getBoolean("badge");
                        } catch (Exception unused) {
                        }
                    }
                    // The action receives its arguments as an array in this order: title, badge
                    // flag, click listener.
                    Object[] objArr = {str, Boolean.valueOf(z), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewTrackerAgent.onClick(view);
                            CallbackUtil.invokeCallback(new ResponseData(), null, completionHandler, false);
                        }
                    }};
                    NavJSComponent.this.mContext.getComponentManager().dispatchAction(ActionIds.navigator_component, ActionIds.navigator_set_righturl_notification_clickurl_action, objArr);
                }
            });
        }
    }

    @JavascriptInterface
    public ResponseData setTitle(Object obj) {
        ResponseData responseData = new ResponseData();
        String str = (String) obj;
        // A null or empty title is rejected; a non-String argument has already thrown
        // ClassCastException at the cast above.
        if (TextUtils.isEmpty(str)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        NavUtil.setTitle(mContext, str);
        responseData.setSuccess(true);
        return responseData;
    }

    @Override
    public String getName() {
        return "plugin.nav";
    }
}
