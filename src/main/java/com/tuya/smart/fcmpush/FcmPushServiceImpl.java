package com.tuya.smart.fcmpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.FcmPushService;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceManager;

/**
 * FCM-backed push service; it reports Play Services state, parses push intents and forwards parsed
 * pushes.
 */
public class FcmPushServiceImpl extends FcmPushService {


    @Override
    public int getRegisterState(Context context) {
        // Returns the GoogleApiAvailability status code, not a boolean, so callers compare it
        // against the library's result constants.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    @Override
    public void onPushReceived(PushBean pushBean) {
        // The push center is looked up on every call, so a missing service or a null bean just
        // drops the push.
        PushCenterService pushCenterService = (PushCenterService) ServiceManager.getInstance().getService(PushCenterService.class.getName());
        if (pushCenterService != null && pushBean != null) {
            pushCenterService.parsePushBean(pushBean);
        }
    }

    @Override
    public PushBean parsePushIntent(Intent messageIntent) {
        if (messageIntent == null) {
            return null;
        }
        // The payload is read only from the "link" extra; an intent without it yields null.
        String message = messageIntent.getStringExtra("link");
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            // Any parse failure is logged and reported with error code 110002 together with the
            // raw message, and the method then returns null instead of throwing.
            return PushUtil.parseMessage(message);
        } catch (Exception e) {
            L.e("Push-FcmPushServiceImpl", e.getMessage());
            Map<String, String> errMap = new HashMap<String, String>(1);
            errMap.put("message", message);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110002.getErrorCode(), e.getMessage(), errMap);
        }
        return null;
    }

}
