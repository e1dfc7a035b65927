/*
 * Receives Umeng push messages, parses the JSON body into a UMessage and its custom field into a
 * PushBean, and throttles repeats. It then hands the bean to the PushCenterService with source
 * "umeng" and records a click. The throttle state is static, so every instance of the service in
 * the process shares it. Any exception during parsing or delivery is logged, and the message is
 * dropped.
 */
package com.tuya.smart.push.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.syteno.stencil.app.StencilApp;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;

import org.json.JSONObject;

public class TuyaNotifyService extends UmengMessageService {

    private static final String TAG = "push service";
    /**
     * Minimum gap between delivered messages for the same device id.
     */
    public static final long PUSH_INTERVAL = 60 * 1000;
    public static final long PUSH_INTERVAL_WITHOUT_DEVID = 3000;
    private static final String PUSH_UPDATE = "update";
    /**
     * Time of the last delivered message without a device id; starting at 0 lets the first such
     * message through.
     */
    private static long time = 0;

    /**
     * Maps each device id to the time of its last delivered message; dropped messages do not
     * update it.
     */
    private static HashMap<String, Long> pushTimeMap = new HashMap<>();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            L.d(TAG, "onMessage:" + message);
            UMessage msg = new UMessage(new JSONObject(message));
            L.d(TAG, "message=" + message);
            L.d(TAG, "custom=" + msg.custom);
            L.d(TAG, "title=" + msg.title);
            L.d(TAG, "text=" + msg.text);
            PushBean pushBean = PushUtil.parseMessage(msg.custom);
            if (pushBean != null && pushBean.getDevId() != null && !TextUtils.isEmpty(pushBean.getDevId())) {
                String devId = pushBean.getDevId();
                Long currentTime = System.currentTimeMillis();
                pushTimeMap.toString();
                // Example: a device message at 0 s is delivered and recorded, one at 30 s is
                // dropped, and one at 61 s is delivered and becomes the new reference.
                if (pushTimeMap.containsKey(devId) && currentTime.longValue() - pushTimeMap.get(devId).longValue() < PUSH_INTERVAL) {
                    L.d(TAG, "一分钟内多次触发：" + currentTime);
                    return;
                }
                pushTimeMap.put(devId, currentTime);
            } else if (pushBean != null && TextUtils.isEmpty(pushBean.getDevId())) {
                // interval is 3s when devId is empty
                if (System.currentTimeMillis() - time <= PUSH_INTERVAL_WITHOUT_DEVID) {
                    L.d(TAG, "重复推送，过滤");
                    return;
                } else {
                    time = System.currentTimeMillis();
                }
            }
            // Without a PushBean, nothing is forwarded or tracked.
            if (pushBean != null) {
                PushCenterService pushCenterService = MicroServiceManager.getInstance().findService(PushCenterService.class.getName());
                if (pushCenterService != null) {
                    pushCenterService.onPostData(pushBean, "umeng");
                }
                UTrack.getInstance(StencilApp.context).trackMsgClick(msg);
            }

        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }
}
