/*
 * Handles navigation requests from web pages under the name nav. These cover opening routes,
 * closing the page, going back, setting the title, toolbar visibility and color, and adding a
 * right-side button that loads a URL. Most methods parse args as a JSON object, then call a helper
 * or dispatch an action through the context's component manager. backToPage and setRightUrlButton
 * post their dispatches with runOnUiThread. backToPage completes its handler without waiting for
 * that posted work.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import unnamed.ActionConstants;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.PageNavigator;
import unnamed.ToolbarUtil;
import com.calverex.smart.jsbridge.jscomponent.util.NavUtil;

public class NavigatorJSComponent extends JSComponent implements LifecycleEventListener {


    public NavigatorJSComponent(HybridContext context) {
        super(context);
        // Registering in the constructor means every instance is signed up for host resume, pause,
        // stop and destroy callbacks.
        context.registerLifecycleCallback(this);
    }


    @Override
    public String getName() {
        return "nav";
    }


    /**
     * h5跳转页面
     */
    @JavascriptInterface
    public void gotoRouter(Object args, CompletionHandler<String> handler) {
        // A null args completes without navigating, which also keeps toString from being called on
        // null.
        if (args == null) {
            handler.complete();
            return;
        }
        JSONObject jsonObject = JSON.parseObject(args.toString());
        // A missing router key yields null, which goes to the navigator unchanged.
        String router = jsonObject.getString("router");
        PageNavigator.openRouter(mContext, router);
        handler.complete();

    }

    /**
     * h5修改title
     */

    @JavascriptInterface
    public void title(Object args, CompletionHandler<String> handler) {
        // args must be non-null here, because toString is called on it without a check.
        JSONObject jsonObject = JSON.parseObject(args.toString());
        String title = jsonObject.getString("title");
        NavUtil.setTitle(mContext, title);
        handler.complete();

    }

    /**
     * h5取消按钮被点击时
     */

    @JavascriptInterface
    public void cancelButtonTap(Object args, CompletionHandler<String> handler) {
        // args is ignored, and the page is closed before the handler completes.
        PageNavigator.close(mContext);
        handler.complete();

    }


    /**
     * h5返回到指定的页面
     */

    @JavascriptInterface
    public void backToPage(Object args, CompletionHandler<String> handler) {
        if (args == null) {
            handler.complete();
            return;
        }
        JSONObject jsonObject = JSON.parseObject(args.toString());
        // getIntValue returns 0 when the page key is absent, so a missing key dispatches page 0.
        final int page = jsonObject.getIntValue("page");
        if (mContext != null) {
            // page is final so the Runnable can capture it, and the dispatch is queued onto the UI
            // thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mContext.getComponentManager().dispatchAction(ActionConstants.webview_component, ActionConstants.webview_go_page_action, page);
                }
            });
        }
        // Reached even when mContext is null and nothing was dispatched, so the page still gets
        // completion.
        handler.complete();

    }

    /**
     * 隐藏顶部的title
     */
    @JavascriptInterface
    public void hideTopBar(Object args, CompletionHandler<String> handler) {
        // Toolbar visibility is delegated through an action constant, and args is ignored.
        ToolbarUtil.performAction(mContext, ActionConstants.navigator_hide_toolbar_action);
        handler.complete();
    }

    /**
     * 显示title
     */
    @JavascriptInterface
    public void showTopBar(Object args, CompletionHandler<String> handler) {
        ToolbarUtil.performAction(mContext, ActionConstants.navigator_show_toolbar_action);
        handler.complete();

    }

    /**
     * h5修改顶部栏背景色
     */
    @JavascriptInterface
    public void topBarBgColor(Object args, CompletionHandler<String> handler) {
        JSONObject jsonObject = JSON.parseObject(args.toString());
        String color = jsonObject.getString("color");
        // The color string is forwarded as received, and its format is left to NavUtil.
        NavUtil.setBackgroundColor(mContext, color);
        handler.complete();

    }

    /**
     * h5调整显示右侧的url，点击跳转
     */
    @JavascriptInterface
    public void setRightUrlButton(Object args) {
        // There is no completion handler, so the page gets no callback. title and url are final so
        // the nested Runnable and listener can capture them.
        JSONObject jsonObject = JSON.parseObject(args.toString());
        final String title = jsonObject.getString("title");
        final String url = jsonObject.getString("url");
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The action payload is a two-element array: the button title first, then its
                    // click listener.
                    Object[] objects = new Object[]{title, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the click to the view tracker before loading the url.
                            ViewTrackerAgent.onClick(view);
                            // Each click dispatches the captured url to the webview component's
                            // load-url action.
                            mContext.getComponentManager().dispatchAction(ActionConstants.webview_component, ActionConstants.webview_load_url_action, url);
                        }
                    }};
                    mContext.getComponentManager().dispatchAction(ActionConstants.navigator_component, ActionConstants.navigator_set_righturl_clickurl_action, objects);
                }
            });
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {

    }
}
