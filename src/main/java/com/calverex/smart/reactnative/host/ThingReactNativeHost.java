package com.calverex.smart.reactnative.host;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The React Native host of one panel: its JS bundle file and the app's package list (React
 * Native's core package and the native modules in the build).
 * <p>
 * Its runtime is a plain stand-in: React Native runs JavaScript through its native libraries
 * (the JS engine and the bridge), which this build can't load, so making the instance manager
 * fails with an error that says so, and the panel shows its load error.
 */
public class ThingReactNativeHost extends ReactNativeHost {
    public static final String NO_RUNTIME = "React Native's JavaScript runtime (its native libraries) can't run here";
    private final String jsBundleFile;

    public ThingReactNativeHost(Application application, String jsBundleFile) {
        super(application);
        this.jsBundleFile = jsBundleFile;
    }

    @Override
    protected ReactInstanceManager createReactInstanceManager() {
        throw new UnsupportedOperationException(NO_RUNTIME);
    }

    @Override
    protected String getJSBundleFile() {
        return jsBundleFile;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return ReactPackageProvider.getPackages(getApplication());
    }
}
