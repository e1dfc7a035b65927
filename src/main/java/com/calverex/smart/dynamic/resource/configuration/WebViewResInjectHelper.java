package com.calverex.smart.dynamic.resource.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.DynamicResource;

import java.lang.reflect.Method;

/**
 * Adds the system WebView package's resources to the app's assets, so that a web view made from
 * a wrapped context finds them. Does nothing where no WebView package is installed.
 */
public final class WebViewResInjectHelper {
    private static final String TAG = "WebViewResInjectHelper";

    private WebViewResInjectHelper() {
    }

    public static void inject() {
        Context context = DynamicResource.getContext();
        if (context == null) {
            return;
        }
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        if (webView == null || webView.applicationInfo == null) {
            return;
        }
        try {
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(context.getAssets(), webView.applicationInfo.sourceDir);
        } catch (ReflectiveOperationException | RuntimeException e) {
            L.e(TAG, "inject " + webView.packageName + " fail: " + e.getMessage());
        }
    }
}
