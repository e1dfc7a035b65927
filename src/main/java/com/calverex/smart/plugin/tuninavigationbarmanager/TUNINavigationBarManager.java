/*
 * Lets a mini-app page drive its native navigation bar. Each public call hops to the main thread,
 * finds the NavigationBarProtocol that owns the current page, and forwards the request with a
 * VoidCallBack. That wrapper turns the host's success or failure into the plugin's success or
 * error callback. The target is the hosting Activity when it implements the protocol, otherwise a
 * scroll-enabled fragment for the page id from the uni context. When no target is found or the
 * arguments are rejected, the error callback gets INTERNAL_ERROR and the bar is untouched. Results
 * arrive asynchronously, from the posted task or later from the host.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorAnimationInfo;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorParams;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarLoadingParams;

import java.util.List;

@Keep
public class TUNINavigationBarManager extends ThingBaseUniPlugin implements ITUNINavigationBarManagerSpec {
    private static final String TAG = "TUNINavigationBarManager";


    /**
     * Bound to the main looper so protocol lookup and bar changes run on the UI thread, whatever
     * thread the plugin call arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TUNINavigationBarManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * Resolution order is the Activity itself, then the fragments of a FragmentActivity that
     * implement IUniScrollManagerSpec and report scrolling enabled for this page id. For example,
     * if the first such fragment is not a NavigationBarProtocol, null is returned even when a
     * later fragment would be one.
     */
    NavigationBarProtocol getNavigationBarProtocol() {

        Activity activity = getActivity();
        if (activity instanceof NavigationBarProtocol) {
            return (NavigationBarProtocol) activity;
        }
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof IUniScrollManagerSpec) {
                    // A missing uni context skips every fragment, since the page id comes from its
                    // extra env.
                    if (getUniContext() != null && ((IUniScrollManagerSpec) fragment).isScrollEnabled(getUniContext().getExtraEnv().getPageId())) {
                        // only the first matching fragment is considered
                        if (fragment instanceof NavigationBarProtocol) {
                            return (NavigationBarProtocol) fragment;
                        }
                        return null;
                    }
                }
            }
        }
        // Also reached when the Activity is null or is not a FragmentActivity.
        return null;
    }

    public void hideHomeButton(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The lookup happens inside the posted task, so it reflects the fragments present when the
        // main thread runs it, not when the call was made.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
                // When no target is found, the error callback is invoked.
                if (navigationBarProtocol == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }
                // The success callback fires only when the host calls onSuccess on the wrapper.
                navigationBarProtocol.hideHomeButton(voidCallBack(successCallback, errorCallback));
            }
        });
    }

    public void hideNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
                if (navigationBarProtocol == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }
                navigationBarProtocol.hideNavigationBarLoading(voidCallBack(successCallback, errorCallback));
            }
        });
    }

    /**
     * Builds an optional animation, then applies the front and background colors in one host call.
     */
    @SuppressLint("LongLogTag")
    public void setNavigationBarColor(NavigationBarColorParams navigationBarColorParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
                if (navigationBarProtocol == null || navigationBarColorParams == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }
                try {
                    AnimPropObject animPropObject = null;
                    if (navigationBarColorParams.animation != null) {
                        // A missing duration defaults to 100. For example, an animation with a
                        // timingFunc and a null duration yields an AnimPropObject with duration
                        // 100.0, while a null animation passes null and the colors change without
                        // animation.
                        double duration = navigationBarColorParams.animation.duration == null ? 100 : navigationBarColorParams.animation.duration;
                        // valueOf throws IllegalArgumentException for an unknown timing name; that
                        // is caught below, the color is not applied, and the error callback fires.
                        animPropObject = new AnimPropObject(TimingFunc.valueOf(navigationBarColorParams.animation.timingFunc), duration);
                    }
                    // A null params object is rejected above before reaching this call.
                    navigationBarProtocol.setNavigationBarColor(navigationBarColorParams.frontColor,
                            navigationBarColorParams.backgroundColor, animPropObject, voidCallBack(successCallback, errorCallback));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                }
            }
        });
    }

    /**
     * The title is read from the loading params type and passed unchanged to the host.
     */
    public void setNavigationBarTitle(NavigationBarLoadingParams navigationBarLoadingParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
                if (navigationBarProtocol == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }
                navigationBarProtocol.setNavigationBarTitle(navigationBarLoadingParams.title, voidCallBack(successCallback, errorCallback));
            }
        });
    }

    /**
     * Mirrors hideNavigationBarLoading, with the same lookup and error path.
     */
    public void showNavigationBarLoading(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NavigationBarProtocol navigationBarProtocol = getNavigationBarProtocol();
                if (navigationBarProtocol == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
                    return;
                }
                navigationBarProtocol.showNavigationBarLoading(voidCallBack(successCallback, errorCallback));
            }
        });
    }

    /**
     * Adapts the host's callback to the plugin channel: onSuccess sends success, onFail sends
     * INTERNAL_ERROR, and complete sends nothing, so the front end hears only from the first two.
     */
    VoidCallBack voidCallBack(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        return new VoidCallBack() {
            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFail() {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            }

            @Override
            public void complete() {
            }
        };
    }

}
