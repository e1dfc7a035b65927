/*
 * ReactNativeHost that builds its ReactInstanceManager from a BundleConfig and the activity given
 * at construction. createReactInstanceManager calls createReactInstanceBuilder, which takes the
 * main module path, developer-support flag, packages and bundle source from the overridden getters
 * below, and all but the packages come from bundleConfig. When developer support is off, JS
 * exceptions are routed to the optional ReactModuleExceptionHandler.
 */
package com.tuya.smart.reactnative.nativehost;

import android.app.Activity;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.tuya.smart.reactnative.config.BundleConfig;

import java.util.List;

import unnamed.ReactPackageProvider;

public abstract class BaseTYReactNativeHost extends ReactNativeHost {

    public BundleConfig bundleConfig;
    public final ReactModuleExceptionHandler exceptionHandler;
    public Activity activity;

    public BaseTYReactNativeHost(Activity activity, BundleConfig bundleConfig, ReactModuleExceptionHandler exceptionHandler) {
        // The activity must be non-null, since its Application is handed to the base host.
        super(activity.getApplication());
        this.activity = activity;
        this.bundleConfig = bundleConfig;
        this.exceptionHandler = exceptionHandler;
    }

    private void handleException(final Exception e) {
        // A null handler is allowed; the exception is then dropped here.
        if (exceptionHandler != null) {
            exceptionHandler.onError(e);
        }
    }

    public ReactInstanceManagerBuilder createReactInstanceBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModulePath(getJSMainModuleName())
                .setUseDeveloperSupport(getUseDeveloperSupport())
                .setRedBoxHandler(getRedBoxHandler())
                .setCurrentActivity(activity)
                .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                .setUIManagerProvider(getUIManagerProvider())
                .setInitialLifecycleState(getInitialLifecycleState());

        // Only without developer support is a JS exception handler installed; otherwise errors are
        // left to the builder's defaults.
        if (!getUseDeveloperSupport()) {
            builder.setJSExceptionHandler(e -> handleException(e));
        }

        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        // A non-null bundle file wins; otherwise the asset name from bundleConfig is used and must
        // be non-null, or assertNotNull throws.
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        return builder;
    }

    /**
     * Passed to the builder as the starting lifecycle state; subclasses may override it.
     */
    public LifecycleState getInitialLifecycleState() {
        return LifecycleState.BEFORE_CREATE;
    }

    @Override
    public ReactInstanceManager createReactInstanceManager() {
        return createReactInstanceBuilder().build();
    }

    @Override
    public String getBundleAssetName() {
        return bundleConfig.getName();
    }

    @Override
    public String getJSBundleFile() {
        // priority 2 falls back to the default bundle file
        if (bundleConfig.getPriority() == 2) {
            return super.getJSBundleFile();
        }
        // Any other priority returns the config URL, which, when null, sends
        // createReactInstanceBuilder to the asset name.
        return bundleConfig.getUrl();
    }

    @Override
    public String getJSMainModuleName() {
        return bundleConfig.getPath();
    }

    @Override
    public List<ReactPackage> getPackages() {
        return ReactPackageProvider.getPackages(getApplication());
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // The same flag decides whether the JS exception handler is installed.
        return bundleConfig.isEnabled();
    }


    public interface ReactModuleExceptionHandler {
        void onError(Exception e);
    }
}
