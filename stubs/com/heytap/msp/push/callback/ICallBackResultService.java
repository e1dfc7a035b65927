// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId, String packageName, String data);

    void onUnRegister(int responseCode, String packageName, String data);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onError(int errorCode, String message, String packageName, String data);
}
