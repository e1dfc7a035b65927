/*
 * Turns pass-through push intents into PushBean objects and hands them to the push center.
 * parsePushBean reads the "custom" string extra and parses it with PushUtil. handlePushBean passes
 * a non-null bean to the PushCenterService looked up by class name.
 */
package com.calverex.smart.push.oppo;

import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.push.api.OppoParsePushService;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * oppo 厂商透传推送自定义解析实现类
 */
@ThingService
public class OppoParsePushServiceImpl extends OppoParsePushService {

    @Override
    public void handlePushBean(PushBean pushBean) {
        PushCenterService pushCenterService = MicroServiceManager.getInstance().findService(PushCenterService.class.getName());
        if (pushCenterService != null && pushBean != null) {
            pushCenterService.parsePushBean(pushBean);
        }
    }

    @Override
    public PushBean parsePushBean(Intent intent) {
        try {
            String custom = intent.getStringExtra("custom");

            // An empty or missing extra, a null parse result and any exception during parsing all
            // end with null being returned.
            if (!TextUtils.isEmpty(custom)) {
                PushBean parse = PushUtil.parseMessage(custom);
                if (parse != null) return parse;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
