/*
 * Bridges the Huawei HMS push channel to the app's push center. parsePushIntent turns the
 * "hw_link" string extra of an intent into a PushBean with PushUtil. onPushReceived hands such a
 * bean to the PushCenterService looked up in MicroServiceManager. getRegisterState asks HMS
 * whether its services can be used on the device.
 */
package com.tuya.smart.push.huawei_push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.tuya.smart.push.api.HuaweiPushService;
import com.tuya.smart.pushcenter.utils.PushUtil;

import com.calverex.smart.api.service.MicroServiceManager;
import com.huawei.hms.api.HuaweiApiAvailability;

public class HuaweiPushServiceImpl extends HuaweiPushService {
    public static final String TAG;

    static {
        AppMethodBeat.i(7596);
        // The tag is the simple class name, "HuaweiPushServiceImpl", computed once when the class
        // loads.
        TAG = HuaweiPushServiceImpl.class.getSimpleName();
        AppMethodBeat.o(7596);
    }

    @Override
    public PushBean parsePushIntent(Intent intent) {
        AppMethodBeat.i(7594);
        L.i(TAG, "parseIntent");
        // The method returns null for a null intent, a missing or empty "hw_link" extra, or a link
        // that PushUtil cannot turn into a bean, so callers must check the result.
        if (null != intent) {
            String message = intent.getStringExtra("hw_link");
            if (!TextUtils.isEmpty(message)) {
                PushBean tuyapush = PushUtil.parseMessage(message);
                if (tuyapush != null) {
                    // The trace exit call is repeated before each return so that every path closes
                    // the enter call made at the start of the method.
                    AppMethodBeat.o(7594);
                    return tuyapush;
                }
            }
        }
        AppMethodBeat.o(7594);
        return null;
    }

    @Override
    public void onPushReceived(PushBean push) {
        AppMethodBeat.i(7595);
        // The push center is looked up on every call rather than kept. If it is not registered, or
        // push is null, the bean is dropped without any log.
        PushCenterService mCacheCenterService = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());
        if (null != mCacheCenterService && push != null)
            mCacheCenterService.parsePushBean(push);
        AppMethodBeat.o(7595);
    }

    /**
     * The state of the phone maker's mobile services on this device, as their availability check
     * gives it (0 when they can be used), the way the FCM channel reports Google Play services.
     */
    @Override
    public int getRegisterState(Context context) {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
    }
}
