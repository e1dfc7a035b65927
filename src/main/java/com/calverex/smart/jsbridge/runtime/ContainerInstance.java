/*
 * Builds one page's container from the views and flags that its Builder collects; build() makes
 * the instance around that Builder and runs init() once, which sets the starting visibility of the
 * toolbar, menu items, left area, error and loading views, applies the title and loads the URL
 * with any shared headers. After that the host relays the web view's callbacks (onPageStarted,
 * onPageFinished, onReceivedTitle) and calls showLoading, showError and updateBackState, which
 * switch those same views. The instance keeps the Builder itself rather than copying its fields,
 * so a setter called on that Builder after build() changes what later calls read, though init's
 * one-time work is not redone.
 */
package com.calverex.smart.jsbridge.runtime;

import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One web page's container: its web view, toolbar, title, left (back) area, loading and error
 * views, put together by a Builder from the host's arguments. Building it loads the page.
 */
public class ContainerInstance {

    /**
     * The settings that the container's web view takes.
     */
    public static class WebViewConfig {
        /**
         * Defaults are script and DOM storage on and file access off; the Builder holds a single
         * instance and hands it out through getWebViewConfig for the caller to change in place.
         */
        public boolean javaScriptEnabled = true;
        public boolean domStorageEnabled = true;
        public boolean allowFileAccess = false;
    }

    /**
     * Every view and flag is read from here on each call, so the container keeps no copies that
     * could fall out of step.
     */
    private final Builder builder;

    /** The host's loading step (2 the first load, 1 a step back). */
    private final AtomicInteger state = new AtomicInteger(0);

    /**
     * False from each onPageStarted until the matching onPageFinished; volatile so that a read on
     * another thread sees the latest write.
     */
    private volatile boolean loaded;

    /**
     * Private, so build() is the only way to make an instance, and init() always runs before the
     * caller gets it.
     */
    private ContainerInstance(Builder builder) {
        this.builder = builder;
    }

    /**
     * Runs once from build(); because it ends by loading the URL, every view the load may touch
     * must already be on the Builder.
     */
    private void init() {
        if (builder.toolbar != null) {
            builder.toolbar.setVisibility(builder.toolbarEnabled ? View.VISIBLE : View.GONE);
            // With the right menu off, every menu item starts hidden; NavUtil.setRightItem still
            // sets its own item visible later, whatever this flag says.
            if (!builder.enableRightMenu) {
                Menu menu = builder.toolbar.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(false);
                }
            }
        }
        if (builder.leftAreaView != null) {
            // Tab mode hides the left area here even when it is enabled (enableLeftArea true,
            // tabMode true gives GONE); updateBackState decides later.
            builder.leftAreaView.setVisibility(builder.enableLeftArea && !builder.tabMode ? View.VISIBLE : View.GONE);
            if (builder.backContentDescription != null) {
                builder.leftAreaView.setContentDescription(builder.backContentDescription);
            }
        }
        // A null title leaves the title view's text as the layout set it.
        setTitle(builder.title);
        if (builder.errorView != null) {
            builder.errorView.setVisibility(View.GONE);
        }
        if (builder.loadingContainer != null) {
            builder.loadingContainer.setVisibility(View.GONE);
            // The parent check keeps a second addView from throwing, since Android refuses to add
            // a view that already has a parent.
            if (builder.loadingView != null && builder.loadingView.getParent() == null) {
                builder.loadingContainer.addView(builder.loadingView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            }
        }
        // A null or empty URL skips the load entirely; the headers are built once, for this first
        // request only.
        if (builder.webView != null && !TextUtils.isEmpty(builder.url)) {
            builder.webView.loadUrl(builder.url, headers());
        }
    }

    /**
     * The web container service's shared headers go with the page's request when the host asks
     * for headers without a white-list check.
     */
    private Map<String, String> headers() {
        // A fresh map each call, so a caller that changes the result does not alter the service's
        // own headers.
        Map<String, String> headers = new HashMap<>();
        // With the flag off or no service manager, the page loads with an empty header map rather
        // than null.
        if (!builder.needHeadersWithoutWhitelist || MicroContext.getServiceManager() == null) {
            return headers;
        }
        WebContainerService service = (WebContainerService) MicroContext.getServiceManager().getService(WebContainerService.class.getName());
        if (service != null && service.getHeaders() != null) {
            headers.putAll(service.getHeaders());
        }
        return headers;
    }

    /**
     * Null is ignored, but an empty string clears the text; onReceivedTitle filters out empty
     * titles before calling this.
     */
    public void setTitle(String title) {
        if (builder.titleView != null && title != null) {
            builder.titleView.setText(title);
        }
    }

