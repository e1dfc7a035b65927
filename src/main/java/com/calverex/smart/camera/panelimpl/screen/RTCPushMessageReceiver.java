/*
 * Turns push messages into incoming screen-camera calls. Both entry points, onReceive and parser,
 * pass the push through parseParams, which URL-decodes the link, reads its "param" query value as
 * JSON and converts it to an event message. The result is kept only when the message's bizType
 * matches "screen_ipc", and any parse failure yields null. onReceive hands every parsed call to
 * ScreenCameraCallModule.callIn. parser does that only for pushes that came over MQTT and
 * otherwise opens the router screen through handleByHome.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.centercontrol.tactic.RTCMessageReceiverListener;
import com.calverex.smart.call.module.api.bean.EventMessage;
import com.calverex.smart.call.module.api.bean.EventMessageKt;
import com.calverex.smart.call.module.api.bean.ThingCallError;
import com.calverex.smart.call.module.api.bean.ThingCallKt;
import com.calverex.smart.camera.panelimpl.screen.bean.ScreenCameraPushBean;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.spec.IPushSpec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Keep
public class RTCPushMessageReceiver implements RTCMessageReceiverListener {

    private static final String TAG = "RTCPushMessageReceiver";
    public static final String PUSH_MSG_IPC = "screen_ipc";

    public static final String PUSH_SCREEN_CAMERA_ROUTER = "screen_camera_rtc";

    public static final String CALL_MODULE_ROUTER = "rtcCall";

    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads making their first
     * call together from creating two instances.
     */
    private static RTCPushMessageReceiver rtcMessageReceiver;

    public static synchronized RTCPushMessageReceiver getInstance() {
        if (rtcMessageReceiver == null) {
            rtcMessageReceiver = new RTCPushMessageReceiver();
        }
        return rtcMessageReceiver;
    }

    /**
     * Decodes the whole push link as UTF-8 so that the "param" query value can be read as plain
     * JSON; any exception thrown here is caught by parseParams and turned into null.
     */
    private String getUrlDecoder(PushCenterBean pushCenterBean) throws UnsupportedEncodingException {
        String link = pushCenterBean.getLink();
        L.info(TAG, "Push link:" + link);
        return URLDecoder.decode(link, "UTF-8");
    }

    /**
     * Starts the router screen for a non-MQTT push and returns true once the intent is sent; a
     * null message sends nothing and returns false.
     */
    private boolean handleByHome(ScreenCameraPushBean message) {
        if (message == null) {
            return false;
        }

        Intent intent = new Intent("com.calverex.smart.action.router");
        // The target is the screen_camera_rtc route, and the bundle carries the call and the
        // string value of its event.
        intent.putExtra("url", UrlRouter.getScheme() + "://" + PUSH_SCREEN_CAMERA_ROUTER);
        Bundle bundle = new Bundle();
        bundle.putParcelable("thing_call", message.getCall());
        bundle.putString("thing_call_event", message.getEvent().getValue());
        intent.putExtra("params", bundle);
        intent.putExtra("killOther", "true");
        // Setting the package keeps the router action inside this app, and FLAG_ACTIVITY_NEW_TASK
        // is required because the activity is started from the Application context rather than
        // from an Activity.
        intent.setPackage(MicroContext.getApplication().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MicroContext.getApplication().startActivity(intent);
        return true;
    }

    private ScreenCameraPushBean parseParams(final PushCenterBean pushCenterBean) {
        try {
            String url = getUrlDecoder(pushCenterBean);
            String params = Uri.parse(url).getQueryParameter("param");

            JSONObject jsonObject = JSON.parseObject(params);
            EventMessage eventMessage = EventMessageKt.toMessage(jsonObject);
            L.info(TAG, "parseParams,eventMessage:" + eventMessage);
            // A missing extra map or a bizType that is not a String throws here, and the catch
            // below turns that into a null result.
            String bizType = (String) eventMessage.getExtra().get("bizType");
            // The match ignores case, so "SCREEN_IPC" also passes; any other bizType, or none,
            // falls through to null.
            if (bizType != null && bizType.equalsIgnoreCase(PUSH_MSG_IPC)) {
                ScreenCameraPushBean screenCameraPushBean =
                    new ScreenCameraPushBean(url, ThingCallKt.toCall(eventMessage), eventMessage.getEvent());
                return screenCameraPushBean;
            }
        } catch (Exception e) {
            L.error(TAG, "push parseParams error");
        }
        return null;
    }

    @Override
    public boolean onReceive(final PushCenterBean pushCenterBean) {
        // Returns true for any non-null bean, even when parsing yields null, so a push that does
        // not match still counts as received; only a null bean gives false.
        if (pushCenterBean != null) {
            L.info(TAG, "onReceive:" + pushCenterBean.toString());
            ScreenCameraPushBean screenCameraPushBean = parseParams(pushCenterBean);
            if (screenCameraPushBean != null) {
                // The success callback does nothing, and errors are only logged, so the caller
                // never learns whether callIn failed.
                ScreenCameraCallModule.INSTANCE.callIn(screenCameraPushBean.getCall(), () -> {
                        return null;
                    }, (ThingCallError e) -> {
                        L.error(TAG, "thingCallError:" + e);
                        return null;
                    });
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean parser(Object obj, IPushSpec iPushSpec) {
        if (obj instanceof PushCenterBean) {
            PushCenterBean pushCenterBean = (PushCenterBean) obj;
            L.info(TAG, "parser:" + obj.toString());
            ScreenCameraPushBean screenCameraPushBean = parseParams(pushCenterBean);
            if (screenCameraPushBean != null) {
                // A push over MQTT starts the call directly and reports true, while any other
                // source goes through handleByHome, whose result is returned.
                if (pushCenterBean.isFromMQTT()) {
                    L.info(TAG, "app start =" + ActivityUtils.isActivityStackEmpty());
                    ScreenCameraCallModule.INSTANCE.callIn(screenCameraPushBean.getCall(), () -> {
                        L.info(TAG, "callIn success");
                        return null;
                    }, (ThingCallError e) -> {
                        L.error(TAG, "thingCallError:" + e);
                        return null;
                    });
                    return true;
                } else {
                    return handleByHome(screenCameraPushBean);
                }
            } else {
                L.error(TAG, "parser, screenCameraPushBean empty");
            }
        }
        return false;
    }

}
