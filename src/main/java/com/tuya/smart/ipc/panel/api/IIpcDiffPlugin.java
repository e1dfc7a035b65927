/*
 * Declares the camera-panel services a platform plugin supplies. These cover P2P object creation,
 * the SDK inside instance, message-centre cache checks, full-link logging and trace IDs, album
 * notification, task execution and image-cache eviction.
 */
package com.tuya.smart.ipc.panel.api;

import android.content.Context;

import com.tuya.smart.android.camera.sdk.api.ITuyaIPCInside;

public interface IIpcDiffPlugin {

    int transformType(int type);

    //camera p2p
    Object createCameraP2P(int transport, String devId);

    /**
     * The context-taking overload lets an implementation tie the device's registration to that
     * context's lifecycle.
     */
    Object createCameraP2P(Context context, int transport, String devId);

    // 获取sdk inside 能力接口实例
    ITuyaIPCInside getInsideInstance();

    // 判断过去消息中心是否存在
    boolean ifMsgExist(String devId, String msgId, String templateId);

    // 增加消息中心缓存
    void addCacheMessage(String devId, String msgId, String templateId);

    void sendConnectFullLinkLog(String devId, String reqId, Object cameraP2P, String cid, String p2pType);

    String notifyAlbum(Context context, String fileName, String dirName);

    void execute(Runnable runnable);

    String getClientTraceId(String devId);

    String getConnectTraceId(String devId);

    void frescoEvictFromCache(String filePath);
}
