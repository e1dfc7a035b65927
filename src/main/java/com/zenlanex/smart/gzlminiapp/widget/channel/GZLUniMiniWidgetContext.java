/*
 * Builds the mini-widget variant of the base mini context, typed to a GodzillaMiniWidgetDeploy
 * target. It finds the hosting Activity by looking through up to two wrapper layers before falling
 * back to the base lookup. It also exposes the deploy's widget path and deploy key as the page and
 * plugin identifiers used when events are sent to JavaScript.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIChannelType;

public class GZLUniMiniWidgetContext extends BaseMiniContext<GodzillaMiniWidgetDeploy> {


    public GZLUniMiniWidgetContext(@NonNull Context context, @NonNull GodzillaMiniWidgetDeploy target, @NonNull TUNIChannelType tuniChannelType) {
        super(context, target, tuniChannelType);
    }

    @Nullable
    @Override
    public Activity getActivity() {
        // Only a ContextThemeWrapper is unwrapped here. If its base context is an Activity, that
        // Activity is returned. If the base is a MutableContextWrapper, one more layer is checked.
        // Any other base falls through to super.getActivity().
        if (getContext() instanceof ContextThemeWrapper) {
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) getContext();
            Context cxt = contextThemeWrapper.getBaseContext();
            if (cxt instanceof Activity) {
                return (Activity) cxt;
            } else if (cxt instanceof MutableContextWrapper) {
                MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) cxt;
                cxt = mutableContextWrapper.getBaseContext();
                if (cxt instanceof Activity) {
                    return (Activity) cxt;
                }
                // A MutableContextWrapper that does not wrap an Activity yields null straight
                // away, without asking the superclass.
                return null;
            }
        }
        return super.getActivity();
    }

    /**
     * Used by WidgetApiChannel as the page argument when it forwards bus events to the JS bridge.
     */
    protected String getPageId() {
        return target.getWidgetPath();
    }

    /**
     * Used as the plugin argument alongside getPageId when events are pushed to JavaScript.
     */
    protected String getPluginId() {
        return target.getDeployKey();
    }
}
