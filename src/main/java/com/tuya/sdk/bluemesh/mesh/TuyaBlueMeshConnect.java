/*
 * Exposes mesh connection and search as one shared object that forwards every call, unchanged, to
 * a single implementation instance. Callers get the object from getInstance and then start or stop
 * connecting and searching, or query the status, node ID and MAC address. All of these calls act
 * on the same mImpl, so they share one connection state.
 */
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.bluemesh.mesh.connect.ITuyaBlueMeshConnect;
import com.tuya.sdk.bluemesh.mesh.presenter.TuyaBlueMeshConnectImpl;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.calverex.smart.sdk.bean.BlueMeshBean;

/**
 * 蓝牙设备网络连接实现类
 */
final public class TuyaBlueMeshConnect implements ITuyaBlueMeshConnect {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final TuyaBlueMeshConnect ourInstance = new TuyaBlueMeshConnect();

    private final TuyaBlueMeshConnectImpl mImpl;

    public static TuyaBlueMeshConnect getInstance() {
        return ourInstance;
    }

    /**
     * Private, so mImpl is built exactly once for the whole process.
     */
    private TuyaBlueMeshConnect() {
        mImpl = new TuyaBlueMeshConnectImpl();
    }

    @Override
    public void startConnect(BlueMeshBean bean, ITuyaBlueMeshConnectCallback callback) {
        mImpl.startConnect(bean, callback);
    }

    @Override
    public void startConnect(BlueMeshBean bean, long timeOut, ITuyaBlueMeshConnectCallback callback) {
        mImpl.startConnect(bean, timeOut, callback);
    }

    @Override
    public void stopConnect() {
        mImpl.stopConnect();
    }

    @Override
    public void startSearch() {
        mImpl.startSearch();
    }

    @Override
    public void stopSearch() {
        mImpl.stopSearch();
    }

    @Override
    public MeshClientStatusEnum getStatus() {
        return mImpl.getStatus();
    }

    /**
     * 获取当前连接的BLE设备ID
     */
    public String getConnectMeshNodeId() {
        return mImpl.getConnectMeshNodeId();
    }

    /**
     * 获取当前连接的BLE设备MAC地址
     */
    public String getConnectMeshMacAddress() {
        return mImpl.getConnectMeshMacAddress();
    }

    /**
     * Results arrive either as a bean on success or as a code and message string pair on error.
     */
    public interface ITuyaBlueMeshConnectCallback {
        void onSuccess(TuyaBlueMeshBean blueMeshBean);

        void onError(String code, String error);
    }
}
