/*
 * Adds Bluetooth mesh sub-devices to an existing mesh. It wraps a local activator built from the
 * builder's origin and target mesh credentials, and acts as that activator's proxy for the cloud
 * steps. The activator calls registCustomCodeForFetchNodeId to get a mesh address (from the cloud
 * first, otherwise a random free local one) and registCustomCodeForFinale to register the device
 * with the cloud. Progress comes back through mLocalActivatorListener. mSparseArray holds the
 * addresses already taken and must be filled by startActivator or initSparseArray before a local
 * address is picked; devMap keeps the cloud DeviceBean per MAC, and logMap gathers one event
 * record per attempt.
 */
package com.tuya.sdk.bluemesh.mesh.model;

import android.util.SparseBooleanArray;

import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.local.TuyaMeshLocalSdk;
import com.tuya.sdk.bluemesh.local.activator.IBlueMeshLocalActivatorListener;
import com.tuya.sdk.bluemesh.local.activator.ITuyaLocalActivator;
import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.tuya.sdk.bluemesh.local.builder.MeshLocalConfigBuilder;
import com.tuya.sdk.bluemesh.local.proxy.CustomCodeForFetchMeshTokenCallback;
import com.tuya.sdk.bluemesh.local.proxy.CustomCodeForFetchNodeIdCallback;
import com.tuya.sdk.bluemesh.local.proxy.CustomCodeForFinaleCallback;
import com.tuya.sdk.bluemesh.local.proxy.MeshActivatorProxy;
import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.bluemesh.mesh.utils.MeshLogServiceUtil;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaBlueMeshActivatorImpl2 implements MeshActivatorProxy, IThingBlueMeshActivator {
    private static final String TAG = "TuyaBlueMeshActivatorImpl";

    protected final ITuyaBlueMeshActivatorListener mListener;
    protected final IThingBlueMesh mTuyaBlueMesh;
    protected MeshBusiness mMeshBusiness;
    /**
     * Keys are mesh addresses; a true value means the address is taken and will not be handed out
     * locally.
     */
    protected SparseBooleanArray mSparseArray;

    protected ITuyaLocalActivator mActivator;
    protected ThingBlueMeshActivatorBuilder mTuyaActivatorBuilder;
    protected BlueMeshBean mBlueMeshBean;
    /**
     * MAC address to the DeviceBean returned by cloud registration, emptied at each start so
     * results from earlier runs are not returned.
     */
    protected Map<String, DeviceBean> devMap = new HashMap<>();

    /**
     * Fields of one activation event, reset by step 210025 and completed on success or in
     * dealFailLog.
     */
    HashMap logMap = new HashMap();



    /**
     * The local activator is built first, and its listener is the field initializer
     * mLocalActivatorListener, which Java has already assigned by the time the constructor body
     * runs.
     */
    public TuyaBlueMeshActivatorImpl2(ThingBlueMeshActivatorBuilder blueMeshSubActivatorBuilder) {
        this.mTuyaActivatorBuilder = blueMeshSubActivatorBuilder;
        this.mBlueMeshBean = mTuyaActivatorBuilder.getBlueMeshBean();
        this.mListener = mTuyaActivatorBuilder.getTuyaBlueMeshActivatorListener();

        initLocalActivator();
        mMeshBusiness = new MeshBusiness();
        mTuyaBlueMesh = new TuyaCloudBlueMeshDevice(mBlueMeshBean.getMeshId());
    }

    protected void initLocalActivator() {
        mActivator = TuyaMeshLocalSdk.newTuyaLocalSubActivator(
            new MeshLocalConfigBuilder()
                .setOriginMeshName(mTuyaActivatorBuilder.getMeshOriginName())
                .setOriginMeshPassword(mTuyaActivatorBuilder.getMeshOriginPassword())
                .setTargetMeshName(mBlueMeshBean.getName())
                .setTargetMeshPassword(mBlueMeshBean.getPassword())
                .setTimeOut(mTuyaActivatorBuilder.getTimeOut())
                .setSearchDeviceBeans(mTuyaActivatorBuilder.getSearchDeviceBeans())
                .setListener(mLocalActivatorListener));
    }

    @Override
    public void startActivator() {
        // The used-address table is built only on the first start, from the locally cached device
        // list of this mesh; later starts keep the addresses marked during earlier runs.
        if (mSparseArray == null) {
            List<DeviceBean> list = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getMeshDeviceList(mBlueMeshBean.getMeshId());
            initSparseArray(list);
        }
        devMap.clear();
        // Passes this object as the MeshActivatorProxy, so the activator can reach the
        // registCustomCode methods below.
        mActivator.startActivator(this);
    }

    @Override
    public void stopActivator() {
        mActivator.stopActivator();
    }

    IBlueMeshLocalActivatorListener mLocalActivatorListener = new IBlueMeshLocalActivatorListener() {
        @Override
        public void onStepMessage(SearchDeviceBean searchDeviceBean, String step) {
            switch (step) {
                case "20014":
                    // Marks the device's mesh address as taken, so getLocalDeviceAddress will not
                    // offer it again while this object lives.
                    mSparseArray.put(searchDeviceBean.getMeshAddress(), true);
                    break;
                case "210025":
                    // Starts a fresh log record; the begin time is in seconds since the epoch,
                    // matching the endTime written on success or failure.
                    logMap.clear();
                    logMap.put("type", "ble_config_bluemesh");
                    logMap.put("beginTime", String.valueOf(System.currentTimeMillis() / 1000));
            }
        }


        @Override
        public void onSuccess(SearchDeviceBean searchDeviceBean) {
            logMap.put("result", "success");
            logMap.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
            MeshLogServiceUtil.event("e6b5236772babeeddbe2f95e5b760eae", logMap);
            if (mListener != null) {
                // A null bean gives an empty MAC and a null device; otherwise the bean stored by
                // the finale step is looked up by MAC, and is null if none was stored.
                mListener.onSuccess(searchDeviceBean != null ? searchDeviceBean.getMacAdress() : "", searchDeviceBean != null ? devMap.get(searchDeviceBean.getMacAdress()) : null);
            }
        }

        @Override
        public void onError(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg) {
            // The failure event is sent before the caller's listener hears of the error.
            dealFailLog(searchDeviceBean, errorCode, errorMsg);
            if (mListener != null) {
                mListener.onError(searchDeviceBean != null ? searchDeviceBean.getMacAdress() : "", errorCode, errorMsg);
            }
        }

        @Override
        public void onFinish() {
            if (mListener != null) {
                mListener.onFinish();
            }
            // The local activator is stopped only after the listener has been told the run is
            // over.
            stopActivator();
        }
    };

    /**
     * Maps the error code to a step label for the failure event; codes that are not listed leave
     * the step empty. The event reuses logMap, so beginTime from step 210025 is sent together with
     * endTime, result, step and errorMsg. For example, code 210026, raised when cloud registration
     * fails below, is logged with step mesh_register.
     */
    private void dealFailLog(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg) {
        String step = "";
        switch (errorCode) {
            case "20011":
                step = "mesh_login";
                break;
            case "20013":
                step = "mesh_auth_key_get";
                break;
            case "20017":
                step = "mesh_reset_network";
                break;
            case "20015":
                step = "mesh_reset_node_id";
                break;
            case "20020":
                step = "mesh_exception";
                break;
            case "20019":
                step = "ble_connect";
                break;
            case "20021":
                step = "mesh_timeout";
                break;
            case "210026":
                step = "mesh_register";
                break;
            case "210027":
                step = "mesh_node_id_get";
                break;

        }
        logMap.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
        logMap.put("result", "failure");
        logMap.put("step", step);
        logMap.put("errorMsg", errorMsg);
        MeshLogServiceUtil.event("e6b5236772babeeddbe2f95e5b760eae", logMap);
    }

    @Override
    public void registCustomCodeForFetchMeshToken(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean, CustomCodeForFetchMeshTokenCallback codeForFetchMeshTokenCallback) {

    }

    @Override
    public void registCustomCodeForFinale(final SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean, String networkName, final CustomCodeForFinaleCallback codeForFinaleCallback) {
        // The version and the product id, converted from bytes to an ASCII string, are sent with
        // the node id, which is the mesh address turned into a hex string by ByteUtils.intToHex.
        String vid = searchDeviceBean.getVersion();
        String proId = ByteUtils.byteToAsciiString(searchDeviceBean.getProductId());
        String nodeId = ByteUtils.intToHex(searchDeviceBean.getMeshAddress());
        L.d(TAG, "nodeId: " + nodeId + " md5:" + authKeyUUIDBean.getMd5AuthKey());

        // Registers the device with the cloud under this mesh, using the UUID and MD5 auth key
        // from authKeyUUIDBean.
        mTuyaBlueMesh.addSubDev(authKeyUUIDBean.getUuid(), nodeId, authKeyUUIDBean.getMd5AuthKey(),proId,vid,new IAddSubDevCallback() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                L.d(TAG, "addNodeIdToCloud onSuccess");
                // Stored before onComplete, so the bean is already in devMap when the activator
                // learns that this step finished.
                devMap.put(searchDeviceBean.getMacAdress(), deviceBean);
                new MeshBusiness().gwLocationUpdate(deviceBean.getDevId());
                MeshLogServiceUtil.activateEvent(deviceBean.getDevId());
                codeForFinaleCallback.onComplete();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "addNodeIdToCloud onError:" + errorCode + "  " + errorMsg);
                // Any cloud failure is reported as 210026, which dealFailLog logs as
                // mesh_register; the cloud's own error code is dropped and only its message is
                // kept.
                codeForFinaleCallback.onError("210026", errorMsg);
            }
        });
    }

    @Override
    public void registCustomCodeForFetchNodeId(final SearchDeviceBean searchDeviceBean, final CustomCodeForFetchNodeIdCallback codeForFetchNodeIdCallback) {
        // Asks the cloud for a free node id in this mesh before trying anything locally.
        mMeshBusiness.getMeshDeviceNodeId(mBlueMeshBean.getMeshId(), new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Integer o, String s) {
                // Only when the cloud reports that no node id is left does the code fall back to a
                // random address that mSparseArray does not mark. Any other failure ends with
                // 210027 and the cloud's message.
                if ("NO_AVAILABLE_NODE_ID".equals(businessResponse.getErrorCode())) {
                    int address = getLocalDeviceAddress();
                    if (address == -1) {
                        // -1 means every address from 1 to 254 is already marked as taken.
                        codeForFetchNodeIdCallback.onError("210027", "mesh address already full");
                    } else {
                        codeForFetchNodeIdCallback.notifyCompleteNodeId(address);
                    }
                } else {
                    codeForFetchNodeIdCallback.onError("210027", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Integer address, String s) {
                L.d(TAG, "meshAddress: " + searchDeviceBean.getMacAdress() + "   deviceAddress:" + address);
                codeForFetchNodeIdCallback.notifyCompleteNodeId(address);
            }
        });
    }

    /**
     * Collects every address from 1 to 254 (the loop stops before 0xff) that mSparseArray does not
     * mark, then picks one of them at random. SparseBooleanArray.get returns false for absent
     * keys, so unmarked addresses count as free. Example: with 1, 2 and 3 taken, 251 candidates
     * remain, and nextDouble() * 251 truncated gives an index from 0 to 250. Returns -1 when no
     * address is free.
     */
    private int getLocalDeviceAddress() {
        L.e(TAG, "getLocalDeviceAddress");
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 0xff; i++) {
            if (!mSparseArray.get(i)) {
                list.add(i);
            }
        }
        if (list.size() == 0) {
            return -1;
        }

        return list.get((int) (new SecureRandom().nextDouble() * list.size()));
    }

    /**
     * Marks the node id of each listed device as a used address; a null list gives an empty table.
     * The capacity is at least 10, so 3 devices still reserve 10 slots. A node id that
     * ByteUtils.hexToInt rejects with a NumberFormatException is skipped, which leaves its address
     * free.
     */
    public void initSparseArray(List<DeviceBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        int count = list.size();
        mSparseArray = new SparseBooleanArray(count < 10 ? 10 : count);
        for (DeviceBean bean : list) {
            try {
                int address = ByteUtils.hexToInt(bean.getNodeId());
                mSparseArray.put(address, true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }
}
