package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import androidx.annotation.Keep;

/**
 * onFailure takes errCode first, unlike onSuccess, so check the argument order when implementing.
 */
@Keep
public interface OperationCallBack {

    /**
     * @param dataCallId 回调ID
     * @param type       消息类型
     * @param errCode    错误码
     * @param userData   请求调用方传入的用户数据
     */
    void onFailure(int errCode, int dataCallId, int type, Object userData);

    /**
     * @param dataCallId  回调ID
     * @param type        消息类型
     * @param jsonData    文件列表
     * @param requestData 请求调用方传入的用户数据
     */
    void onSuccess(int dataCallId, int type, String jsonData, Object requestData);
}
