/*
 * Registered as Toast, this component lets a web page show and hide a loading indicator. When a
 * context exists, both calls post the indicator change to the UI thread. Both complete the handler
 * at once, so completion does not wait for the indicator to appear or disappear.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class ToastJSComponent extends JSComponent {
    public ToastJSComponent(HybridContext context) {
        super(context);
    }


    @Override
    public String getName() {
        return "Toast";
    }


    @JavascriptInterface
    public void showLoading(Object args, CompletionHandler<String> handler) {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The indicator is shown with an empty message string.
                    ProgressUtils.show(mContext, "");
                }
            });
        }


        // Reached even when mContext is null, so the page gets completion either way.
        handler.complete();
    }

    @JavascriptInterface
    public void hideLoading(Object args, CompletionHandler<String> handler) {
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ProgressUtils.dismiss();
                }
            });
        }


        handler.complete();

    }

}
