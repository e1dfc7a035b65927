/*
 * Relays navigation bar commands from a page to the host screen object that implements
 * NavigationBarProtocol. Each command looks that host up again through getNavigationBarProtocol.
 * When no host is found, the command returns without calling either callback. Otherwise it
 * delegates to the host and passes a VoidCallBack from voidCallBack, which turns the host's
 * success or failure into a JSON ThingPluginResult for callback or onError. setNavigationBarColor
 * also builds an optional colour animation from the request.
 */
package com.tuya.smart.plugin.tyuninavigationbarmanager;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.TimingFunc;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.smart.plugin.tuninavigationbarmanager.bean.NavigationBarColorAnimationInfo;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarColorParams;
import com.tuya.smart.plugin.tyuninavigationbarmanager.bean.NavigationBarLoadingParams;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import unnamed.UniContext;
import unnamed.UniModule;

@Keep
public class TYUniNavigationBarManager extends UniModule implements ITYUniNavigationBarManagerSpec {
    private final static String TAG = "TYUniNavigationBarManager";

    public TYUniNavigationBarManager(UniContext uniContext) {
        super(uniContext);
    }

    /**
     * The activity is used if it implements NavigationBarProtocol. Otherwise, in a FragmentActivity,
     * the first fragment that implements it and reports canScrollTo for this page id is used.
     * Returns null when neither applies. Such fragments must also implement IUniScrollManagerSpec,
     * since the cast has no check.
     */
    public NavigationBarProtocol getNavigationBarProtocol() {
        // The page's activity decides the lookup: the activity itself, one of its fragments, or
        // nothing.
        Activity activity = getUniContext().getActivity();
        if (activity instanceof NavigationBarProtocol) {
            return (NavigationBarProtocol) activity;
        } else if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            // Fragments are checked in the order the fragment manager lists them, and the first
            // match wins.
            for (Fragment fragment : fragments) {
                if (fragment instanceof NavigationBarProtocol) {
                    // canScrollTo with this context's page id singles out the fragment that hosts
                    // this page when several fragments implement the protocol.
                    if (((IUniScrollManagerSpec)fragment).canScrollTo(getUniContext().getPageId())) {
                        return (NavigationBarProtocol) fragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void hideHomeButton(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        NavigationBarProtocol protocol = getNavigationBarProtocol();
        if (protocol == null) {
            // Neither callback fires when no host is found, so the page gets no reply.
            return;
        }
        protocol.hideHomeButton(voidCallBack(callback, onError));
    }

    @Override
    public void hideNavigationBarLoading(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        NavigationBarProtocol protocol = getNavigationBarProtocol();
        if (protocol == null) {
            return;
        }
        protocol.hideNavigationBarLoading(voidCallBack(callback, onError));
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setNavigationBarColor(NavigationBarColorParams singlePageParams, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        NavigationBarProtocol protocol = getNavigationBarProtocol();
        if (protocol == null) {
            return;
        }
        try {
            // Stays null when the request has no animation block, so the colour change is passed
            // with no animation.
            AnimPropObject animPropertyObject = null;
            if (singlePageParams != null && singlePageParams.animation != null) {
                // A missing duration becomes 100; for example, an animation block with only
                // timingFunc gives an AnimPropObject with duration 100.0.
                double duration = singlePageParams.animation.duration == null ? 100L : singlePageParams.animation.duration;

                // TimingFunc.valueOf needs the exact name of an enum constant; any other string
                // throws IllegalArgumentException, which the catch below handles.
                animPropertyObject = new AnimPropObject(TimingFunc.valueOf(singlePageParams.animation.timingFunc), duration);
            }
            protocol.setNavigationBarColor(
                    singlePageParams.frontColor,
                    singlePageParams.backgroundColor,
                    animPropertyObject,
                    voidCallBack(callback, onError)
            );
        } catch (IllegalArgumentException exception) {
            // After an unknown timing function the colour is not set and neither callback is
            // called; only a stack trace is printed.
            exception.printStackTrace();
        }
    }

    @Override
    public void setNavigationBarTitle(NavigationBarLoadingParams callData, ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        NavigationBarProtocol protocol = getNavigationBarProtocol();
        if (protocol == null) {
            return;
        }
        // The title text is passed to the host unchanged.
        protocol.setNavigationBarTitle(callData.title, voidCallBack(callback, onError));
    }

    @Override
    public void showNavigationBarLoading(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        NavigationBarProtocol protocol = getNavigationBarProtocol();
        if (protocol == null) {
            return;
        }
        protocol.showNavigationBarLoading(voidCallBack(callback, onError));
    }

    /**
     * onSuccess passes callback the JSON of an empty ThingPluginResult. onFail passes onError a
     * result whose errorMsg is "fail". complete does nothing.
     */
    public VoidCallBack voidCallBack(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> onError) {
        // A new adapter is built per call, so each command's result goes to that command's own
        // callbacks.
        VoidCallBack voidCallBack = new VoidCallBack() {
            @Override
            public void onSuccess() {
                // A success carries an empty ThingPluginResult serialised by fastjson, not any
                // data from the host.
                callback.a(JSON.toJSONString(new ThingPluginResult()));
            }

            @Override
            public void onFail() {
                ThingPluginResult error = new ThingPluginResult();
                error.errorMsg = "fail";
                // A failure always carries errorMsg "fail", whatever the host's reason was.
                onError.a(JSON.toJSONString(error));
            }

            @Override
            public void complete() {

            }
        };
        return voidCallBack;
    }
}
