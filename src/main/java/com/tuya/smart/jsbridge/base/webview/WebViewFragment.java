/*
 * Browser fragment that builds a toolbar and a web view once per fragment instance and wires them
 * into a HybridContext. It forwards host lifecycle, activity results and permission results to
 * that context. onCreate turns the arguments into WebConfig builder settings. onCreateView
 * inflates the layout and sets up the toolbar before the web view, because the web view setup
 * reads the toolbar views. Back presses go to the navigator first and finish the activity only
 * when the page cannot go back.
 */
package com.tuya.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.audit.api.AbsWebRouteInfoService;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.Callback;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.PermissionListener;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.jsbridge.view.WebErrorView;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import unnamed.AnimIds;
import com.calverex.stencil.utils.PadUtil;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.ScreenViewModifier;
import com.calverex.smart.api.MicroContext;
import unnamed.StringIds;
import unnamed.TuyaWebChromeClient;
import unnamed.TuyaWebViewClient;
import unnamed.ViewIds;
import unnamed.WebConfig;

/**
 * H5 Browser fragment
 */
public class WebViewFragment extends Fragment implements PermissionAwareInterceptor, BackPressObserver, ActivityLaunchInterceptor {
    /**
     * Inflated only on the first onCreateView and reused afterwards, so the toolbar and web view
     * survive view recreation.
     */
    public View rootView;
    /**
     * Holds a permission result until the next onResume; it is replaced if another result arrives
     * first.
     */
    public Callback pendingCallback;
    public FrameLayout browserContainer;
    public ThingWebview webView;

    public TextView leftMenuView;
    public HybridContext activityContext;
    public boolean enablePageLoading;
    public String transitionType;
    public Toolbar toolbar;
    public View closeView;
    public PermissionListener permissionListener;
    /**
     * Filled in two stages: page options in onCreate, then views in initWebView.
     */
    public WebConfig.Builder configBuilder = WebConfig.Builder.create();
    /**
     * Counts initWebView calls; onBackPressed acts only while it equals 1.
     */
    public int createCount;