    public AtomicInteger getState() {
        return state;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public DWebView getWebView() {
        return builder.webView;
    }

    public Toolbar getToolbar() {
        return builder.toolbar;
    }

    /**
     * Prefers the web view's current address, which follows the page's own navigation and
     * redirects, and falls back to the Builder's URL, which may itself be null;
     * HybridContext.getUrl turns that null into "".
     */
    public String getUrl() {
        if (builder.webView != null && builder.webView.getUrl() != null) {
            return builder.webView.getUrl();
        }
        return builder.url;
    }

    public boolean canGoBack() {
        return builder.webView != null && builder.webView.canGoBack();
    }

    /**
     * Negative steps go back and positive go forward; nothing is checked here, so callers test
     * canGoBack or canGoBackOrForward first.
     */
    public void goBackOrForward(int steps) {
        if (builder.webView != null) {
            builder.webView.goBackOrForward(steps);
        }
    }

    /**
     * In tab mode the left (back) area shows only while the page has history.
     */
    public void updateBackState(boolean canGoBack) {
        // The method checks neither tabMode nor enableLeftArea, so calling it outside tab mode
        // also overrides the visibility init chose.
        if (builder.leftAreaView != null) {
            builder.leftAreaView.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
        }
    }

    public View getLoadingView() {
        return builder.loadingView;
    }

    /**
     * The container and the view are both shown because hideLoading hides each one separately and
     * either may be absent.
     */
    public void showLoading() {
        if (builder.loadingContainer != null) {
            builder.loadingContainer.setVisibility(View.VISIBLE);
        }
        if (builder.loadingView != null) {
            builder.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (builder.loadingContainer != null) {
            builder.loadingContainer.setVisibility(View.GONE);
        }
        if (builder.loadingView != null) {
            builder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Loading is hidden first so that the spinner never sits over the error view.
     */
    public void showError() {
        hideLoading();
        if (builder.errorView != null) {
            builder.errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears an error left from the previous load; it does not show the loading view, which stays
     * as the host last set it.
     */
    public void onPageStarted(String url) {
        loaded = false;
        if (builder.errorView != null) {
            builder.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view is left alone, so an error shown during this load stays visible after it
     * finishes.
     */
    public void onPageFinished(String url) {
        loaded = true;
        hideLoading();
    }

    /**
     * The page's own title replaces the given one unless the host turned that off.
     */
    public void onReceivedTitle(String title) {
        if (builder.enableResetTitle && !TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * Defaults: title reset, right menu, toolbar and headers on; left area and tab mode off;
     * leftMenuId -1.
     */
    public static class Builder {
        private String title;
        private String url;
        private boolean enableResetTitle = true;
        private boolean enableRightMenu = true;
        private boolean enableLeftArea;
        private boolean enablePageLoading;
        private boolean loginRequired;
        private boolean toolbarEnabled = true;
        private int leftMenuId = -1;
        private boolean needHeadersWithoutWhitelist = true;
        private boolean tabMode;
        private String backContentDescription;
        private final WebViewConfig webViewConfig = new WebViewConfig();
        private DWebView webView;
        private Toolbar toolbar;
        private View leftAreaView;
        private FrameLayout loadingContainer;
        private View loadingView;
        private WebErrorView errorView;
        private TextView toolbarTextView;
        private TextView titleView;

        public static Builder create() {
            return new Builder();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnableResetTitle(boolean enableResetTitle) {
            this.enableResetTitle = enableResetTitle;
            return this;
        }

        public Builder setEnableRightMenu(boolean enableRightMenu) {
            this.enableRightMenu = enableRightMenu;
            return this;
        }

        public Builder setEnableLeftArea(boolean enableLeftArea) {
            this.enableLeftArea = enableLeftArea;
            return this;
        }

        public Builder setEnablePageLoading(boolean enablePageLoading) {
            this.enablePageLoading = enablePageLoading;
            return this;
        }

        public Builder setLoginRequired(boolean loginRequired) {
            this.loginRequired = loginRequired;
            return this;
        }

        public Builder setToolbarEnabled(boolean toolbarEnabled) {
            this.toolbarEnabled = toolbarEnabled;
            return this;
        }

        public Builder setLeftMenuId(int leftMenuId) {
            this.leftMenuId = leftMenuId;
            return this;
        }

        public Builder setNeedHeadersWithoutWhitelist(boolean needHeadersWithoutWhitelist) {
            this.needHeadersWithoutWhitelist = needHeadersWithoutWhitelist;
            return this;
        }

        public Builder setTabMode(boolean tabMode) {
            this.tabMode = tabMode;
            return this;
        }

        public boolean isTabMode() {
            return tabMode;
        }

        public Builder setBackContentDescription(String backContentDescription) {
            this.backContentDescription = backContentDescription;
            return this;
        }

        public WebViewConfig getWebViewConfig() {
            return webViewConfig;
        }

        public Builder setWebView(DWebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
            return this;
        }

        public Builder setLeftAreaView(View leftAreaView) {
            this.leftAreaView = leftAreaView;
            return this;
        }

        public Builder setLoadingContainer(FrameLayout loadingContainer) {
            this.loadingContainer = loadingContainer;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setToolbarTextView(TextView toolbarTextView) {
            this.toolbarTextView = toolbarTextView;
            return this;
        }

        public Builder setTitleView(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        /**
         * Calling build() twice on the same Builder makes two instances that share its views and
         * loads the URL twice.
         */
        public ContainerInstance build() {
            ContainerInstance instance = new ContainerInstance(this);
            instance.init();
            return instance;
        }
    }
}
