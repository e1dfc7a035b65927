/*
 * Receives push data from several sources and turns it into dispatches, activity launches,
 * notifications or pop-ups. Plain push beans first pass through the interceptors registered on the
 * jump processor, and only a bean that no interceptor claims goes on to MessageReceiver. MQTT
 * beans are converted to PushCenterBean and handed to Parse.dispatch. Alarm beans are routed by
 * their "bizType": one type opens PushAlarmActivity, and "securityAlertMsg" goes to the security
 * module with the current home id. Duplicate-message checks go through MessageFilter. The context
 * and the foreground activity come from ServiceContext and ActivityStackUtil.
 */
package com.tuya.smart.pushcenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.android.push.bean.enums.PushAlarmType;
import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.homepage.security.api.AbsSecurityService;
import com.calverex.smart.homepage.security.api.ISecurityService;
import com.calverex.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.pushcenter.action.TuyaPushJumpProcesser;
import com.tuya.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.event.PushAlarmEventSeder;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.parser.MessageFilter;
import com.tuya.smart.pushcenter.parser.MessageReceiver;
import com.calverex.smart.pushcenter.parser.Parse;
import com.tuya.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.tuya.smart.pushcenter.utils.ScreenUtil;
import com.tuya.smart.pushcenter.view.NotificationHelper;
import com.tuya.smart.pushcenter.view.PCenterPopWindow;
import com.tuya.smart.pushcenter.view.PopDialogActivity;
import com.tuya.smart.pushcenter.view.PushAlarmActivity;
import com.calverex.smart.sdk.bean.push.ThingPushBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import unnamed.ServiceContext;
import unnamed.SoundUtil;

public class PushCenterManagerService extends PushCenterService {

    private static final String TAG = PushCenterManagerService.class.getSimpleName();

    @Override
    public void parsePushBean(PushBean pushBean) {
        // If any interceptor claims the bean, nothing else is done with it here.
        if (!checkInterception(pushBean)) {
            handlePushBean(pushBean);
        }

    }

    @Override
    public void parseTuyaPushBean(ThingPushBean tuyaPushBean) {
        // Both the bean and its notification are required; otherwise only an error is logged and
        // nothing is dispatched.
        if (tuyaPushBean != null && tuyaPushBean.getNotification() != null) {
            PushCenterBean pushBean = new PushCenterBean();
            // The converted bean is marked as coming from MQTT, so later handling can tell it
            // apart from other push sources.
            pushBean.setFromMQTT(true);
            pushBean.setMsgId(tuyaPushBean.getMsgId());
            pushBean.setTitle(tuyaPushBean.getNotification().getCt());
            pushBean.setContent(tuyaPushBean.getNotification().getCc());
            // The sound name becomes a numeric id from SoundUtil, stored as text; for example an
            // id of 3 is stored as "3".
            pushBean.setSound("" + SoundUtil.toSoundId(tuyaPushBean.getNotification().getSound()));
            pushBean.setTimestamp(tuyaPushBean.getT());
            // Link and message type are set only when the notification carries an extra.
            if (tuyaPushBean.getNotification().getExtra() != null) {
                pushBean.setLink(tuyaPushBean.getNotification().getExtra().getLink());
                pushBean.setMessageType(tuyaPushBean.getNotification().getExtra().getType());
            }
            // The extra map is attached only when the extra holds a non-empty devId; otherwise the
            // bean's extra and devId stay unset.
            Map<String,Object> extra = new HashMap<>(1);
            if(tuyaPushBean.getNotification()!=null && tuyaPushBean.getNotification().getExtra()!=null){
                String devId = tuyaPushBean.getNotification().getExtra().getDevId();
                if(!TextUtils.isEmpty(devId)){
                    extra.put("devId",devId);
                    pushBean.setExtra(extra);
                    pushBean.setDevId(devId);
                }

            }
            try {
                // Any exception from dispatch is caught and logged, so one bad message never
                // reaches the caller.
                Parse.dispatch(ServiceContext.getContext(),5,pushBean);
            }catch (Exception e){
                L.e(TAG,e.getMessage());
            }
        } else {
            L.e(TAG,"parseTuyaPushBean tuyaPushBean == null");
        }


    }

