package com.calverex.sdk.yu.api;

import com.calverex.sdk.yu.bean.SpaceInfo;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The Yu channel's plug-in, found through PluginManager: it shares the state of the devices this
 * phone reaches directly with the other nodes of the user's Yu channel.
 */
public interface IYuPlugin extends MeshChangeListener {

    void init();

    boolean isReady();

    /** The channel, or null while the user has no Yu product. */
    IYuChannel getMqttChannel();

    boolean isYuOnline(String devId);

    void syncYu();

    void syncYuDevice(String devId);

    void queryOtherNodes(String devId, IYuNodeQueryListener listener);

    void initYuChannelForBusiness(SpaceInfo spaceInfo);

    void enableBusiness();

    void globalEnable(boolean enable);

    /** The product ids whose devices may use the Yu channel (comma separated). */
    void setEnabledPid(String busPids);

    void saveYuDeviceState(String devId, int state, IResultCallback callback);

    void release();
}
