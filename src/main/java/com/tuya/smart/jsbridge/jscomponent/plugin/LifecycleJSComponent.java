/*
 * Lets a page follow its host's visibility under "plugin.lifecycle". onShow and onHide store a
 * CompletionHandler on the UI thread, answering at once if the container is already in that state.
 * After that, onHostResume and onHostStop complete the stored handler each time the host changes
 * state. The constructor registers this object as a lifecycle listener, so host callbacks reach it
 * from creation onward. Show payloads carry an "initial" flag read from the lifecycle status
 * component, which isFirstInitial also switches off.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import java.util.HashMap;

import unnamed.ActionIds;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.CallbackUtil;
import unnamed.ErrorCallbackUtil;
import unnamed.LifecycleState;

public class LifecycleJSComponent extends JSComponent implements LifecycleEventListener {
    /**
     * Holds only the latest handler; a second onHide replaces the first, which then receives no
     * more stop events.
     */
    private CompletionHandler mOnHideHandler;
    private CompletionHandler mOnShowHandler;

    public LifecycleJSComponent(HybridContext arg) {
        super(arg);
        mContext.registerLifecycleCallback(this);
    }

    /**
     * Reads the first-show flag and, only when it was true, sends the first-show-off action to the
     * same component. Whichever path reads it first, the immediate onShow answer or onHostResume,
     * is the one that reports initial=true.
     */
    private boolean isFirstInitial() {
        boolean booleanValue = ((Boolean) mContext.getComponentManager().getComponent(ActionIds.lifecycle_status_component).execute(mContext, ActionIds.lifecycle_status_is_first_show_action, null)).booleanValue();
        if (booleanValue) {
            mContext.getComponentManager().getComponent(ActionIds.lifecycle_status_component).execute(mContext, ActionIds.lifecycle_status_first_show_off_action, null);
        }
        return booleanValue;
    }

    @JavascriptInterface
    public void onHide(Object obj, final CompletionHandler completionHandler) {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContext.getLifecycleState() == LifecycleState.ON_HIDE) {
                        // When the page is already hidden, the handler is answered immediately. It
                        // is still stored on the next line, so later host stops call it again.
                        CallbackUtil.invokeCallback(new ResponseData(), null, completionHandler, false);
                    }
                    mOnHideHandler = completionHandler;
                }
            });
        } else {
            ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, completionHandler, true);
        }
    }

    @Override
    public void onHostDestroy() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
        // Completes with the fastjson form of {success:true, data:{initial:...}}, built directly
        // here instead of through CallbackUtil as onShow's immediate path does.
        CompletionHandler completionHandler = mOnShowHandler;
        if (completionHandler != null) {
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            HashMap hashMap = new HashMap();
            hashMap.put("initial", Boolean.valueOf(isFirstInitial()));
            responseData.setData(hashMap);
            completionHandler.complete(JSON.toJSON(responseData));
        }
    }

    @Override
    public void onHostStop() {
        CompletionHandler completionHandler = mOnHideHandler;
        if (completionHandler != null) {
            // Hide events pass null, so the page gets a notification with no payload.
            completionHandler.complete(null);
        }
    }

    @JavascriptInterface
    public void onShow(Object obj, final CompletionHandler completionHandler) {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Mirrors onHide, but the immediate answer includes the initial flag and
                    // clears it if it was set.
                    if (mContext.getLifecycleState() == LifecycleState.ON_SHOW) {
                        ResponseData responseData = new ResponseData();
                        HashMap hashMap = new HashMap();
                        hashMap.put("initial", Boolean.valueOf(isFirstInitial()));
                        CallbackUtil.invokeCallback(responseData, hashMap, completionHandler, false);
                    }
                    mOnShowHandler = completionHandler;
                }
            });
            return;
        }
        ErrorCallbackUtil.sendError(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, completionHandler, true);
    }

    @Override
    public String getName() {
        return "plugin.lifecycle";
    }
}
