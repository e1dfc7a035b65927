/*
 * Connects to a Bluetooth mesh and controls scanning through one eagerly created instance. Every
 * operation goes straight to a single MeshConnector. Callers receive results through
 * ITuyaBlueMeshConnectCallback, which reports either a connect result or an error code and
 * message.
 */
package com.tuya.smart.bluemesh.mesh;

import com.tuya.smart.bluemesh.mesh.connect.ITuyaBlueMeshConnect;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import unnamed.MeshConnectResult;
import unnamed.MeshConnector;

public class TuyaBlueMeshConnect implements ITuyaBlueMeshConnect {
    private static final TuyaBlueMeshConnect instance = new TuyaBlueMeshConnect();
    /**
     * The single instance holds this connector for the life of the process, so connection state
     * and the current mesh id are shared by every caller.
     */
    private final MeshConnector meshConnector = new MeshConnector();

    public static TuyaBlueMeshConnect getInstance() {
        return instance;
    }

    private TuyaBlueMeshConnect() {
    }

    @Override
    public void connect(BlueMeshBean meshBean, ITuyaBlueMeshConnectCallback callback) {
        meshConnector.connect(meshBean, callback);
    }

    @Override
    public void disconnect() {
        meshConnector.disconnect();
    }

    @Override
    public void stopScan() {
        meshConnector.stopScan();
    }

    @Override
    public void startScan() {
        meshConnector.startScan();
    }

    @Override
    public String getCurrentMeshId() {
        return meshConnector.getCurrentMeshId();
    }

    public interface ITuyaBlueMeshConnectCallback {
        void onConnected(MeshConnectResult param);

        void onConnectError(String errorCode, String errorMsg);
    }
}
