/*
 * Forwards pull-down-refresh start and stop requests from a mini-app instance to the part of the
 * host screen that implements IUniScrollManagerSpec. The host is looked up again on every call, so
 * a host that is attached later is still found. When no host matches, the request is dropped.
 */
package com.tuya.smart.plugin.tyuniscrollmanager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;

import androidx.fragment.app.FragmentActivity;
import unnamed.UniContext;
import unnamed.UniModule;

public class TYUniScrollManager extends UniModule implements ITYUniScrollManagerSpec {
    public TYUniScrollManager(UniContext context) {
        super(context);
    }

    /**
     * The activity itself is used without any instance check. Otherwise only fragments added
     * directly to the activity's support FragmentManager are scanned, and the first whose
     * matchesInstance accepts this module's instance id wins. This lets several mini-app pages in
     * one activity each reach their own fragment. Null means nothing matched.
     */
    public IUniScrollManagerSpec getUniScrollManagerSpec() {
        Activity activity = getUniContext().getActivity();
        if (activity instanceof IUniScrollManagerSpec) {
            return (IUniScrollManagerSpec) activity;
        }
        if (activity instanceof FragmentActivity){
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IUniScrollManagerSpec){
                    IUniScrollManagerSpec uniScrollManagerSpec = (IUniScrollManagerSpec)fragment;
                    if (uniScrollManagerSpec.matchesInstance(getUniContext().getInstanceId())) {
                        return uniScrollManagerSpec;
                    }
                }
            }
        }
        return null;
    }

    public void startPullDownRefresh(ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error) {
        IUniScrollManagerSpec uniScrollManagerSpec = getUniScrollManagerSpec();
        if (uniScrollManagerSpec != null) {
            uniScrollManagerSpec.startPullDownRefresh(getUniContext().getInstanceId());
        }
    }

    public void stopPullDownRefresh(ITYUniChannelCallback<ThingPluginResult> result, ITYUniChannelCallback<ThingPluginResult> error) {
        IUniScrollManagerSpec uniScrollManagerSpec = getUniScrollManagerSpec();
        if (uniScrollManagerSpec != null) {
            uniScrollManagerSpec.stopPullDownRefresh(getUniContext().getInstanceId());
        }
    }
}
