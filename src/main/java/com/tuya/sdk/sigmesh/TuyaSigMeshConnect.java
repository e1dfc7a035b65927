/*
 * Process-wide SIG Mesh connection entry point: one instance built in the static initializer
 * forwards each instance method to a single TuyaSigMeshConnectImpl and brackets the call with
 * Matrix AppMethodBeat begin and end markers. Connection results reach the caller through
 * ITuyaSigMeshConnectCallback, as onSuccess with a TuyaSigMeshBean or onError with a code and
 * message. Status, proxy node id and proxy MAC address are read straight from the implementation.
 * As the method docs state, sub-device search is meant to start after a successful connection.
 */
package com.tuya.sdk.sigmesh;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.bluemesh.mesh.connect.ITuyaSigMeshConnect;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.presenter.TuyaSigMeshConnectImpl;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * <pre>
 *    desc   : 涂鸦SigMesh连接
 * </pre>
 */
public final class TuyaSigMeshConnect implements ITuyaSigMeshConnect {

    /**
     * Created during class initialization, so the JVM guarantees a single instance and getInstance
     * needs no locking.
     */
    private static final TuyaSigMeshConnect ourInstance;

    static {
        AppMethodBeat.i(35019);
        ourInstance = new TuyaSigMeshConnect();
        AppMethodBeat.o(35019);
    }

    public static TuyaSigMeshConnect getInstance() {
        return ourInstance;
    }

    /**
     * Holds all connection state; since the constructor is private and only the static block calls
     * it, every caller shares this one implementation.
     */
    private final TuyaSigMeshConnectImpl mImpl;

    private TuyaSigMeshConnect() {
        AppMethodBeat.i(35010);
        mImpl = new TuyaSigMeshConnectImpl();
        AppMethodBeat.o(35010);
    }

    /**
     * 开始连接
     */
    @Override
    public void startConnect(SigMeshBean sigMeshBean, ITuyaSigMeshConnectCallback callback) {
        AppMethodBeat.i(35011);
        mImpl.startConnect(sigMeshBean, callback);
        AppMethodBeat.o(35011);
    }

    /**
     * 开始连接
     */
    @Override
    public void startConnect(SigMeshBean sigMeshBean, long duration, ITuyaSigMeshConnectCallback callback) {
        AppMethodBeat.i(35012);
        // Same as the two-argument form but passes the duration through; how it is applied is
        // decided by the implementation.
        mImpl.startConnect(sigMeshBean, duration, callback);
        AppMethodBeat.o(35012);
    }

    /**
     * 停止连接
     */
    @Override
    public void stopConnect() {
        AppMethodBeat.i(35013);
        mImpl.stopConnect();
        AppMethodBeat.o(35013);
    }

    /**
     * 连接成功后，开始搜索子设备
     */
    @Override
    public void startSearch() {
        AppMethodBeat.i(35014);
        mImpl.startSearch();
        AppMethodBeat.o(35014);
    }

    /**
     * 停止搜索子设备
     */
    @Override
    public void stopSearch() {
        AppMethodBeat.i(35015);
        mImpl.stopSearch();
        AppMethodBeat.o(35015);
    }

    /**
     * 连接状态接口
     */
    @Override
    public MeshClientStatusEnum getStatus() {
        AppMethodBeat.i(35016);
        // The result is held in a local so the end marker is recorded before returning; the two
        // getters below follow the same pattern.
        MeshClientStatusEnum status = mImpl.getStatus();
        AppMethodBeat.o(35016);
        return status;
    }

    /**
     * 返回正在连接的mesh里面的代理设备id
     */
    public String getConnectMeshNodeId() {
        AppMethodBeat.i(35017);
        String connectMeshNodeId = mImpl.getConnectMeshNodeId();
        AppMethodBeat.o(35017);
        return connectMeshNodeId;
    }

    /**
     * 返回正在连接的mesh里面的代理设备地址
     */
    public String getConnectMeshMacAddress() {
        AppMethodBeat.i(35018);
        String connectMeshMacAddress = mImpl.getConnectMeshMacAddress();
        AppMethodBeat.o(35018);
        return connectMeshMacAddress;
    }

    /**
     * 连接回调接口
     */
    public interface ITuyaSigMeshConnectCallback {

        /**
         * 成功
         */
        void onSuccess(TuyaSigMeshBean bean);

        /**
         * 失败
         */
        void onError(String code, String error);
    }
}
