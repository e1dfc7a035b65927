/*
 * Hosts a hybrid web page in a Fragment. onCreate copies the launch arguments into the shared
 * containerBuilder. onCreateView inflates the layout once and wires the toolbar, then, if a
 * WebView is available, initWebView builds the web view, its clients, a HybridContext and the
 * container from that builder. Later lifecycle callbacks are forwarded to the HybridContext and
 * the web view. A back press hides the loading view, steps back in web history or finishes the
 * host activity, and permission results are held until the next onResume before they reach the
 * listener given to requestPermissionsWith.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.base.R;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.client.ThingWebViewClient;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.runtime.JSComponents;
import com.calverex.smart.jsbridge.utils.DefaultPadStyleAdapter;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.stencil.utils.PadUtil;

/**
 * Registers itself with the hybrid context as the permission and activity-launch interceptor, and
 * as a BackPressObserver it can be asked by its host whether a back press was consumed.
 */
public class WebViewFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {

    private FrameLayout webViewContainer;
    View rootView;
    private ThingWebview webView;
    protected Toolbar toolbar;

    private TextView titleView;
    private View leftAreaView;

    private HybridContext hybridContext;

    private String transitionType;

    /**
     * Protected and created with the field, so a subclass can preset it. onCreate fills it with
     * argument values and initWebView adds the views before build() creates the container that the
     * hybrid context uses.
     */
    protected ContainerInstance.Builder containerBuilder = ContainerInstance.Builder.create();

    /**
     * Holds a permission result until delivery: set in onRequestPermissionsResult, then run and
     * cleared in onResume.
     */
    private Callback permissionCallback;

    /**
     * The listener from the latest requestPermissionsWith call. It is cleared after one result, so
     * a second result without a new request reaches no one.
     */
    private PermissionListener permissionListener;

    /**
     * Incremented by each initWebView call. onBackPressed handles a press only while this is
     * exactly 1, so it does nothing before the first call or after a second one.
     */
    private int loadCount;

    /**
     * False unless the enablePageLoading argument sets it. It gates both showing the loading view
     * in initWebView and hiding it on back.
     */
    private boolean pageLoadingEnabled;

    /**
     * When true, finishActivity returns at once and the left area sends an event to the page
     * instead. The argument defaults to true, but with no arguments at all the field stays false.
     */
    private boolean disableBackPressed;

    /**
     * Static, so it holds the uptime of the latest onCreate across all instances of this fragment.
     */
    public static long createTimeMillis;

    /**
     * Finishes the host activity and chooses the exit animation pair from transitionType.
     * "bottom_to_top" gets one pair, and any other value, null included, gets the other pair.
     */
    private void finishActivity() {
        Activity ctx = getActivity();
        if (disableBackPressed) {
            return;
        }
        if (ctx == null) {
            return;
        }
        ctx.finish();

        if ("bottom_to_top".equals(transitionType)) {
            ctx.overridePendingTransition(R.anim.p, R.anim.s);
        } else {
            ctx.overridePendingTransition(R.anim.m, R.anim.r);
        }
    }

