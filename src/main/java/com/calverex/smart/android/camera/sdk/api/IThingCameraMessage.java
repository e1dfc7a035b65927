package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

/**
 * The camera SDK's messages of a camera (IThingIPCMsg.createCameraMessage): its message kinds and
 * AI tags, a day's messages by page, the days of a month that hold messages, and deleting.
 */
public interface IThingCameraMessage {

    void queryAlarmDetectionClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback);

    /** The messages from startTime to endTime (seconds) of the given codes, a page from offset. */
    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiCodes,
                                      int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback);

    void getMessageAITags(String devId, IThingResultCallback<List<AITagBean>> callback);

    void queryMotionDaysByMonth(String devId, int year, int month, String timeZoneId, IThingResultCallback<List<String>> callback);

    void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback);

    void destroy();
}
