package com.calverex.smart.sdk.api;

import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.sdk.bean.push.ThingPushBean;
import com.calverex.smart.sdk.bean.push.PushType;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

/**
 * The user's push registration and switches: the device's push token with its provider, the
 * switch of all pushes and of each push type, and the marketing switch last read.
 */
public interface IThingPush extends com.tuya.smart.sdk.api.ITuyaPush {

    void registerDevice(String token, String pushProvider, IResultCallback callback);

    void getPushStatus(IThingResultCallback<PushStatusBean> callback);

    void setPushStatus(boolean open, IThingDataCallback<Boolean> callback);

    void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback);

    void setPushStatusByType(PushType type, boolean open, IThingDataCallback<Boolean> callback);

    void getMarketingStatus(IThingDataCallback<Boolean> callback);

    /** The marketing push switch as last read from the cloud, without asking it again. */
    boolean getMarketingStatusFromCache();

    /** The app's own push channel: the messages pushed to this token go to the callback. */
    void registerThingPushListener(String token, IThingDataCallback<ThingPushBean> callback);

    /** The account's alarm pushes (a "bizType" and its "data") go to the callback. */
    void registerPushAlarmListener(ITuyaGetBeanCallback<PushAlarmBean> callback);

    /** An alarm push has come: hands it to each alarm listener. */
    void onPushAlarm(PushAlarmBean pushAlarmBean);

    void onDestroy();
}