    /**
     * Needs rootView to be inflated and must run before initWebView, which passes these views to
     * containerBuilder. It reads tab mode, so onCreate must already have filled the builder.
     */
    private void initViews() {
        toolbar = rootView.findViewById(com.calverex.smart.jsbridge.R.id.p);
        leftAreaView = rootView.findViewById(com.calverex.smart.jsbridge.R.id.m);
        if (containerBuilder.isTabMode()) {
            leftAreaView.setVisibility(View.GONE);
        }
        titleView = (TextView) rootView.findViewById(com.calverex.smart.jsbridge.R.id.n);
        String navigationIconTooltip = getResources().getString(com.calverex.smart.jsbridge.R.string.d);
        containerBuilder.setBackContentDescription(navigationIconTooltip);
        toolbar.setNavigationContentDescription(navigationIconTooltip);
        // Sends the toolbar navigation button through onBackPressed, so it acts the same as a
        // system back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.inflateMenu(com.calverex.smart.jsbridge.R.menu.a);
        // Every menu item click is reported as handled and nothing else is done with it.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });


        toolbar.getMenu().findItem(com.calverex.smart.jsbridge.R.id.b).setVisible(false);

        leftAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With back disabled, the click dispatches an event with false to the page, but
                // only after the container reports it is loaded. Before that, the click is
                // ignored.
                if (disableBackPressed) {
                    if (hybridContext != null) {
                        if (hybridContext.getContainer().isLoaded()) {
                            hybridContext.getEventDispatcher().dispatch(com.calverex.smart.jsbridge.R.id.u, com.calverex.smart.jsbridge.R.id.t, false);
                        }
                    }
                } else {
                    finishActivity();
                }
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Lets the host forward a resume outside the fragment's own lifecycle. It does nothing before
     * initWebView or after onDestroy, while hybridContext is null.
     */
    public void resumeHybridContext() {
        if (hybridContext != null) {
            hybridContext.onResume(getActivity());
        }
    }

    /**
     * Overridable factory. initWebView calls it once per web view with the new HybridContext.
     */
    protected ThingChromeClient createChromeClient(HybridContext hybridContext) {
        return new ThingChromeClient(hybridContext);
    }

    protected ThingWebViewClient createWebViewClient(HybridContext hybridContext) {
        return new ThingWebViewClient(hybridContext);
    }

    /**
     * Returns an empty string when no hybrid context exists, for example after onDestroy or when
     * no web view was created.
     */
    public String getPageTag() {
        return hybridContext == null ? "" : hybridContext.getPageTag();
    }

    public String getCurrentUrl() {
        if (hybridContext == null) {
            return "";
        }
        return hybridContext.getUrl();
    }

    /**
     * Attached only in tab mode. On each page start it pushes the container's canGoBack value to
     * updateBackState, so the tab's back state follows navigation.
     */
    private final UrlActiveListener urlActiveListener = new UrlActiveListener() {
        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            if (containerBuilder.isTabMode()) {
                hybridContext.getContainer().updateBackState(hybridContext.getContainer().canGoBack());
            }
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onRenderProcessGone(RenderProcessGoneDetail detail) {
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        }
    };

    /**
     * Creates a fresh HybridContext and web view, attaches both clients, gives the builder its
     * views and then builds the container. The web view is added to its layout last. A second call
     * raises loadCount past 1, and onBackPressed then returns false without acting.
     */
    public void initWebView() {
        loadCount++;
        hybridContext = new HybridContext(getActivity());
        webView = new ThingWebview(getActivity());
        webView.setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
        webView.applyConfig(containerBuilder.getWebViewConfig());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ThingWebViewClient thingWebViewClient = createWebViewClient(hybridContext);
        if (containerBuilder.isTabMode()) {
            thingWebViewClient.setUrlActiveListener(urlActiveListener);
        }
        webView.setWebViewClient(thingWebViewClient);
        ThingChromeClient thingChromeClient = createChromeClient(hybridContext);
        webView.setWebChromeClient(thingChromeClient);
        webView.clearHistory();

        Bundle arguments = getArguments();
        View loadingView ;
        // The GIF view is the default. A loading_layout_id argument other than -1 replaces it with
        // that inflated layout, while an absent key reads as -1 and keeps the GIF.
        loadingView = new GifLoadingView(hybridContext);
        if (arguments != null) {
            int loadingLayoutId = arguments.getInt("loading_layout_id", -1);
            if (loadingLayoutId != -1) {
                loadingView = LayoutInflater.from(hybridContext).inflate(loadingLayoutId, null);
            }
        }
        FrameLayout loadingLayout = rootView.findViewById(com.calverex.smart.jsbridge.R.id.J);

        WebErrorView errorView = rootView.findViewById(com.calverex.smart.jsbridge.R.id.T);
        containerBuilder
                .setWebView(webView).setToolbar(toolbar)
                .setLeftAreaView(leftAreaView)
                .setLoadingContainer(loadingLayout)
                .setLoadingView(loadingView)
                .setErrorView(errorView)
                .setToolbarTextView((TextView) toolbar.findViewById(com.calverex.smart.jsbridge.R.id.l))
                .setTitleView(titleView);
        hybridContext.onCreate(getActivity());
        // the page's bridge components are on its web view before the container loads the page
        JSComponents.register(webView, hybridContext);
        // The builder gets its views before build(), so the container sees the web view, loading
        // view and error view.
        hybridContext.setContainer(containerBuilder.build());
        hybridContext.setPermissionAwareInterceptor(WebViewFragment.this);
        hybridContext.setActivityLaunchInterceptor(this);
        // The state is set to 2 right after build, and onBackPressed sets it to 1 before stepping
        // back in history.
        hybridContext.getContainer().getState().set(2);

        if (pageLoadingEnabled) {
            ContainerInstance containerInstance = hybridContext.getContainer();
            containerInstance.showLoading();
        }

        webViewContainer = (FrameLayout) rootView.findViewById(com.calverex.smart.jsbridge.R.id.I);
        webViewContainer.addView(webView);
    }

    public boolean isPadAdapterEnabled(){
        return true;
    }

    /**
     * Only issues the request and stores the listener. The result comes back through
     * onRequestPermissionsResult, which defers delivery to onResume.
     */
    @Override
    public void requestPermissionsWith(String[] permissions, int requestCode, PermissionListener listener) {
        requestPermissions(permissions, requestCode);
        permissionListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        hybridContext.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Returns true only when the press is consumed. Example with loadCount 1 and history present:
     * the page gets an event with true, the state becomes 1, history moves back one entry, tab
     * mode refreshes the back state, and the method returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (loadCount == 1) {
            // finishActivity is called here and the press is returned unconsumed, so the later
            // hybridContext calls never run without a context or container.
            if (hybridContext == null || hybridContext.getContainer() == null) {
                finishActivity();
                return false;
            }

            // While the activity is already finishing, the press is left unconsumed and the page
            // gets no event.
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }

            if (pageLoadingEnabled) {
                if (hybridContext.getContainer().getLoadingView() != null && hybridContext.getContainer().getLoadingView().getVisibility() == View.VISIBLE) {
                    hybridContext.getContainer().hideLoading();
                    return true;
                }
            }

            // The page is told whether the container can go back before any navigation happens.
            hybridContext.getEventDispatcher().dispatch(com.calverex.smart.jsbridge.R.id.u, com.calverex.smart.jsbridge.R.id.t, hybridContext.getContainer().canGoBack());
            if (hybridContext.getContainer().canGoBack()) {
                hybridContext.getContainer().getState().set(1);
                hybridContext.getContainer().goBackOrForward(-1);
                if (containerBuilder.isTabMode()) {
                    hybridContext.getContainer().updateBackState(hybridContext.getContainer().canGoBack());
                }
                return true;
            } else {
                // With no history in tab mode, the host handles the press. Outside tab mode the
                // activity finishes, and false is still returned.
                if (containerBuilder.isTabMode()) {
                    hybridContext.getContainer().updateBackState(false);
                    return false;
                }

                finishActivity();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Records the creation time first, then reads the arguments into locals and copies them into
     * containerBuilder. With null arguments, url and title stay empty, toolbar, reset title, right
     * menu and headers are true, and tab mode, login and left area are false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        createTimeMillis = SystemClock.uptimeMillis();
        super.onCreate(savedInstanceState);
        int leftMenuId = -1;
        boolean toolbarEnabled = true;
        boolean enableResetTitle = true;
        boolean needHeadersWithoutWhitelist = true;
        Bundle arguments = getArguments();
        boolean loginRequired = false;
        boolean tabMode=false;
        String title = "";
        String url = "";
        boolean enableRightMenu = true;
        boolean enableLeftArea = false;
        if (arguments != null) {
            url = arguments.getString("Uri");
            title = arguments.getString("Title");
            enableResetTitle = arguments.getBoolean("enableResetTitle", true);
            enableRightMenu = arguments.getBoolean("enableRightMenu", true);
            toolbarEnabled = arguments.getBoolean("Toolbar", true);
            // Defaults to the field's current value, so a subclass can set it before onCreate.
            pageLoadingEnabled = arguments.getBoolean("enablePageLoading", pageLoadingEnabled);
            loginRequired = arguments.getBoolean("Login", false);
            transitionType = arguments.getString("transition_type");
            leftMenuId = arguments.getInt("leftMenuId", -1);
            disableBackPressed = arguments.getBoolean("disableBackPressed", true);
            needHeadersWithoutWhitelist = arguments.getBoolean("need_headers_without_whitelist", true);
            tabMode = arguments.getBoolean("tab_mode", false);
            // The left area follows tab_mode unless enableLeftArea is given.
            enableLeftArea = arguments.getBoolean("enableLeftArea", tabMode);

        }
        WebLog.log("WebViewFragment load url: " + url);
        WebLog.log("extra title: " + title);

        containerBuilder
                .setTitle(title)
                .setUrl(url)
                .setEnableResetTitle(enableResetTitle)
                .setEnableRightMenu(enableRightMenu)
                .setEnableLeftArea(enableLeftArea)
                .setEnablePageLoading(pageLoadingEnabled)
                .setLoginRequired(loginRequired)
                .setToolbarEnabled(toolbarEnabled)
                .setLeftMenuId(leftMenuId)
                .setNeedHeadersWithoutWhitelist(needHeadersWithoutWhitelist)
                .setTabMode(tabMode);
    }

    /**
     * Builds the view only while rootView is null, so a recreated view reuses the same root and
     * web view. On pads, the root goes through DefaultPadStyleAdapter on every call.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(com.calverex.smart.jsbridge.R.layout.c,null);
            initViews();
            // Any Throwable from the check or setup is printed and swallowed. The layout is still
            // returned, without a web view, and hybridContext may stay null.
            try {
                if (ThingWebUtils.isWebViewAvailable(MicroContext.getApplication())) {
                    initWebView();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (isPadAdapterEnabled()){
            View modify;
            if (PadUtil.isPad()) {
                final DefaultPadStyleAdapter adapter = new DefaultPadStyleAdapter();
                modify = adapter.modify(getContext(), rootView);
            } else {
                modify =  rootView;
            }
            return modify;
        }else {
            return rootView;
        }
    }



    /**
     * Forwards the pause to the hybrid context first and then to the web view, skipping whichever
     * does not exist.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hybridContext != null) {
            hybridContext.onPause(getActivity());
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Wraps the result in a callback instead of delivering it now, so the listener hears it on the
     * next onResume. A later result that arrives before onResume replaces the pending one.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionCallback = new Callback() {
            @Override
            public void invoke(Object... objects) {
                if (permissionListener != null) {
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    permissionListener = null;
                }
            }
        };
    }

    /**
     * The hybrid context is destroyed and set to null first, so the null checks elsewhere make
     * later calls do nothing.
     */
    @Override
    public void onDestroy() {
        if (hybridContext != null) {
            hybridContext.onDestroy();
            hybridContext = null;
        }
        // Destroyed here, not in onDestroyView, because rootView and its web view are reused when
        // the view is created again. The view is detached from its parent before destroy().
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The order is hybrid context resume, then the pending permission result, then web view
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hybridContext != null) {
            hybridContext.onResume(getActivity());
        }
        if (permissionCallback != null) {
            permissionCallback.invoke();
            permissionCallback = null;
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hybridContext != null) {
            hybridContext.onStop(getActivity());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

}
