package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's message settings: the do-not-disturb switch and its timed rules (times as "HH:mm",
 * device ids and repeat days as strings), and the privacy authorisations.
 */
public interface IThingMessage {

    void setDeviceDNDSetting(boolean open, IThingDataCallback<Boolean> callback);

    void getDeviceDNDSetting(IThingDataCallback<Boolean> callback);

    void getAllDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, IThingDataCallback<Long> callback);

    void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, String loops, IThingDataCallback<Long> callback);

    void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String devIds, String loops, IThingDataCallback<Boolean> callback);

    void removeDNDWithTimerId(long timerId, IThingDataCallback<Boolean> callback);

    /** The devices that a do-not-disturb period can name, in groups. */
    void getDNDDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    /** Drops the answers of the calls still running. */
    void cancelAll();

    void getPrivacyAuthorizationStatus(AuthorizationType type, IThingDataCallback<PrivacyAuthorizationBean> callback);

    void updatePrivacyAuthorizationStatus(Map<AuthorizationType, Boolean> statusMap, IResultCallback callback);

    /** The keys of messages' encrypted pictures, one a message asked. */
    void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests, IThingDataCallback<List<MessageEncryptImageKeyBean>> callback);
}
