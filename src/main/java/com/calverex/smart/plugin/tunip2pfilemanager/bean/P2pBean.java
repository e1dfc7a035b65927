/*
 * Carries the state of a P2P file operation for one device: the device id and file path, a handle,
 * a connecting flag, a trace id, the file-transfer interface and proxy, and a pair of plugin
 * channel callbacks for success and failure. Each field is set and read through plain accessors
 * with no checks or synchronization, so any code that shares an instance across threads must
 * coordinate access itself.
 */
package com.calverex.smart.plugin.tunip2pfilemanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.plugin.tunip2pfilemanager.p2p.ThingP2pFileTransProxy;

public class P2pBean {
    /**
     * Starts at -1 until setHandle stores a value, so a read before then returns -1 rather than 0.
     */
    private int handle = -1;
    private String deviceId;
    private String filePath;

    private ThingP2pFileTransInterface p2pFileTransfer;
    // 正在连接
    private boolean isConnecting;
    private String traceId;
    private ThingP2pFileTransProxy p2pFileTransProxy;
    /**
     * The success and fail callbacks are stored separately and exposed as getSuccessCallback and
     * getFailCallback; both are null until their setters run.
     */
    private ITUNIChannelCallback<ThingPluginResult> success;
    private ITUNIChannelCallback<ThingPluginResult> fail;

    public ThingP2pFileTransProxy getP2pFileTransProxy() {
        return p2pFileTransProxy;
    }

    public ITUNIChannelCallback<ThingPluginResult> getSuccessCallback() {
        return success;
    }

    public ITUNIChannelCallback<ThingPluginResult> getFailCallback() {
        return fail;
    }

    public void setP2pFileTransProxy(ThingP2pFileTransProxy p2pFileTransProxy) {
        this.p2pFileTransProxy = p2pFileTransProxy;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public void setP2pFileTransfer(ThingP2pFileTransInterface p2pFileTransfer) {
        this.p2pFileTransfer = p2pFileTransfer;
    }

    public int getHandle() {
        return handle;
    }

    public ThingP2pFileTransInterface getP2pFileTransfer() {
        return p2pFileTransfer;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSuccessCallback(ITUNIChannelCallback<ThingPluginResult> success) {
        this.success = success;
    }

    public void setFailCallback(ITUNIChannelCallback<ThingPluginResult> fail) {
        this.fail = fail;
    }
}
