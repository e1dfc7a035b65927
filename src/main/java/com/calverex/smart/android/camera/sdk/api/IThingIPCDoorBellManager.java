package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver;

/** The doorbell calls that this app knows of, by message id, and the observers of their events. */
public interface IThingIPCDoorBellManager {
    ThingDoorBellCallModel generateCallModel(String devId, String type, String messageId, long time, String cid);

    ThingDoorBellCallModel getCallModelByMessageId(String messageId);

    void answerDoorBellCall(String messageId);

    void refuseDoorBellCall(String messageId);

    void hangupDoorBellCall(String messageId);

    void addObserver(FenriRaDoorBellObserver observer);

    void removeObserver(FenriRaDoorBellObserver observer);

    void removeAllObservers();
}
