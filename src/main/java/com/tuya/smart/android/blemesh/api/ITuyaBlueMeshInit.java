package com.tuya.smart.android.blemesh.api;

/**
 * Mesh setup entry; onDestroy releases what initMesh set up.
 */
public interface ITuyaBlueMeshInit {
    /**
     * ble mesh初始化，该mesh不会删除
     * 注意：没有mesh服务，无法配网
     * 该接口也有有手势开关deviceId绑定的用法
     * Mesh initialization. This mesh will not be deleted
     * @param meshId mesh的mac地址
     */
    void initMesh(String meshId);
    /**
     * Call when done with the mesh to release this object.
     */
    void onDestroy();
}
