/*
 * Turns a vivo notification intent into a PushBean parsed from its "skipContent" extra, and hands
 * a bean to the push center service for handling.
 */
package com.calverex.smart.push.vivo;

import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.push.api.VivoParsePushService;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class VivoParsePushServiceImpl extends VivoParsePushService {
    @Override
    public PushBean parseIntent(Intent intent) {
        L.i("Push-VivoManager", "parseIntent");
        // Stays null when the extra is missing or empty, when parsing yields nothing, or when any
        // exception is thrown, including one from a null intent.
        PushBean pushBean = null;
        try {
            String stringExtra = intent.getStringExtra("skipContent");
            if (!TextUtils.isEmpty(stringExtra)) {
                L.i("Push-VivoManager", "parseIntent get skipContent is not null");
                pushBean = PushUtil.parseMessage(stringExtra);
                if (pushBean != null) {
                    return pushBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushBean;
    }

    @Override
    public void vivoJump(PushBean pushBean) {

        L.i("Push-VivoManager", "vivoJump");
        // The service is looked up by class name on each call; if it or the bean is null the call
        // does nothing.
        PushCenterService pushCenterService = (PushCenterService) MicroServiceManager.getInstance().findService(PushCenterService.class.getName());
        if (pushCenterService != null && pushBean != null) {
            pushCenterService.parsePushBean(pushBean);
        }
    }
}
