/*
 * Wraps the server calls behind the alarm and warning-notice settings. Each method builds an
 * ApiParams with an API name and version 1.0, adds its arguments as post data, marks the request
 * as needing a session, and hands it to an inherited async helper with the result type, so the
 * answer reaches the ResultListener the caller passed. The methods share no state and need no call
 * order; the warning-device flow pages through devices, reads one device's rule configs, and
 * writes them back as a WarnNoticeExpr.
 */
package com.calverex.smart.personal.message.core.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig;
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr;
import com.calverex.smart.sdk.bean.push.AlarmRemindBean;

import java.util.ArrayList;

public class PushAlarmBusiness extends Business {

    /**
     * The response is delivered as a raw String, so any parsing is left to the listener.
     */
    public void queryWarnDeviceMiniApp(String gid, String serverType, ResultListener<String> resultListener){
        ThingApiParams apiParams = new ApiParams("thing.m.user.warn.device.miniapp.get","1.0");
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, resultListener);
    }

    /**
     * Apart from the session, nothing is sent; the reply is parsed into AlarmTimesCount.
     */
    public void queryAlarmTimesCount(ResultListener<AlarmTimesCount> resultListener){
        ThingApiParams apiParams = new ApiParams("thing.m.mobile.voice.times.count", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AlarmTimesCount.class, resultListener);
    }

    /**
     * This reuses AlarmTimesCount as its result type, so both count queries hand the listener the
     * same bean.
     */
    public void querySubscribeInfo(String notificationType, ResultListener<AlarmTimesCount> resultListener){
        ThingApiParams apiParams = new ApiParams("thing.m.notification.subscribe.info", "1.0");
        apiParams.putPostData("notificationType", notificationType);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, AlarmTimesCount.class, resultListener);
    }

    /**
     * The type value picks which duration list to return; setNoRepeatRemindDuration sends the same
     * kind of type together with the chosen duration.
     */
    public void queryNoRepeatRemindDurations(int type, ResultListener<AlarmRemindBean> listener){
        ThingApiParams apiParams = new ApiParams("thing.m.device.alarm.no.repeat.remind.duration.list","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type",type);
        asyncRequest(apiParams, AlarmRemindBean.class,listener);
    }

    public void queryWarnDeviceConfigs(String gid, String serverType, String deviceId, ResultListener<ArrayList<WarnDeviceConfig>> listener) {
        ThingApiParams apiParams = new ApiParams("m.scene.user.warn.device.info","1.0");

        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("deviceId", deviceId);

        apiParams.setSessionRequire(true);
        // asyncArrayList is used instead of asyncRequest because the reply is parsed as a list of
        // WarnDeviceConfig rather than one object.
        asyncArrayList(apiParams, WarnDeviceConfig.class, listener);
    }

    /**
     * pageNo and pageSize are sent exactly as given, with no range check here; the returned
     * WarnDeviceBean's hasMore flag tells whether another page remains.
     */
    public void queryWarnDeviceList(String gid, String serverType, int pageNo, int pageSize, ResultListener<WarnDeviceBean> listener) {
        ThingApiParams apiParams = new ApiParams("m.scene.user.warn.device.list","1.0");

        apiParams.putPostData("gid", gid);
        apiParams.putPostData("serverType", serverType);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);

        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, WarnDeviceBean.class, listener);
    }

    /**
     * The reply is parsed as an Integer.
     */
    public void sendAlarmVoiceTrial(String gid, ResultListener<Integer> listener){
        ThingApiParams apiParams = new ApiParams("thing.m.mobile.alarm.voice.send.trial", "1.0");
        apiParams.putPostData("gid",gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, listener);
    }

    /**
     * The type and duration pass through unchecked, so the server alone decides whether a value is
     * accepted, and the listener gets a Boolean.
     */
    public void setNoRepeatRemindDuration(int type, int noRepeatRemindDuration, ResultListener<Boolean> listener){
        ThingApiParams apiParams = new ApiParams("thing.m.device.alarm.no.repeat.remind.duration.setting","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type",type);
        apiParams.putPostData("noRepeatRemindDuration",noRepeatRemindDuration);
        asyncRequest(apiParams, Boolean.class,listener);
    }

    public void updateWarnDeviceInfo(WarnNoticeExpr warnNoticeExpr, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams("m.scene.user.warn.device.info.update","1.0");
        // The whole expression goes as one value under this key rather than as separate post
        // fields per property.
        apiParams.putPostData("warnNoticeExpr", warnNoticeExpr);
        apiParams.setSessionRequire(true);
        // asyncRequestBoolean takes no result class, since the listener's type already fixes the
        // result as Boolean.
        asyncRequestBoolean(apiParams, listener);
    }
}
