/*
 * Exposes page navigation commands to JavaScript in a hybrid web container, and each one first
 * checks that the host context exists. Most methods return a ResponseData at once, and success is
 * set when the request is accepted, not when the work finishes. URL loading, reload and history
 * moves are posted to the context and sent by action name through the component manager to the web
 * view component. Routing, closing and external links go through PageNavigator, and batch closing
 * posts close events on the SDK event bus. A null context gives an ErrorResponseData with the
 * container-invalid code.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.PageNavigator;
import unnamed.PageTracker;
import unnamed.WebViewActions;

public class PageJSComponent extends JSComponent {

    /**
     * Error code that goBackOrForward sends back when the dispatched go-page action returns false.
     */
    private static final int OUT_OF_PAGES_INDEX = 2011;

    public PageJSComponent(HybridContext context) {
        super(context);
    }

    @JavascriptInterface
    public ResponseData openUrl(final Object options) {
        ResponseData responseContainer = new ResponseData();
        if (mContext != null) {
            // JavascriptInterface calls arrive on a WebView background thread, so the load is
            // handed to the context's post instead of running here; options are passed on
            // unchanged as the action argument.
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    mContext.getComponentManager().dispatchAction(WebViewActions.webview_component, WebViewActions.webview_load_url_action, options);
                }
            });
            // Success is reported before the posted load runs, so it confirms only that the
            // request was queued, not that the page loaded.
            responseContainer.setSuccess(true);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }

    @JavascriptInterface
    public ResponseData openRouter(final Object options) {
        ResponseData responseContainer = new ResponseData();
        if (mContext != null) {
            responseContainer.setSuccess(true);
            // options must be a String for this cast to succeed; unlike openUrl, the route is
            // opened directly rather than posted.
            PageNavigator.openRouter(mContext, (String) options);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }

    @JavascriptInterface
    public ResponseData close(Object options) {
        ResponseData responseContainer = new ResponseData();
        if (mContext != null) {
            responseContainer.setSuccess(true);
            // options is not read; the context alone decides what is closed.
            PageNavigator.close(mContext);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }


    @JavascriptInterface
    public ResponseData setFlag(Object options) {
        ResponseData responseContainer = new ResponseData();
        if (mContext != null) {
            // String.valueOf turns a null options into the text "null" instead of failing, so
            // setFlag always receives a non-null string.
            String flag = String.valueOf(options);
            mContext.setFlag(flag);
            responseContainer.setSuccess(true);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }

    @JavascriptInterface
    public ResponseData batchClose(Object options) {
        ResponseData responseContainer = new ResponseData();
        if (mContext != null) {
            // options must be an org.json JSONObject holding a "flags" array, e.g.
            // {"flags":["a","","b"]} posts two close events, one for "a" and one for "b".
            JSONObject jsonObject = (JSONObject) options;
            try {
                // getJSONArray throws JSONException when the key is missing or is not an array,
                // and the catch below reports that as invalid arguments.
                final JSONArray flags = jsonObject.getJSONArray("flags");
                // An empty array takes neither the success nor the error path, so success is never
                // set on the returned response.
                if (flags != null && flags.length() > 0) {
                    responseContainer.setSuccess(true);
                    int len = flags.length();
                    for (int i = 0; i < len; i++) {
                        String flag = flags.getString(i);
                        // Empty entries are skipped, and every non-empty flag gets its own close
                        // event.
                        if (!TextUtils.isEmpty(flag)) {
                            ThingSdk.getEventBus().post(new WebPageCloseEventModel(flag));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                responseContainer = errorResponseData;
            }
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }

    @JavascriptInterface
    public ResponseData reload(Object options) {
        ResponseData responseContainer = new ResponseData();
        if (mContext != null) {
            responseContainer.setSuccess(true);
            // The reload is tracked on the calling thread before the reload action is queued.
            PageTracker.trackReload();

            mContext.post(new Runnable() {
                @Override
                public void run() {
                    // The reload action takes no argument, so null is dispatched.
                    mContext.getComponentManager().dispatchAction(WebViewActions.webview_component, WebViewActions.webbview_reload_action, null);
                }
            });
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }

    @JavascriptInterface
    public void goBackOrForward(final Object action, final CompletionHandler<Object> handler) {
        if (null != mContext) {
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    // The dispatch result is cast to Boolean and unboxed, so the web view
                    // component must return a non-null Boolean for the go-page action.
                    boolean result = (Boolean) mContext.getComponentManager().dispatchAction(WebViewActions.webview_component, WebViewActions.webview_go_page_action, action);
                    ResponseData responseData = new ResponseData();
                    if (result) {
                        responseData.setSuccess(true);
                    } else {
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setErrorCode(OUT_OF_PAGES_INDEX);
                        responseData = errorResponseData;
                    }
                    // JSON.toJSON turns the response into a fastjson object tree, so the handler
                    // receives structured data rather than the Java object.
                    handler.complete(JSON.toJSON(responseData));
                }
            });
        }
    }

    @JavascriptInterface
    public ResponseData openExternalLink(Object options) {
        ResponseData responseContainer = new ResponseData();
        // options must be a non-empty String; e.g. "" skips navigation and falls to the error
        // branch.
        if (mContext != null && options != null && !TextUtils.isEmpty((String) options)) {
            PageNavigator.openExternal(mContext, (String) options);
            responseContainer.setSuccess(true);
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            int errorCode = ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID;
            // Argument errors win over container errors: with a null context and an empty options
            // the code is args-invalid, and a null context with a valid link gives
            // container-invalid.
            if (options == null || TextUtils.isEmpty((String) options)) {
                errorCode = ErrorResponseData.RESPONSE_ARGS_INVALID;
            }
            errorResponseData.setErrorCode(errorCode);
            responseContainer = errorResponseData;
        }
        return responseContainer;
    }

    @Override
    public String getName() {
        // Name under which the bridge registers this component's methods.
        return "plugin.page";
    }
}
