/*
 * Sends session-bound requests about alarm-voice usage and warning-device settings. Each method
 * builds an ApiParams with version "1.0", adds POST fields, sets the session flag, and lets an
 * inherited helper parse the response for the listener. The helper is chosen by result shape:
 * asyncRequest for one object or a scalar, asyncArrayList for a list, asyncRequestBoolean for a
 * success flag. The warning-device calls are meant to chain: list devices page by page, read one
 * device's configs, then post the chosen config ids back. Nothing is kept between calls.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.core.bean.WarnDeviceConfig;

import java.util.ArrayList;

public class PushAlarmBusiness extends Business {

    public void getAlarmTimesCount(final ResultListener<AlarmTimesCount> listener) {
        ThingApiParams params = new ApiParams("thing.m.mobile.voice.times.count", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, AlarmTimesCount.class, listener);
    }

    /**
     * The subscription info is parsed into AlarmTimesCount, the same type as the count query, so
     * both fill the same fields.
     */
    public void getNotificationSubscribeInfo(String notificationType,final ResultListener<AlarmTimesCount> listener) {
        ThingApiParams params = new ApiParams("thing.m.notification.subscribe.info", "1.0");
        params.putPostData("notificationType",notificationType);
        params.setSessionRequire(true);
        asyncRequest(params, AlarmTimesCount.class, listener);
    }

    public void sendAlarmVoiceTrial(String gid, ResultListener<Integer> listener) {
        ThingApiParams params = new ApiParams("thing.m.mobile.alarm.voice.send.trial", "1.0");
        params.putPostData("gid", gid);
        params.setSessionRequire(true);
        // The result is parsed as a single Integer rather than a bean.
        asyncRequest(params, Integer.class, listener);
    }

    public void getWarnDeviceList(String gid, String scenario, int pageNo, int pageSize, ResultListener<WarnDeviceBean> listener) {
        ThingApiParams params = new ApiParams("thing.m.user.warn.device.list", "1.0");
        params.putPostData("gid", gid);
        // The scenario argument travels under the key "serverType", here and in the calls below.
        params.putPostData("serverType", scenario);
        params.putPostData("pageNo", pageNo);
        // pageNo and pageSize go unchanged to the server; the returned WarnDeviceBean.hasMore
        // tells the caller whether to ask for pageNo + 1.
        params.putPostData("pageSize", pageSize);
        params.setSessionRequire(true);
        asyncRequest(params, WarnDeviceBean.class, listener);
    }

    public void getWarnDeviceConfigs(String gid, String scenario, String deviceId, ResultListener<ArrayList<WarnDeviceConfig>> listener) {
        ThingApiParams params = new ApiParams("thing.m.user.warn.device.info", "1.0");
        params.putPostData("gid", gid);
        params.putPostData("serverType", scenario);
        params.putPostData("deviceId", deviceId);
        params.setSessionRequire(true);
        // asyncArrayList parses the response as a list of WarnDeviceConfig and hands back an
        // ArrayList.
        asyncArrayList(params, WarnDeviceConfig.class, listener);
    }

    public void updateWarnDeviceInfo(String gid, String scenario, String deviceId, String selectedConfigIds, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams("thing.m.user.warn.device.info.update", "1.0");
        params.putPostData("gid", gid);
        params.putPostData("serverType", scenario);
        params.putPostData("deviceId", deviceId);
        // The selected config ids travel as one pre-joined string, so the caller must build that
        // string before calling.
        params.putPostData("configIds", selectedConfigIds);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    public void getWarnDeviceMiniApp(String gid, String scenario, ResultListener<String> listener) {
        ThingApiParams params = new ApiParams("thing.m.user.warn.device.miniapp.get", "1.0");
        params.putPostData("gid", gid);
        params.putPostData("serverType", scenario);
        params.setSessionRequire(true);

        // The response is handed back as a raw String, not parsed into a bean.
        asyncRequest(params, String.class, listener);
    }
}
