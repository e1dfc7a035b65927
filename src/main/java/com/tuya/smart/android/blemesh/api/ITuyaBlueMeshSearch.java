package com.tuya.smart.android.blemesh.api;

/**
 * 嵌入式设备设备配网时的配网服务，搜索监听用这个
 * Embedded device device distribution network distribution service, search listening with this
 */
public interface ITuyaBlueMeshSearch {
    /**
     * Starts scanning for devices to add to the mesh.
     */
    void startSearch();
    /**
     * Stops the scan; results already found remain valid.
     */
    void stopSearch();
}
