/*
 * Answers whether the device supports this vendor's push and asks for notification permission,
 * both through the Heytap SDK using the application from MicroContext.
 */
package com.calverex.smart.push.oppo;

import com.heytap.msp.push.HeytapPushManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.api.OppoService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * @des Oppo 扩展服务
 */
@ThingService
public class OppoServiceImp extends OppoService {

    private static final String TAG = "Push-OppoServiceImpl";

    @Override
    public boolean isSupportPush() {
        // init runs on every call, just before isSupportPush queries the SDK, so the check does
        // not rely on any earlier initialisation made here.
        HeytapPushManager.init(MicroContext.getApplication(), false);
        boolean isSupportPush = HeytapPushManager.isSupportPush(MicroContext.getApplication());
        L.i(TAG, "isSupportOppoPush: " + isSupportPush);
        return isSupportPush;

    }





    /**
     * 请求通知权限
     */
    @Override
    public void requestNotificationPermission() {
        HeytapPushManager.requestNotificationPermission();
    }


}
