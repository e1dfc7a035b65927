/*
 * Container plugin that lets a mini-app widget remove itself. It finds the widget's deploy
 * capability behind the container context, then maps the requested removal mode onto a remove call
 * and reports success, or an error when the capability or mode is unusable.
 */
package com.calverex.smart.plugin.tuniwidgetmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;

public class TUNIWidgetManager extends ThingBaseUniPlugin implements ITUNIWidgetManagerSpec {

    public TUNIWidgetManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Nullable
    private IWidgetDeployAblitity getWidgetContext() {
        TUNIContext context = getUniContext();
        if (context == null) {
            return null;
        }
        if (getUniContext() instanceof BaseMiniContext) {
            Object target = ((BaseMiniContext) getUniContext()).getTarget();
            if (target instanceof IWidgetDeployAblitity) {
                return (IWidgetDeployAblitity) ((BaseMiniContext) getUniContext()).getTarget();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * widget remove
     */
    @WorkerThread
    @Override
    public void widgetRemove(@NonNull MiniWidgetRemoveBean callTarget, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IWidgetDeployAblitity deployAblitity = getWidgetContext();
        // This check runs before the mode is read, so a missing capability reports INTERNAL_ERROR
        // even when the mode is also invalid.
        if (deployAblitity == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        // Matching is exact and case-sensitive: "once" falls to the default branch and yields
        // INCORRECT_PARAM; a null mode throws NullPointerException from the switch.
        switch (callTarget.mode) {
            case "ONCE":
                // "ONCE" passes 0 and "FOREVER" passes 1 to remove; success is sent right after
                // the call returns.
                deployAblitity.remove(0);
                TUNIResultUtil.sendSuccess(successCallback);
                break;
            case "FOREVER":
                deployAblitity.remove(1);
                TUNIResultUtil.sendSuccess(successCallback);
                break;
            default:
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INCORRECT_PARAM);
                break;
        }
    }

}
