package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.host.ThingReactNativeHost;
import com.facebook.react.ReactNativeHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The JS bundles of one React Native container and the host that runs them. */
public class JsLoaderManager {
    private final List<ThingBundleInfo> bundleInfos;
    private ThingReactNativeHost host;

    public JsLoaderManager(List<ThingBundleInfo> bundleInfos) {
        this.bundleInfos = new ArrayList<>(bundleInfos);
    }

    public List<ThingBundleInfo> getBundleInfos() {
        return bundleInfos;
    }

    /** The container's main bundle file (its last bundle), or null while it is not on the phone. */
    @Nullable
    public String getBundle(Context context) {
        if (bundleInfos.isEmpty()) {
            return null;
        }
        String path = bundleInfos.get(bundleInfos.size() - 1).getJsBundleFilePath();
        return path != null && new File(path).isFile() ? path : null;
    }

    public synchronized ReactNativeHost getReactNativeHost(Application application) {
        if (host == null) {
            host = new ThingReactNativeHost(application, getBundle(application));
        }
        return host;
    }

    synchronized void release() {
        if (host != null) {
            host.clear();
            host = null;
        }
    }
}
