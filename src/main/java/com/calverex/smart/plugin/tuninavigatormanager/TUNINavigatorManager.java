/*
 * Carries out the mini-app's page navigation calls by handing them to whichever native page object
 * acts as the navigator. Each call posts a runnable to the main thread. That runnable finds the
 * navigator through getINavigatorSpec, which checks the current activity and then its fragment
 * tree against the current page path. It then passes on the bean's fields with a callback that
 * forwards either success, or the navigator's error code and message, to the caller's callbacks.
 * onContainerDestroy drops any runnables still waiting on the shared main-thread handler.
 */
package com.calverex.smart.plugin.tuninavigatormanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec;
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec2;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuninavigatormanager.bean.BackRouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.ReLaunchBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RedirectBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.RouteBean;
import com.calverex.smart.plugin.tuninavigatormanager.bean.SwitchTabBean;

import java.util.List;

public class TUNINavigatorManager extends ThingBaseUniPlugin implements ITUNINavigatorManagerSpec {

    /**
     * Bound to the main looper so every navigation step, including the fragment lookup, runs on
     * the UI thread whatever thread the plugin call comes from; it is also the queue that
     * onContainerDestroy clears.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TUNINavigatorManager(TUNIContext uniContext) {
        super(uniContext);
    }

    // The activity itself, or a container fragment (up to two nested levels) matching the current path
    INavigatorSpec getINavigatorSpec() {
        // The path is read once and used to pick the fragment whose scroll manager reports that
        // path as enabled.
        Activity activity = getUniContext().getActivity();
        String path = getUniContext().getExtraEnv().getPath();
        // An activity implementing the navigation bar protocol is returned directly, before any
        // fragment is examined.
        if (activity instanceof NavigationBarProtocol) {
            return (INavigatorSpec) activity;
        } else if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            // The search is depth-first and the first match wins: a top-level fragment is checked,
            // then each of its children followed by that child's own children, before the next
            // top-level fragment.
            for (Fragment fragment : fragments) {
                // A match needs all three: the scroll manager interface, isScrollEnabled true for
                // this path, and the container view interface.
                if (fragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) fragment).isScrollEnabled(path) && fragment instanceof IContainerView) {
                    return (INavigatorSpec) fragment;
                }
                // If walking one fragment's descendants throws, the error is printed and the
                // search goes on with the next top-level fragment.
                try {
                    List<Fragment> childrenFragments = fragment.getChildFragmentManager().getFragments();
                    if (!childrenFragments.isEmpty()) {
                        for (Fragment childFragment : childrenFragments) {
                            if (childFragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) childFragment).isScrollEnabled(path) && childFragment instanceof IContainerView) {
                                return (INavigatorSpec) childFragment;
                            }
                            List<Fragment> grandchildFragments = childFragment.getChildFragmentManager().getFragments();
                            if (!grandchildFragments.isEmpty()) {
                                for (Fragment grandchildFragment : grandchildFragments) {
                                    if (grandchildFragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec) grandchildFragment).isScrollEnabled(path) && grandchildFragment instanceof IContainerView) {
                                        return (INavigatorSpec) grandchildFragment;
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the activity is neither kind or nothing down to the third fragment level
        // matches; every caller then returns without invoking either callback.
        return null;
    }

    @Override
    public void navigateBack(@NonNull BackRouteBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Handler.post always queues, so the result arrives later even when this is called on the
        // main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec spec = getINavigatorSpec();
                // With no navigator the request ends here, and neither successCallback nor
                // errorCallback is called.
                if (spec == null) {
                    return;
                }
                // Only the bean's delta is used; the first argument is always null here.
                spec.navigateBack(null, bean.delta, new IChannelCallback() {
                    @Override
                    public void onError(PluginResult pluginResult) {
                        // The navigator's own error code and message are passed through unchanged.
                        TUNIResultUtil.sendResult(errorCallback, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(PluginResult pluginResult) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }
                });
            }
        });
    }

    @Override
    public void navigateTo(@NonNull RouteBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(() -> {
            INavigatorSpec spec = getINavigatorSpec();
            if (spec == null) {
                return;
            }
            // Half-screen pages carry their margins as query-style parameters
            String pageParams;
            // Example: type "half" with the default topMargin 100 and topMarginPercent 0.5 gives
            // "type=half&topMargin=100&topMarginPercent=0.5"; with both margins null only
            // "type=half" remains.
            if (TextUtils.equals("half", bean.type)) {
                StringBuilder builder = new StringBuilder();
                builder.append("type=");
                builder.append("half");
                if (bean.topMargin != null) {
                    builder.append("&");
                    builder.append("topMargin=");
                    builder.append(bean.topMargin);
                }
                if (bean.topMarginPercent != null) {
                    builder.append("&");
                    builder.append("topMarginPercent=");
                    builder.append(bean.topMarginPercent);
                }
                pageParams = builder.toString();
            } else {
                // Any other type, such as the default "full", is passed as the bare string and a
                // null type stays null; the margins are ignored in this case.
                pageParams = bean.type;
            }
            IChannelCallback iChannelCallback = new IChannelCallback() {
                @Override
                public void onSuccess(PluginResult pluginResult) {
                    TUNIResultUtil.sendSuccess(successCallback);
                }

                @Override
                public void onError(PluginResult pluginResult) {
                    TUNIResultUtil.sendResult(errorCallback, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                }
            };
            // The animation type is used only when the navigator also implements the second
            // interface; otherwise it is dropped and the plain navigateTo runs.
            if (spec instanceof INavigatorSpec2 && bean.animationType != null) {
                ((INavigatorSpec2) spec).navigateToWithAnimation(bean.url, pageParams, bean.animationType, iChannelCallback);
            } else {
                spec.navigateTo(bean.url, pageParams, iChannelCallback);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Passing null removes every pending runnable on this handler, so navigations queued
        // before destroy never run and their callbacks never fire.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reLaunch(@NonNull ReLaunchBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec spec = getINavigatorSpec();
                if (spec == null) {
                    return;
                }
                // Only the url is forwarded; results reach the caller's callbacks the same way as
                // in navigateBack.
                spec.reLaunch(bean.url, new IChannelCallback() {
                    @Override
                    public void onError(PluginResult pluginResult) {
                        TUNIResultUtil.sendResult(errorCallback, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(PluginResult pluginResult) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }
                });
            }
        });
    }

    @Override
    public void redirectTo(@NonNull RedirectBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec spec = getINavigatorSpec();
                if (spec == null) {
                    return;
                }
                // Only the url is forwarded; a missing navigator again leaves both callbacks
                // uncalled.
                spec.redirectTo(bean.url, new IChannelCallback() {
                    @Override
                    public void onError(PluginResult pluginResult) {
                        TUNIResultUtil.sendResult(errorCallback, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(PluginResult pluginResult) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }
                });
            }
        });
    }

    @Override
    public void switchTab(@NonNull SwitchTabBean bean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                INavigatorSpec spec = getINavigatorSpec();
                if (spec == null) {
                    return;
                }
                // Only the url is forwarded; the callback mapping matches the other navigation
                // calls.
                spec.switchTab(bean.url, new IChannelCallback() {
                    @Override
                    public void onError(PluginResult pluginResult) {
                        TUNIResultUtil.sendResult(errorCallback, pluginResult.getErrorCode(), pluginResult.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(PluginResult pluginResult) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }
                });
            }
        });
    }
}
