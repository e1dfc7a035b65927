/*
 * Receives mesh events: lists of online and offline group ids for a mesh, device info updates,
 * removal, status strings, connectivity changes and raw bytes.
 */
package com.calverex.smart.sdk.api.bluemesh;

import java.util.List;

public interface IMeshDevListener {

    void onStatusChanged(List<String> onlineGroupId, List<String> offlineGroupId, String meshId);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);


    void onDpUpdate(String devId, String status, boolean isMesh);

    void onNetworkStatusChanged(String devId, boolean online);

    void onRawDataUpdate(byte[] data);



}
