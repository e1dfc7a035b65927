/*
 * Camera that is reached through a parent station device. A createDevice overload resolves the
 * parent from the home data cache, takes the product id and local key from that parent, and
 * registers a station camera natively. A createDevice call has to come before connect, because
 * connect hashes the password with the parent's local key and needs mDid. Native creation and
 * connection are queued on P2PThreadManager keyed by this instance, and the
 * OperationDelegateCallBack is called from inside the queued task, with sessionId kept for later
 * calls.
 */
package com.tuya.smart.camera.ipccamerasdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.CameraNetworkUtils;
import unnamed.CameraPasswordHasher;
import com.calverex.smart.camera.utils.L;
import unnamed.P2PThreadManager;

/**
 * Keeps the class and its name through code shrinking.
 */
@Keep

public class IPCTuyaStationP2PCamera extends IPCTuyaP2PCamera {
    /**
     * Station that owns this camera; set by createDevice and the source of mPid and mLocalkey.
     */
    public DeviceBean mParentDevice;
    public static final String TAG = "IPCTuyaStationP2PCamera";
    /**
     * Node id of the sub-device, passed with mDid and parentDid to createStationCameraV1.
     */
    public String nodeId;
    /**
     * Device id of the parent; in the ConfigCameraBean path it is the sub-device's mesh id.
     */
    public String parentDid;


