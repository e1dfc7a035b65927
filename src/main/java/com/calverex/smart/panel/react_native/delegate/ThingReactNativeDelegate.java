/*
 * Adapts the shared React delegate for one panel. The full initial props go to React as launch
 * options. The ReactNativeHost is chosen from the multi-loader registry by the launch arguments'
 * "panel_required_id". Fonts and RTL are set up before the app loads, and the launch arguments can
 * override the root view's background color.
 */
package com.calverex.smart.panel.react_native.delegate;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.utils.FontManager;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import javax.annotation.Nullable;

public class ThingReactNativeDelegate extends BaseThingReactDelegate {

    private final Bundle initialProps;
    /**
     * Read for the loader id and the background color; the base class also receives this same
     * Bundle.
     */
    private final Bundle launchArguments;

    /**
     * @param initialProps                 完整的initialProps，包括一些自定义参数和Panel需要的参数，
     */
    public ThingReactNativeDelegate(Activity activity,
                                    ThingReactRootView reactRootView,
                                    Bundle initialProps,
                                    Bundle launchArguments,
                                    IThingReactNativeReport report
    ) {
        super(activity, reactRootView, launchArguments, report);
        this.initialProps = initialProps;
        this.launchArguments = launchArguments;
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        return initialProps;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        // A missing id or an id with no registered JsLoaderManager yields a null host, which is
        // left to the base class to handle.
        String jsLoaderRequiredId = launchArguments.getString("panel_required_id");
        JsLoaderManager jsLoaderManager = MultiJsLoaderManager.getInstance().getJsLoaderManager(jsLoaderRequiredId);
        if(jsLoaderManager != null){
            return jsLoaderManager.getReactNativeHost(activity.getApplication());
        }else {
            return null;
        }
    }

    @Override
    protected void loadApp(String mainComponentName) {
        FontManager.getInstance().init();
        // RTL is turned off before super.loadApp so the panel lays out left-to-right even in RTL
        // locales.
        I18nUtil.getInstance().allowRTL(activity, false);
        super.loadApp(mainComponentName);
    }

    @Override
    protected int getBackgroundColor() {
        // "react_view_color" wins when present; otherwise the theme's react_view_background color
        // resource is used.
        return launchArguments.getInt("react_view_color", ContextCompat.getColor(activity, R.color.react_view_background));
    }

}
