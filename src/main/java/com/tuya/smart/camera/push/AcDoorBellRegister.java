/*
 * Handles doorbell call pushes of message type ac_doorbell. Each push carries a start timestamp,
 * and a call 25 seconds or older is treated as expired. onReceive rejects an expired call; parser
 * passes it to the default handling. For a live call, a call model is registered with the doorbell
 * manager and the call screen is opened, through either DoorBellCallService or PushRouter. When
 * the app is in the background, parser instead attaches a router intent to the notification meta.
 * Pushes not from MQTT are opened as links in parser and produce no meta.
 */
package com.tuya.smart.camera.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.spec.AbstractPushSpec;
import com.tuya.smart.pushcenter.spec.IPushSpec;

import java.net.URLDecoder;

import unnamed.ActivityInitHelper;
import unnamed.TimeHelper;
import com.calverex.smart.api.MicroContext;
import unnamed.PushRouter;
import unnamed.PushBeanHelper;
import com.calverex.smart.camera.utils.L;

/**
 * 来电消息处理
 */
@Keep
public class AcDoorBellRegister extends AbstractPushSpec {
    private static final String TAG = "AcDoorBellRegister";
    /**
     * 25 seconds in milliseconds. A call whose start time is at least this far in the past is
     * dropped.
     */
    private static final long CALL_AUTO_REJECT_TIME_THRESHOLD = 25 * 1000;

    @Override
    public String setMessageType() {
        return "ac_doorbell";
    }

    @Override
    public boolean onReceive(PushCenterBean bean) {
        if (null == bean) {
            return false;
        }

        L.d(TAG, "onReceive: " + bean.toString());
        // 被呼超时(25s)
        if (isPushCallTimeout(bean)) {
            return false;
        }

        addCallModelIntoManager(bean);
        startDoorBellCallActivity(bean, true);
        return true;
    }