    /**
     * Every check below reports code 10001 and returns before native init. Only once every lookup
     * succeeds are the parent's fields copied and the creation task queued.
     */
    @Override
    public void createDevice(final OperationDelegateCallBack callback, ConfigCameraBean configCameraBean) {
        mBean = configCameraBean;
        if (mBean == null) {
            L.info(TAG, "ConfigCameraBean is null.");
            if (callback != null) {
                callback.onFailure(0, 0, Integer.parseInt("10001"));
            }
            return;
        }
        mDid = mBean.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDid);
        // An unknown device is reported as a failure, like the other checks here.
        if (deviceBean == null) {
            if (callback != null) {
                callback.onFailure(0, 0, Integer.parseInt("10001"));
            }
            return;
        }
        // The mesh id names the parent, so a device without one cannot be created as a station
        // camera.
        parentDid = deviceBean.getMeshId();
        if (parentDid == null) {
            L.info(TAG, " did is not null, please review your code  !!! ");
            if (callback != null) {
                callback.onFailure(0, 0, Integer.parseInt("10001"));
            }
            return;
        }
        nodeId = deviceBean.getNodeId();
        mParentDevice = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentDid);
        if (mParentDevice == null) {
            L.info(TAG, " mParentDevice is not null, please review your code  !!! ");
            if (callback != null) {
                callback.onFailure(0, 0, Integer.parseInt("10001"));
            }
            return;
        }
        // Product id and local key come from the parent, not from the sub-device, so connect
        // hashes the password with the parent's key.
        mPid = mParentDevice.getProductId();
        mLocalkey = mParentDevice.getLocalKey();
        mInitString = mBean.getInitString();
        mP2PType = mBean.getP2pType();
        localId = mBean.getLocalId();
        // initNativeOnce runs synchronously, so native setup is done before the creation task is
        // queued.
        initNativeOnce(mInitString, mP2PType, localId);
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                L.info(TAG, "createDevice " + System.identityHashCode(IPCTuyaStationP2PCamera.this) + " IPCTuyaP2PCamera " + IPCTuyaStationP2PCamera.this + " Thread " + Thread.currentThread().getName());
                // A non-negative return counts as success; a negative value is passed as the error
                // code to onFailure.
                int rt = TuyaCameraSDK.createStationCameraV1(mDid, nodeId, parentDid, mPid, IPCTuyaStationP2PCamera.this, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                if (callback != null) {
                    if (rt >= 0) {
                        callback.onSuccess(0, 0, "");
                    } else {
                        callback.onFailure(0, 0, rt);
                    }
                }
            }
        });
    }


    /**
     * arr holds did, parentDid, localId and nodeId at indices 0 to 3, so it needs at least four
     * entries. Failures here report code 0 instead of 10001, and native init gets an empty init
     * string.
     */
    @Override
    public void createDevice(final OperationDelegateCallBack callback, final int type, String... arr) {
        localId = arr[2];
        parentDid = arr[1];

        if (parentDid == null) {
            L.warn(TAG, " did is not null, please review your code  !!! ");
            if (callback != null) {
                callback.onFailure(0, 0, 0);
            }
            return;
        }
        mParentDevice = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentDid);
        if (mParentDevice == null) {
            L.warn(TAG, " mParentDevice is not null, please review your code  !!! ");
            if (callback != null) {
                callback.onFailure(0, 0, 0);
            }
            return;
        }
        mLocalkey = mParentDevice.getLocalKey();
        mPid = mParentDevice.getProductId();
        // mDid and nodeId are assigned only after the parent lookup succeeds, so an early return
        // leaves their earlier values in place.
        mDid = arr[0];
        nodeId = arr[3];
        initNativeOnce("", type, localId);

        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                int rt = TuyaCameraSDK.createStationCameraV1(mDid, nodeId, parentDid, mPid, IPCTuyaStationP2PCamera.this, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                if (callback != null) {
                    if (rt >= 0) {
                        callback.onSuccess(0, 0, "");
                    } else {
                        callback.onFailure(0, 0, rt);
                    }
                }
            }
        });
    }

    /**
     * args needs at least six entries. args[1] is hashed as the password, args[3] is the token
     * (null becomes empty) and args[5] is the trace id.
     */
    @Override
    public void connect(final OperationDelegateCallBack callback, final String... args) {
        L.info(TAG, "connect start ... ");
        // A null args or a null args[1] fails with code 10001, reporting the current sessionId.
        if (args == null || args[1] == null) {
            if (callback != null) {
                callback.onFailure(sessionId, 0, Integer.parseInt("10001"));
            }
            return;
        }
        token = args[3] == null ? "" : args[3];
        // The hash input joins password and key with "||", so password p and key k hash the string
        // "p||k".
        mPwd = CameraPasswordHasher.hash(args[1] + "||" + mLocalkey);
        clientTraceId = args[5];
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // With no created device the task returns without calling the callback.
                if (mDid == null) {
                    return;
                }
                // An empty trace id becomes "invalid", so the native call always gets a non-empty
                // string.
                if (TextUtils.isEmpty(clientTraceId)) {
                    clientTraceId = "invalid";
                }
                sessionId = TuyaCameraSDK.connect_v3(mDid, "admin", mPwd, token, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                // Audio parameters are requested before success is reported.
                if (sessionId >= 0) {
                    getAudioParams();
                    if (callback != null) {
                        callback.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    if (callback != null) {
                        // The negative native result stays in sessionId and is passed to onFailure
                        // as the first argument, with -1 as the error code.
                        callback.onFailure(sessionId, 0, -1);
                    }
                }
            }
        });
    }

    /**
     * Reads the password, token, LAN flag, P2P type, trace id and skills from the bean stored by
     * createDevice(ConfigCameraBean). It hashes the password in the same "password||localkey" form
     * as the other connect.
     */
    @Override
    public void connect(final OperationDelegateCallBack callback) {
        if (mBean == null) {
            if (callback != null) {
                callback.onFailure(sessionId, 0, Integer.parseInt("10001"));
            }
            return;
        }
        String password = mBean.getPassword();
        mP2PType = mBean.getP2pType();
        token = mBean.getToken();
        isLan = mBean.isLan();
        mPwd = CameraPasswordHasher.hash(password + "||" + mLocalkey);
        clientTraceId = mBean.getClientTraceId();
        skills = mBean.getSkill();
        P2PThreadManager.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // The current network type is given to the native layer before each attempt.
                TuyaCameraSDK.setCurrNetType(CameraNetworkUtils.getNetworkType(ThingSdk.getApplication()));
                L.warn(TAG, "connect " + System.identityHashCode(IPCTuyaStationP2PCamera.this) + " IPCTuyaP2PCamera " + IPCTuyaStationP2PCamera.this + " Thread " + Thread.currentThread().getName());
                if (mDid == null) {
                    return;
                }
                // A connect that starts while another is in progress returns at once without
                // calling its callback.
                if (isConnecting) {
                    return;
                }
                isConnecting = true;

                if (TextUtils.isEmpty(clientTraceId)) {
                    clientTraceId = "invalid";
                }
                // Type 2 connects using the init string; type 4 picks the LAN or the remote
                // variant by isLan, and both variants pass the token and skills.
                if (2 == mP2PType) {
                    sessionId = TuyaCameraSDK.connect_v2(mDid, "admin", mPwd, mInitString, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                } else if (4 == mP2PType) {
                    if (isLan) {
                        sessionId = TuyaCameraSDK.connectByLanModeE(mDid, "admin", mPwd, token, skills, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                        L.info(TAG, "connectByLanModeE sessionId: " + sessionId);
                    } else {
                        sessionId = TuyaCameraSDK.connect_v3E(mDid, "admin", mPwd, token, skills, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                        L.info(TAG, "connect_v3E sessionId: " + sessionId);
                    }
                }
                // isConnecting is cleared before the result is reported, so a callback may start a
                // new connect.
                isConnecting = false;
                if (sessionId >= 0) {
                    getAudioParams();
                    L.info(TAG, "connect success ... ");
                    if (callback != null) {
                        callback.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    L.info(TAG, "connect failure ... " + sessionId);
                    if (callback != null) {
                        callback.onFailure(sessionId, 0, -1);
                    }
                }
            }
        });
    }

}