    public final void finishWithTransition() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
        // Mirrors the opening animation that HyBridBrowserApp.route chooses for the same
        // transition type.
        if("bottom_to_top".equals(transitionType)){
            activity.overridePendingTransition(AnimIds.slide_none_medium_time, AnimIds.slide_top_to_bottom);
        }else {
            activity.overridePendingTransition(AnimIds.slide_in_left, AnimIds.slide_out_right);
        }
    }

    public String getPageTag() {
        // WebViewActivity compares this tag with page-close events; an empty string is returned
        // before initWebView or after onDestroy.
        return activityContext == null ? "" : activityContext.getPageTag();
    }

    public final void initToolbar() {
        // rootView must already be inflated; onCreateView calls this before initWebView because
        // the web view config reads these views.
        toolbar = rootView.findViewById(ViewIds.hy_toolbar_top_view);
        closeView = rootView.findViewById(ViewIds.hy_toolbar_close);
        leftMenuView = rootView.findViewById(ViewIds.hy_toolbar_left_menu);
        toolbar.setNavigationContentDescription(getResources().getString(StringIds.hy_toolbar_navigation_desc));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        toolbar.inflateMenu(MenuIds.hy_menu_config);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each menu click is consumed without further action.
                return true;
            }
        });
        toolbar.getMenu().findItem(ViewIds.action_commit).setVisible(false);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The close view and the left menu view both bypass web history and finish
                // directly.
                finishActivity(WebViewFragment.this);
            }
        });
        leftMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishActivity(WebViewFragment.this);
            }
        });
    }

    public void initWebView (){
        createCount++;
        // The HybridContext is created before the clients because both web clients receive it.
        activityContext = new HybridContext(getActivity());
        webView = new ThingWebview(getActivity());
        webView.applySettings(this.configBuilder.defaultWebSettings());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new TuyaWebViewClient((activityContext)));
        webView.setWebChromeClient(new TuyaWebChromeClient(activityContext));
        webView.clearHistory();
        // Hands the toolbar, close view, loading, error, subtitle and left menu views to the
        // config so that the context style can drive them.
        this.configBuilder.webView(webView)
                .toolbar(this.toolbar)
                .closeView(this.closeView)
                .loadingView((FrameLayout) rootView.findViewById(ViewIds.tuya_web_loading))
                .errorView((WebErrorView) rootView.findViewById(ViewIds.viewError))
                .subTitleView((TextView) toolbar.findViewById(ViewIds.hy_sub_title))
                .leftMenu(this.leftMenuView);

        this.activityContext.attach(getActivity());
        this.activityContext.setStyle(this.configBuilder.defaultStyle());
        this.activityContext.bindFragment(this);
        this.activityContext.bindPermissionAware(this);
        // Navigator state is set here and set again in onBackPressed before going back.
        this.activityContext.getNavigator().getState().set(2);
        // The loading view is shown only when the arguments enabled page loading.
        if(enablePageLoading){
            this.activityContext.getNavigator().show();
        }
        browserContainer = rootView.findViewById(ViewIds.tuya_browser);
        browserContainer.addView(webView);
    }

    /**
     * Makes the same host-resume call as onResume, without the pending-callback and web view
     * steps.
     */
    public void resumeComponent(){
        if(activityContext!=null){
            activityContext.resumeHost(getActivity());
        }
    }

    @Override
    public void requestPermissionsWith(String[] permissions, int requestCode, PermissionListener listener){
        // The listener is stored after the request is issued; only one listener is kept, so a
        // second request replaces the first.
        requestPermissions(permissions, requestCode);
        permissionListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Forwards the result, together with the host activity, to the HybridContext.
        activityContext.handleActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Back presses return false without action unless initWebView has run exactly once.
        if (createCount == 1) {
            if (activityContext == null || activityContext.getNavigator() == null){
                finishWithTransition();
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                // With page loading enabled and the toolbar visible, a back press only hides the
                // toolbar and is consumed.
                if (enablePageLoading && this.activityContext.getNavigator().getToolbarView() !=null && this.activityContext.getNavigator().getToolbarView().getVisibility() == View.VISIBLE) {
                    this.activityContext.getNavigator().hideToolbar();
                    return true;
                }
                // Tells the navigator component whether the close icon should show, based on
                // whether the page can still go back.
                this.activityContext.getComponents().invokeComponent(ViewIds.navigator_component, ViewIds.navigator_close_icon_display_action , this.activityContext.getNavigator().canGoBack());
                // Example: after following one link canGoBack is true, so the navigator is asked
                // to finishWithResult(-1) and the press is consumed; on the first page the
                // activity finishes and false is returned.
                if (this.activityContext.getNavigator().canGoBack()) {
                    this.activityContext.getNavigator().getState().set(1);
                    this.activityContext.getNavigator().finishWithResult(-1);
                    return true;
                }
                finishWithTransition();
            }
        }
        return false;
    }

    /**
     * Static wrapper used by the toolbar click listeners.
     */
    public static void finishActivity(WebViewFragment fragment) {
        fragment.finishWithTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String defaultTitle = "";
        String uri = "";
        boolean enableResetTitle = true;
        boolean enableRightMenu = true;
        boolean enableToolbar = true;
        // Left area defaults to false here, although WebViewActivity passes true when its intent
        // lacks the extra.
        boolean enableLeftArea = false;
        boolean isLogin = true;
        int leftMenuId = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            uri = bundle.getString("Uri");
            defaultTitle = bundle.getString("Title");
            enableResetTitle = bundle.getBoolean("enableResetTitle", true);
            enableRightMenu = bundle.getBoolean("enableRightMenu", true);
            enableToolbar = bundle.getBoolean("Toolbar", true);
            enableLeftArea = bundle.getBoolean("enableLeftArea", false);
            // Falls back to the field's current value, which is false on a fresh fragment.
            enablePageLoading = bundle.getBoolean("enablePageLoading", enablePageLoading);
            isLogin = bundle.getBoolean("Login", true);
            transitionType = bundle.getString("transition_type");
            leftMenuId = bundle.getInt("leftMenuId", -1);
        }
        this.configBuilder.title(defaultTitle)
                .url(uri)
                .resetTitle(enableResetTitle)
                .rightMenu(enableRightMenu)
                .leftArea(enableLeftArea)
                .pageLoading(enablePageLoading)
                .login(isLogin)
                .toolbarEnabled(enableToolbar)
                .leftMenuId(leftMenuId);

        // The route info service is optional; when it is registered, it is told the page URI
        // before any view exists.
        AbsWebRouteInfoService webRouteInfoService = (AbsWebRouteInfoService)MicroContext.getService(AbsWebRouteInfoService.class.getName());
        if(webRouteInfoService != null){
            webRouteInfoService.routeUrl(uri);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.tuya_browser_ly, null);
            this.initToolbar();
            // A failure while creating the web view is logged, and the fragment still returns its
            // layout; later lifecycle methods check webView and activityContext for null.
            try {
                initWebView();
            } catch (Throwable e) {
                Log.e("WebViewFragment", "initWebView failed", e);
            }
        }

        // On tablets the root view is wrapped by ScreenViewModifier before it is returned.
        if(PadUtil.isPad()){
            ScreenViewModifier screenViewModifier = new ScreenViewModifier();
            return screenViewModifier.modify(this.getContext(),rootView);
        }else {
            return rootView;
        }
    }

    @Override
    public void onDestroy() {
        // The context is released before the web view is destroyed, and set to null so later
        // lifecycle calls skip it.
        if (activityContext != null) {
            activityContext.release();
            activityContext = null;
        }
        if(this.webView !=null){
            // The web view is detached from its container before it is destroyed.
            browserContainer.removeView(webView);
            this.webView.removeAllViews();
            this.webView.clearHistory();
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView and its web view are kept for reuse; the web view is destroyed in onDestroy.
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityContext != null) {
            activityContext.pauseHost(getActivity());
        }
        if(webView !=null){
            this.webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not delivered here but wrapped, so the listener runs on the following
        // onResume, after the host has resumed.
        pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if(permissionListener !=null){
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    // Clearing the listener makes each request deliver at most once.
                    permissionListener = null;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityContext != null) {
            activityContext.resumeHost(getActivity());
        }
        // Runs after resumeHost, so a deferred permission result sees a resumed host.
        if(pendingCallback!=null){
            pendingCallback.invoke();
            pendingCallback = null;
        }
        if(webView !=null){
            this.webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activityContext != null) {
            activityContext.stopHost(getActivity());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Results of activities started here arrive in onActivityResult and are passed to the
        // HybridContext.
        super.startActivityForResult(intent, requestCode);
    }
}