    @Override
    public CommonMeta parser(Object obj, IPushSpec spec) {
        if (obj instanceof PushCenterBean) {
            final PushCenterBean pushBean = (PushCenterBean) obj;
            if (!pushBean.isFromMQTT()) {
                L.d(TAG, "isFromMQTT false");
                PushBeanHelper.openLink(pushBean);
                return null;
            }

            L.d(TAG, "isFromMQTT true");
            // 被呼超时(25s)
            if (isPushCallTimeout(pushBean)) {
                return super.parser(obj, spec);
            }

            // The call model is added by a task posted to the main thread rather than run inline.
            // It is posted only when the doorbell SDK is present, and addCallModelIntoManager
            // checks that again when the task runs.
            if (ThingIPCSdk.getDoorbell() != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        addCallModelIntoManager(pushBean);
                    }
                });
            }
            // 处于前台的消息直接启动来电界面
            if (ActivityInitHelper.isAppInForeground()) {
                // The service path is used only on Android Q and later when MicroContext.f()
                // holds; otherwise the router is called directly.
                startDoorBellCallActivity(pushBean, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MicroContext.f());
                return null;
            }

            // 处于后台的消息设置推送来电界面的intent
            CommonMeta meta = super.parser(obj, spec);
            Intent intent = new Intent("com.tuya.smart.action.router");
            intent.putExtra("url", getUrlDecoder(pushBean));
            intent.putExtra("params", PushBeanHelper.toRouteParams(pushBean));
            intent.setPackage(MicroContext.b().getPackageName());
            meta.setIntent(intent);
            return meta;
        }
        return super.parser(obj, spec);
    }

    /**
     * Falls back to the raw link when decoding throws, for example on a malformed percent escape.
     */
    private String getUrlDecoder(PushCenterBean bean) {
        String link = bean.getLink();
        L.d(TAG, "link:" + link);
        String decode;
        try {
            decode = URLDecoder.decode(link, "UTF-8");
        } catch (Exception e) {
            decode = link;
        }
        return decode;
    }

    private boolean isPushCallTimeout(PushCenterBean bean) {
        long startTime = getDoorBellStartTime(bean);
        // 超过超时时间，丢弃此消息
        long countDown = CALL_AUTO_REJECT_TIME_THRESHOLD - (TimeHelper.currentTimeMillis() - startTime);
        if (countDown <= 0) {
            L.b(TAG, "call time out: " + countDown);
            return true;
        } else {
            L.d(TAG, "call countdown: " + countDown);
            return false;
        }
    }

    private void addCallModelIntoManager(PushCenterBean bean) {
        // The device id comes from the extras map under devId. The message type is used as the
        // camera type.
        String uuid = (String) bean.getExtra().get("devId");
        String cameraType = bean.getMessageType();
        String msgId = bean.getMsgId();

        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        if (doorbell != null) {
            // The model is keyed by device id and message id. It carries the start time derived
            // from the push timestamp and the cid from the link.
            doorbell.getIPCDoorBellManagerInstance().generateCallModel(uuid, cameraType, msgId, getDoorBellStartTime(bean), getCid(bean));
        }
    }

    /**
     * Returns the cid query parameter of the link. A parse failure gives an empty string, while a
     * link with no cid gives null from getQueryParameter.
     */
    private String getCid(PushCenterBean bean) {
        String cid;
        try {
            Uri uri = Uri.parse(bean.getLink());
            cid = uri.getQueryParameter("cid");
        } catch (Exception e) {
            L.b("PushCenterBean", "link parse error in AcDoorBellRegister");
            cid = "";
        }
        return cid;
    }

    // 门铃的开始时间应该以服务端为准，而非本地
    private long getDoorBellStartTime(PushCenterBean bean) {
        // Stays at the local clock when the timestamp is empty or not numeric, because the parse
        // error is swallowed.
        long startTime = System.currentTimeMillis();
        try {
            String ts = bean.getTimestamp();
            if (!TextUtils.isEmpty(ts)) {
                // A 10-digit value is read as seconds and scaled, so "1234567890" becomes
                // 1234567890000 ms. Any other length is used as milliseconds unchanged.
                if (ts.length() == 10) {
                    startTime = Long.parseLong(ts) * 1000;
                } else {
                    startTime = Long.parseLong(ts);
                }
            }
        } catch (Exception e) {
        }
        return startTime;
    }

    /**
     * Both paths carry the same bundle of device id, camera type, message id, title, content and
     * start time.
     */
    private void startDoorBellCallActivity(PushCenterBean bean, boolean isRunOnBackground) {
        final String uuid = (String) bean.getExtra().get("devId");
        long startTime = getDoorBellStartTime(bean);
        String cameraType = bean.getMessageType();
        String msgId = bean.getMsgId();

        Bundle bundle = new Bundle();
        bundle.putString("devId", uuid);
        bundle.putString("extra_camera_uuid", uuid);
        bundle.putString("extra_camera_type", cameraType);
        bundle.putString("msgid", msgId);
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());
        bundle.putLong("doorbell_start_time", startTime);

        // The service path also builds a router url with the device id and start time as query
        // parameters. startCallService starts the service only after the device lookup succeeds.
        // The other path opens the call screen through PushRouter.
        if (isRunOnBackground) {
            L.d(TAG, "startDoorBellCallActivity service");
            Intent intent = new Intent(MicroContext.a(), DoorBellCallService.class);
            intent.setAction("com.tuya.smart.action.router");
            String url = "syteNo://camera_action_doorbell" +
                    "?extra_camera_uuid=" + uuid + "&doorbell_start_time=" + startTime;
            intent.putExtra("url", url);
            intent.putExtra("params", bundle);
            DoorBellCallService.startCallService(intent);
        } else {
            L.d(TAG, "startDoorBellCallActivity activity");
            PushRouter.openDoorbellCall(uuid, bundle);
        }
    }
}
