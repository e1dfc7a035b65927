package com.tuya.smart.push.oppo;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.push.api.OppoParsePushService;
import com.tuya.smart.pushcenter.utils.PushUtil;

import unnamed.MicroServiceManager;

public class OppoParsePushServiceImpl extends OppoParsePushService {

    /**
     * 解析消息数据，获取PushBean
     */
    @Override
    public PushBean parseIntent(Intent data) {
        AppMethodBeat.i(5319);
        try {
            // Any exception, including a null intent, is caught here, and the method returns null
            // just as it does when there is no "custom" payload.
            String message = data.getStringExtra("custom");
            if (!TextUtils.isEmpty(message)) {
                PushBean pushBean = PushUtil.parseMessage(message);
                if (null != pushBean) {
                    AppMethodBeat.o(5319);
                    return pushBean;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(5319);
        return null;
    }

    /**
     * A null push, or no registered PushCenterService, is ignored without notice.
     */
    @Override
    public void handlePushBean(PushBean push) {
        AppMethodBeat.i(5320);
        PushCenterService mCacheCenterService = (PushCenterService) MicroServiceManager.getInstance().getService(PushCenterService.class.getName());
        if (null != mCacheCenterService && null != push)
            mCacheCenterService.parsePushBean(push);
        AppMethodBeat.o(5320);
    }
}