    @Override
    public void parsePushAlarmBean(PushAlarmBean pushAlarmBean) {
        // A null bean leaves the data map null, so neither branch below runs.
        Map<String, Object> pushAlarmDatas = null;
        if(pushAlarmBean!=null)
        {
            pushAlarmDatas = pushAlarmBean.getDatas();
        }
        // The "bizType" value is cast to String before PushAlarmType.to maps it to an enum and
        // compares it.
        if (pushAlarmDatas != null && PushAlarmType.to((String) pushAlarmDatas.get("bizType")) == PushAlarmType.TYPE_SECURITY_MSG) {
            if (ActivityStackUtil.getCurrentActivity() != null) {
                // If the alarm screen is already in front, an event is sent to it instead of
                // opening a second one; the match is a substring test on the local class name.
                if(ActivityStackUtil.getCurrentActivity().getLocalClassName().contains("PushAlarmActivity")){
                    PushAlarmEventSeder.sendPushAlarmBean();
                }else{
                    gotoPushAlarmActivity(pushAlarmDatas);
                }
            } else {
                gotoPushAlarmActivity(pushAlarmDatas);
            }
        } else if(pushAlarmDatas != null && "securityAlertMsg".equals(pushAlarmDatas.get("bizType"))){
            // The security alarm presenters hear the push through the SDK's push instance.
            ThingHomeSdk.getPushInstance().onPushAlarm(pushAlarmBean);
            // If either service is missing, or the security API comes back null, nothing happens
            // after the SDK notification above.
            ISecurityService service = (AbsSecurityService) ServiceContext.getService(AbsSecurityService.class.getName());
            final AbsFamilyService familyService = (AbsFamilyService) ServiceContext.getService(AbsFamilyService.class.getName());
            SecurityApi securityModule = null;
            if (service != null) {
                securityModule = service.getSecurityApi(mBase);
            }
            if (securityModule != null && familyService != null) {
                final long homeId = familyService.getCurrentFamilyId();
                // A home id of 0 means the current family is not known yet, so it is requested
                // first and the jump happens in the callback.
                if (homeId != 0) {
                    gotoHomeSecuritySos(securityModule, homeId, pushAlarmDatas);
                } else {
                    final SecurityApi finalSecurityModule = securityModule;
                    final Map<String, Object> finalPushAlarmDatas = pushAlarmDatas;
                    final long id = 0;
                    L.w(TAG, String.format("home id is %d, then requestCurrentFamilyInfo", id));
                    // home id not known yet: request the current family, then jump
                    familyService.requestCurrentFamily(new OnCurrentFamilyGetter() {
                        @Override
                        public void onCurrentFamilyInfoGet(long l, String s) {
                            // The callback registers itself again through getCurrentFamilyAsync
                            // and then jumps, using the home id it was given rather than homeId.
                            familyService.getCurrentFamilyAsync(this);
                            gotoHomeSecuritySos(finalSecurityModule, l, finalPushAlarmDatas);
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks the interceptors in list order and returns true at the first one that intercepts, so
     * later ones are not asked; a null or empty list gives false.
     */
    private static boolean checkInterception(PushBean pushBean) {
        List<IPushJumpInterceptionCallBack> interceptionCallBacks = TuyaPushJumpProcesser
                .getInstance().getInterceptionCallBacks();
        if (interceptionCallBacks != null && interceptionCallBacks.size() > 0) {
            for (IPushJumpInterceptionCallBack callBack : interceptionCallBacks) {
                boolean intercept = callBack.intercept(pushBean);
                if (intercept) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void gotoHomeSecuritySos(SecurityApi securityModule, Long homeId, Map<String, Object> pushAlarmDatas) {

        // Only when the security module accepts the data does it release the current activity and,
        // if that is the alarm screen, close it.
        boolean result = securityModule.sendSecurityData(homeId, pushAlarmDatas);
        if (result) {
            Activity currentActivity = ActivityStackUtil.getCurrentActivity();
            if (currentActivity != null) {
                securityModule.release(currentActivity);
                if (currentActivity.getLocalClassName().contains("PushAlarmActivity")) {
                    currentActivity.finish();
                }
            }
        }
    }


    private void gotoPushAlarmActivity(Map<String, Object> pushAlarmDatas) {
        Intent intent = new Intent(ServiceContext.getContext(), PushAlarmActivity.class);
        if (pushAlarmDatas != null) {
            // String.valueOf turns a missing key into the text "null"; for example, data with no
            // "dn" puts "null" under "deviceName".
            intent.putExtra("title", String.valueOf(pushAlarmDatas.get("title")));
            intent.putExtra("devId", String.valueOf(pushAlarmDatas.get("devId")));
            intent.putExtra("deviceName", String.valueOf(pushAlarmDatas.get("dn")));
            intent.putExtra("eventType", String.valueOf(pushAlarmDatas.get("et")));
            intent.putExtra("gName", String.valueOf(pushAlarmDatas.get("gn")));
            intent.putExtra("time", String.valueOf(pushAlarmDatas.get("t")));
            intent.putExtra("link", String.valueOf(pushAlarmDatas.get("link")));
        }
        try {
            // The activity is first launched through a PendingIntent with request code 0 and the
            // flags from PendingIntentFlagsUtil; if creating or sending it throws, the intent is
            // started directly from the current activity instead.
            PendingIntent pendingIntent = PendingIntent.getActivity(ServiceContext.getContext(), 0, intent, PendingIntentFlagsUtil.getFlags());
            pendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
            ActivityUtils.startActivity(ActivityStackUtil.getCurrentActivity(), intent, 3, false);
        }
    }

    /**
     * Despite its name, this only posts the notification through NotificationManager.notify under
     * the given id.
     */
    private void startForeground(int id, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) ServiceContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onPostData(PushBean pushBean) {
        // Without a tag, the bean is parsed under the category "other".
        MessageReceiver.parsePushBean(pushBean, "other");
    }

    @Override
    public void addPushJumpInterceptor(IPushJumpInterceptionCallBack pushJumpInterceptor) {
        TuyaPushJumpProcesser.getInstance().addInterceptor(pushJumpInterceptor);
    }

    @Override
    public void onPostData(PushBean pushBean, String tag) {
        MessageReceiver.parsePushBean(pushBean, tag);
    }

    @Override
    public boolean ifMsgExist(String msgId, String s1) {
        // A message id not yet seen is cached under "other", so for example a second call with the
        // same msgId and s1 returns true.
        boolean exist = MessageFilter.ifMsgExist(msgId, s1);
        if (!exist) {
            addCacheMessage(msgId, s1, "other");
        }
        return exist;
    }

    @Override
    public boolean ifMsgExist(String msgId, String s1, String categoty) {
        // Unlike the two-argument form, this one never caches. If the filter throws, the failure
        // is reported with the msgId and the method returns false.
        try {
            return MessageFilter.ifMsgExist(msgId, s1, categoty);
        } catch (Exception e) {
            Map<String,String> params = new HashMap<>(1);
            params.put("msgId",msgId);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110010.getErrorCode(),e.getMessage(),params);
        }
        return false;

    }

    @Override
    public void addCacheMessage(String msgId, String msgType, String category) {
        MessageFilter.addMessage(msgId, msgType, category);
    }

    @Override
    public void handlePushBean(PushBean pushBean) {
        // Goes straight to the jump parser without checking interceptors; parsePushBean is the
        // path that checks them.
        MessageReceiver.parseJumpPushBean(pushBean);
    }

    @Override
    public void wakeUpScreen(Context context) {
        ScreenUtil.wakeAndUnlock(context, true);
    }

    @Override
    public void initPushCenter() {
        // Called only so that the receiver instance gets created; the returned value is not used.
        MessageReceiver.getInstance();
    }

    @Override
    public void showNotificaion(NotificationBean notificationBean) {
        if (notificationBean == null) {
            return;
        }
        NotificationHelper notificationHelper = new NotificationHelper(ServiceContext.getContext());
        CommonMeta commonMeta = new CommonMeta();
        commonMeta.setIntent(notificationBean.getIntent());
        commonMeta.setTitle(notificationBean.getTitle());
        commonMeta.setContent(notificationBean.getContent());
        // The message id and timestamp are both the current time in milliseconds, so two
        // notifications built in the same millisecond share an id.
        long ts = System.currentTimeMillis();
        commonMeta.setMessageId(ts + "");
        commonMeta.setTs(ts + "");

        Media media = new Media();
        media.setShake(true);
        media.setSound("12");
        media.setWakeup(true);

        commonMeta.setPlayMedia(media);
        // The caller's id is used as the notification id, so a second call with the same id can
        // replace the first notification.
        notificationHelper.notify(notificationBean.getId(), commonMeta);
    }

    @Override
    public void showPopWindow(String title, String content) {
        // When there is no top activity the pop-up is skipped and a warning is logged.
        if (ActivityStackUtil.getTopActivity() == null) {
            L.w("PushCenterManagerService", "app is in background, can not show popwindow");
            return;
        }
        View view = LayoutInflater.from(ActivityStackUtil.getTopActivity()).inflate(R.layout.pushcenter_pop_top, null);

        String foreActivity = "foreActivity=" + ActivityStackUtil.getTopActivity().getLocalClassName();
        List<String> list = new ArrayList<>();
        list.add("MatrixSceneExecuteActivity");
        list.add("SceneZigbeeValidateActivity");
        list.add("DeviceGatewayChooseActivity");
        list.add("UserTipsActivity");
        list.add("ChatActivity");
        boolean isinList = false;
        // A substring match against any of the listed names selects the dialog activity instead of
        // the pop-up window.
        for (int i = 0; i < list.size(); i++) {
            if (ActivityStackUtil.getTopActivity().getLocalClassName().contains(list.get(i))) {
                isinList = true;
            }
        }
        Media media = new Media();
        media.setShake(true);
        media.setSound("12");
        media.setWakeup(true);
        // On these screens the message is shown by PopDialogActivity, started in a new task and
        // carrying the title, content and media in a bundle under "bundle".
        if (isinList) {
            Intent intent = new Intent(ActivityStackUtil.getTopActivity(), PopDialogActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("title", title);
            mBundle.putString("content", content);
            mBundle.putSerializable("media", media);
            intent.putExtra("bundle", mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(ActivityStackUtil.getTopActivity(), intent, -1, false);
        } else {
            PCenterPopWindow pCenterPopWindow = new PCenterPopWindow(view, ActivityStackUtil.getTopActivity(), title, content, media);
            // The window is shown only if it is not already showing; a failure while showing it is
            // logged and reported as error 110011.
            if (!pCenterPopWindow.isShowing()) {
                try {
                    pCenterPopWindow.show();
                } catch (Exception e) {
                    L.e(TAG,e.getMessage());
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110011.getErrorCode(),e.getMessage(),null);
                }

            }
        }
    }

}
