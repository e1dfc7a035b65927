package com.calverex.smart.jsbridge.runtime;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.jscomponent.util.NavUtil;
import com.tuya.smart.jsbridge.base.component.INativeComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActionConstants;
import unnamed.ActionIds;
import unnamed.WebViewActions;

/**
 * A page's native components (the host's side that its bridge components ask), by id: the page's
 * lifecycle status, which tells whether the page shows for the first time, its navigator and its web view.
 */
public class NativeComponentManager {

    private final Map<Integer, INativeComponent> components = new ConcurrentHashMap<>();

    private final HybridContext context;

    NativeComponentManager(HybridContext context) {
        this.context = context;
        register(new LifecycleStatusComponent());
        register(new NavigatorComponent());
        register(new WebViewComponent());
    }

    public void register(INativeComponent component) {
        components.put(component.getId(), component);
    }

    public INativeComponent getComponent(int id) {
        return components.get(id);
    }

    /** Hands the page's action to its native component; an unknown component does nothing. */
    public Object dispatchAction(int componentId, int actionId, Object param) {
        INativeComponent component = components.get(componentId);
        return component == null ? null : component.invokeComponent(context, actionId, param);
    }

    /**
     * The page's navigation bar: hides or shows its toolbar, and sets its right item from
     * {title, badge, tap listener} (a badge puts a dot before the title) or {title, tap listener}.
     */
    static class NavigatorComponent implements INativeComponent {

        @Override
        public Object invokeComponent(HybridContext bridge, int type, Object param) {
            ContainerInstance container = bridge.getContainer();
            final Toolbar toolbar = container == null ? null : container.getToolbar();
            if (type == ActionIds.navigator_hide_toolbar_action || type == ActionIds.navigator_show_toolbar_action) {
                int visibility = type == ActionIds.navigator_hide_toolbar_action ? View.GONE : View.VISIBLE;
                if (toolbar != null) {
                    bridge.runOnUiThread(() -> toolbar.setVisibility(visibility));
                }
            } else if (type == ActionIds.navigator_set_righturl_notification_clickurl_action && param instanceof Object[]) {
                Object[] args = (Object[]) param;
                String title = String.valueOf(args[0]);
                NavUtil.setRightItem(bridge, Boolean.TRUE.equals(args[1]) ? "\u25CF " + title : title,
                        (View.OnClickListener) args[2]);
            } else if (type == ActionConstants.navigator_set_righturl_clickurl_action && param instanceof Object[]) {
                Object[] args = (Object[]) param;
                NavUtil.setRightItem(bridge, String.valueOf(args[0]), (View.OnClickListener) args[1]);
            }
            return null;
        }

        @Override
        public int getId() {
            return ActionIds.navigator_component;
        }
    }

    /**
     * The page's web view: loads a url (the text, or an object's "url"), reloads, and goes back or
     * forward by a number of pages (true when the history has them).
     */
    static class WebViewComponent implements INativeComponent {

        @Override
        public Object invokeComponent(HybridContext bridge, int type, Object param) {
            DWebView webView = bridge.getWebView();
            if (webView == null) {
                return type == WebViewActions.webview_go_page_action ? Boolean.FALSE : null;
            }
            if (type == WebViewActions.webview_load_url_action) {
                String url = param instanceof org.json.JSONObject ? ((org.json.JSONObject) param).optString("url") : String.valueOf(param);
                webView.loadUrl(url);
            } else if (type == WebViewActions.webbview_reload_action) {
                webView.reload();
            } else if (type == WebViewActions.webview_go_page_action) {
                int steps;
                try {
                    steps = Integer.parseInt(String.valueOf(param).trim());
                } catch (NumberFormatException e) {
                    return Boolean.FALSE;
                }
                if (!webView.canGoBackOrForward(steps)) {
                    return Boolean.FALSE;
                }
                webView.goBackOrForward(steps);
                return Boolean.TRUE;
            }
            return null;
        }

        @Override
        public int getId() {
            return WebViewActions.webview_component;
        }
    }

    /** Answers whether the page's first show is still to be told (true until it is turned off). */
    static class LifecycleStatusComponent implements INativeComponent {
        private volatile boolean firstShow = true;

        @Override
        public Object invokeComponent(HybridContext bridge, int type, Object param) {
            if (type == ActionIds.lifecycle_status_first_show_off_action) {
                firstShow = false;
                return null;
            }
            return type == ActionIds.lifecycle_status_is_first_show_action ? firstShow : null;
        }

        @Override
        public int getId() {
            return ActionIds.lifecycle_status_component;
        }
    }
}
