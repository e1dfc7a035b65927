package com.tuya.smart.android.sweeper;

import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * The sweeper API that the sweeper plug-in hands out: the cloud store of a sweeper's map files,
 * its current map and route, and the channel on which the sweeper reports new map files.
 */
public interface ITuyaSweeper {

    /** Fetches the device's cloud store config; its success answers the config as JSON. */
    void updateCloudConfig(String devId, ITuyaCloudConfigCallback callback);

    /** The address of a file in the cloud store, or null while no config is held. */
    String getCloudFileUrl(String bucket, String path);

    void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback);

    void startConnectSweeperDataChannel(ITuyaSweeperDataListener listener);

    void onDestroy();
}
