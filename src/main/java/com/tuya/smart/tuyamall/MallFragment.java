/*
 * Web view fragment for the mall tab that loads the mall manager's home URL. The URL can arrive
 * before or after the view exists. For that reason loadHomeUrl always sets the URL on the
 * container builder but builds the web view only once the root view has been stored.
 * onActivityCreated loads the URL immediately if it is already known.
 */
package com.tuya.smart.tuyamall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.jsbridge.base.webview.WebViewFragment;

import unnamed.MallManager;

public class MallFragment extends WebViewFragment {

    /**
     * Root view returned by onCreateView; it stays null until the view is created, which tells
     * loadHomeUrl whether the web view can be set up yet.
     */
    public View rootView2;

    public void loadHomeUrl() {
        containerBuilder.setUrl(MallManager.instance.homeUrl);
        if (rootView2 != null)
            initWebView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 确保已获取到首页 URL
        if (!TextUtils.isEmpty(MallManager.instance.homeUrl)) {
            loadHomeUrl();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are set before super.onCreate runs, so the base fragment is created with
        // page loading enabled.
        Bundle bundle = new Bundle();
        bundle.putBoolean("enablePageLoading", true);
        setArguments(bundle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView2;
    }

}
