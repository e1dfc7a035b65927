/*
 * Abstract push centre. It parses pushes, event-centre messages and alarms, and checks whether a
 * message already exists. It posts push data and shows notifications or pop-up windows, and it can
 * wake the screen. Callers can add interceptors that may stop a push's jump.
 */
package com.calverex.smart.api;

import com.tuya.smart.api.IPushJumpInterceptionCallBack;

import android.content.Context;

import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

import com.calverex.smart.api.service.MicroService;

public abstract class PushCenterService extends MicroService {
    public abstract void addPushJumpInterceptor(IPushJumpInterceptionCallBack iPushJumpInterceptionCallBack);

    public abstract void parsePushBean(PushBean pushBean);

    public abstract void initPushCenter();

    public abstract void handlePushBean(PushBean pushBean);

    // 事件中心消息
    public abstract void parseTuyaPushBean(ThingPushBean tuyaPushBean);

    /**
     * Forwards to parseTuyaPushBean, so a subclass implements only that method and both names
     * reach the same code.
     */
    public void parseThingPushBean(ThingPushBean thingPushBean) {
        parseTuyaPushBean(thingPushBean);
    }

    // 报警消息
    public abstract void parsePushAlarmBean(PushAlarmBean pushAlarmBean);

    @Deprecated
    public abstract boolean ifMsgExist(String msgSrcId, String devId);

    /**
     * Takes the trace id as well; the two-argument overload is deprecated.
     */
    public abstract boolean ifMsgExist(String msgSrcId, String traceId, String devId);

    @Deprecated
    public abstract void onPostData(PushBean pushBean);

    public abstract void onPostData(PushBean pushBean, String source);

    public abstract void showNotificaion(NotificationBean notificaion);

    public abstract void wakeUpScreen(Context context);

    public abstract void showPopWindow(String url, String msg);

    public abstract void addCacheMessage(String msgSrcId,String devId, String msg);
}
