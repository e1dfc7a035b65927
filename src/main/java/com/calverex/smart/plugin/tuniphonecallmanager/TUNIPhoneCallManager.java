/*
 * Exposes a phone-call action to the plugin channel. makePhoneCall gets an Android Context from
 * the plugin's TUNIContext and passes the requested number to ThingTelphoneUtils.callPhone.
 */
package com.calverex.smart.plugin.tuniphonecallmanager;

import android.content.Context;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonecallmanager.bean.PhoneCallBean;
import com.calverex.smart.plugin.tuniphonecallmanager.utils.ThingTelphoneUtils;

public class TUNIPhoneCallManager extends ThingBaseUniPlugin implements ITUNIPhoneCallManagerSpec{

    public TUNIPhoneCallManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    public void makePhoneCall(PhoneCallBean data, ITUNIChannelCallback<ThingPluginResult> ok, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIContext uniContext = getUniContext();
        Context context = uniContext != null ? uniContext.getContext() : null;
        // A null TUNIContext and a TUNIContext without a Context both end here with
        // CONTEXT_IS_INVALID, and no call is attempted.
        if (context == null) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        ThingTelphoneUtils.callPhone(context,data.phoneNumber);
        // Success is reported as soon as callPhone returns, because that call gives back no
        // result. The number in data is handed on without any check here.
        TUNIResultUtil.sendSuccess(ok);
    }
}
