/*
 * Adds a group of scanned SIG mesh devices to a mesh in one batch through a single BLE connection,
 * then registers each one with the cloud. It first asks the server for one node id per device and
 * stores them as mesh addresses, then connects to the first device, sets up a local transport with
 * the default keys, negotiates MTU and enables notifications. Fast provisioning then runs in four
 * steps driven by mHandler delays and timeout runnables: assign each device its address in turn,
 * broadcast the real network data, collect confirmations with retries, and broadcast a
 * network-parameter update. Incoming notifications are decrypted and dispatched to the step-1 and
 * step-3 handlers, which move the process forward.
 */
package com.tuya.sdk.sigmesh.fast;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.MtuConfigAction;
import com.tuya.sdk.sigmesh.action.SigMeshNotificationAction;
import com.tuya.sdk.sigmesh.action.TuyaFastConfirmProvisionAction;
import com.tuya.sdk.sigmesh.action.TuyaFastProvisionDataAction;
import com.tuya.sdk.sigmesh.action.TuyaFastSetAddressAction;
import com.tuya.sdk.sigmesh.action.TuyaFastUpdateNetParamAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.sigmesh.provisioner.fast.FastConfirmProvisionState;
import com.tuya.sdk.sigmesh.provisioner.fast.FastSetAddressModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.blemesh.utils.BlueMeshUtils;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SigMeshBatchActivatorImpl extends SigMeshBatchActivatorBase implements IConnectAndLoginListener {
    /**
     * Hex key used with DEFAULT_APP_KEY to set up the local transport after connecting; every
     * fast-provision action is sent under DEFAULT_APP_KEY, and the mesh's own keys are only sent
     * as the step-2 payload.
     */
    private static String DEFAULT_NET_KEY = "YOUR_DEFAULT_NET_KEY_HEX";
    private static String DEFAULT_APP_KEY = "YOUR_DEFAULT_APP_KEY_HEX";
    private SigMeshBean sigMeshBean;
    private static final String TAG = "SigMeshBatchActivatorIm";
    private MeshTransport mDefaultMeshTransport;
    private SigMeshFastParseModel parseModel;
    protected final IThingBlueMesh mTuyaBlueMesh;
    /**
     * Milliseconds to wait for step-3 confirmations before the confirm timeout fires.
     */
    private static final int WAIT_TIME = 6000;
    /**
     * Step-1 wait per address assignment: 6000 + 4000 = 10000 ms.
     */
    private static final int STEP1_WAIT_TIME = WAIT_TIME + 4000;

    private ConnectSigMesh mConnectMesh;
    /**
     * MAC of the device the phone is connected to; every action is sent through it.
     */
    private String mConnectedAddress = null;


    private List<SigMeshSearchDeviceBean> groupDeviceBeans;//成组的设备信息集合
    /**
     * Step-1 cursor over itemList; null means step 1 has not yet picked a device.
     */
    private ProvisionItem currentItem = null;

    private TuyaFastProvisionDataAction fastProvisionDataAction;

    private TuyaFastConfirmProvisionAction confirmProvisionAction;

    private TuyaFastUpdateNetParamAction updateNetParamAction;
    private MeshBusiness meshBusiness;

    private List<ProvisionItem> itemList;//成组的设备信息集合


    /**
     * Registration outcomes for the current group; onResult compares their combined size with
     * registerSum.
     */
    private CopyOnWriteArrayList<DeviceBean> successBeans = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<SigMeshSearchDeviceBean> errorBeans = new CopyOnWriteArrayList<>();

    /**
     * Number of devices that passed both step 1 and step 3, i.e. how many registration callbacks
     * onResult waits for.
     */
    private int registerSum = 0;

    /**
     * Set once step 4 begins so that late confirmations cannot start step 4 a second time.
     */
    private boolean isStep4Started = false;
    
    public SigMeshBatchActivatorImpl(SigMeshBean sigMeshBean, List<SigMeshSearchDeviceBean> groupDeviceBeans) {
        super(groupDeviceBeans);
        this.sigMeshBean = sigMeshBean;
        meshBusiness = new MeshBusiness();
        mConnectMesh = new ConnectSigMesh(this);
        parseModel = new SigMeshFastParseModel();
        // Cloud-side mesh handle bound to this mesh id; registToCloud adds each sub-device through
        // it.
        mTuyaBlueMesh = new TuyaCloudBlueMeshDevice(sigMeshBean.getMeshId());
    }


    @Override
    void startBatchActivator(List<SigMeshSearchDeviceBean> beanList) {
        // An empty or null group has nothing to provision, so the group is reported finished right
        // away.
        if (beanList == null || beanList.size() == 0) {
            onGroupFinish();
            return;
        }
        // Clears the outcomes and step-1 cursor from any earlier group so each run starts fresh.
        groupDeviceBeans = beanList;
        successBeans.clear();
        errorBeans.clear();
        currentItem = null;
        getNodeIdFromServer();
    }


    @Override
    void stopBatchActivator() {
        if (mConnectMesh != null) {
            mConnectMesh.onDestroy();
        }
    }

    private void getNodeIdFromServer() {
        //1、获取nodeId
        int size = groupDeviceBeans.size();
        // Asks the server for exactly one node id per device in the group.
        meshBusiness.getSigMeshNodeId(sigMeshBean.getMeshId(), size, new Business.ResultListener<ArrayList<Integer>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Integer> nodeIds, String apiName) {
                L.i(TAG, "----prepare1----getNodeIdFromServer onFailure code = " + bizResponse.getErrorCode() + ",msg = " + bizResponse.getErrorMsg());
                if (isActivatorCancel()) {
                    return;
                }
                onGroupFail(groupDeviceBeans, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Integer> nodeIds, String apiName) {
                if (isActivatorCancel()) {
                    return;
                }
                // A short list cannot give every device an address, so the whole group fails.
                if (nodeIds.size() != size) {
                    onGroupFail(groupDeviceBeans, "error", "nodeId is not enough");
                    return;
                }
                // Node ids are paired with devices by index, e.g. ids [5, 6] give the first device
                // address 5 and the second 6.
                for (int i = 0; i < size; i++) {
                    SigMeshSearchDeviceBean item = groupDeviceBeans.get(i);
                    item.setMeshAddress(nodeIds.get(i));
                    L.i(TAG, "----prepare1----getNodeIdFromServer" + " mac[" + item.getMacAdress() + "] nodeId:" + ByteHelper.bytesToHexString(ByteHelper.intToByte2(nodeIds.get(i))));
                }
                // Only the first device is connected; the others are reached through it over the
                // mesh.
                connectDevice(groupDeviceBeans.get(0));
            }
        });
    }

    private void connectDevice(SearchDeviceBean bean) {
        L.i(TAG, "----prepare2---connectDevice: bean = " + bean.getMacAdress());
        mConnectMesh.setConnectStatusListener(this);
        mConnectMesh.connectDevice(bean);
    }

    /**
     * Connection callback; builds the local transport state that every later action depends on,
     * then starts MTU negotiation.
     */
    @Override
    public void onSuccess(SearchDeviceBean bean, boolean isReConnect) {
        L.i(TAG, "----prepare3----connectDevice: onSuccess = " + bean.getMacAdress() + ", isReConnect = " + isReConnect);
        mConnectedAddress = bean.getMacAdress();
        mDefaultMeshTransport = SigMeshLocalManager.getInstance().getMeshTransport();
        // A local bean holding only the default keys, so the first transport uses those and not
        // the mesh's own keys.
        SigMeshBean localBean = new SigMeshBean();
        localBean.setAppkey(DEFAULT_APP_KEY);
        localBean.setNetWorkkey(DEFAULT_NET_KEY);
        TuyaSigMeshBean tuyaSigMeshBean = MeshUtil.toTuyaSigMeshBean(localBean, bean, null);
        byte[] provisionAddress = new byte[]{0x62, 0x00};
        SigMeshLocalManager.getInstance().initSigMeshFastLocalManager(tuyaSigMeshBean.getProvisionedMeshNode(), localBean.getAppkey(), localBean.getNetWorkkey(),
                provisionAddress, new TransportLayerCallback() {
                    @Override
                    public void sendSegmentAcknowledgementMessage(ControlMessage message) {
                        //do nothing
                    }

                    @Override
                    public byte[] getDeviceKeyByNodeId(byte[] dst) {
                        // No device keys are looked up here, so the transport cannot resolve any
                        // device-key messages.
                        return null;
                    }
                });

        mtuConfig(mConnectedAddress);
    }


    /**
     * Any connection failure fails the entire group, since all devices are reached through this
     * one link.
     */
    @Override
    public void onFail(SearchDeviceBean searchDeviceBean, String errorCode, String errorMsg) {
        L.d(TAG, "onFail() called with: searchDeviceBean = [" + searchDeviceBean + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        onGroupFail(groupDeviceBeans, errorCode, errorMsg);
    }

    @Override
    public void onServerFound(List<BleGattService> mGattServices) {

    }

    @Override
    public void onStep(SearchDeviceBean mShenDeviceBean, String process) {

    }

    /**
     * Requests an MTU of 517; the value the link actually grants is stored for the transport
     * before notifications are opened.
     */
    private void mtuConfig(String mMacAddress) {
        new MtuConfigAction(mMacAddress, 517, new MtuConfigAction.IMtuAction() {

            @Override
            public void onSuccess(Integer mtu) {
                L.i(TAG, "----prepare4----mtuConfig " + " mtu = " + mtu);
                SigMeshLocalManager.getInstance().setMtuSize(mtu);
                openNotify();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Drops the connection before reporting, so a failed group does not leave the link
                // open.
                disconnectDevice();
                onGroupFail(groupDeviceBeans, errorCode, errorMsg);
            }
        }).configMtu();
    }

    private void openNotify() {
        // Raw notification PDUs are handed to parseNotifications; only enabling the fast-provision
        // notification type moves on to step 1.
        SigMeshNotificationAction sigMeshNotificationAction = new SigMeshNotificationAction(mConnectedAddress, new SigMeshNotificationAction.INotificationAction() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                onGroupFail(groupDeviceBeans, errorCode, errorMsg);
            }

            @Override
            public void onUnSecretNotify(byte[] pdu) {
                L.d(TAG, "Notify onUnSecretNotify pdu --> " + ArraysUtils.bytesToHexString(pdu, ":"));
                parseNotifications(pdu);
            }

            @Override
            public void enableNotificationSuccess(String notify) {
                L.i(TAG, "----prepare6----enableNotificationSuccess: type = " + notify);
                if (TextUtils.equals(notify, SigMeshNotificationAction.NOTIGY_FAST_PROVISION_TYPE)) {
                    // Waits one second after the notification is enabled before starting step 1.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFastProvisionActivator();
                        }
                    }, 1000L);
                }
            }
        });
        // Enabling is delayed one second after the action is created.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "----prepare5----enableFastProvisionNotification");
                sigMeshNotificationAction.enableFastProvisionNotification();
            }
        }, 1000L);
    }



    private void parseNotifications(byte[] pdu) {
        // The first PDU byte selects the handling: only type 0 is decrypted and parsed, other
        // types are dropped.
        if (pdu[0] == 0x03) {

        } else if (pdu[0] == 0) {
            try {
                // Returns null while a segmented message is still being reassembled; a later PDU
                // completes it.
                Message message = mDefaultMeshTransport.parsePdu(pdu);
                if (message != null) {
                    // Control messages are skipped; only access messages can carry the step-1 and
                    // step-3 replies.
                    if (!(message instanceof ControlMessage)) {
                        MeshMessage meshMessage = parseModel.parseAccessMessage((AccessMessage) message);
                        if (meshMessage != null) {
                            dealWithReceiveMessage(meshMessage);
                        } else {
                            L.d(TAG, "parseNotifications parse access message is fail");
                        }
                    }
                } else {
                    L.v(TAG, "parseNotifications Message reassembly may not be completed yet!");
                }
            } catch (ExtendedInvalidCipherTextException e) {
                L.e(TAG, "Decryption failed in " + e.getTag() + " : " + e.getMessage());
            }
        }
    }


    private void dealWithReceiveMessage(MeshMessage meshMessage) {
        L.i(TAG, "ReceiveMessage: meshMessage src = 0x" + ByteHelper.bytesToHexString(meshMessage.getSrc()) +
                ",dst = 0x" + ByteHelper.bytesToHexString(meshMessage.getDst()));
        // Address-assignment replies feed step 1, confirmation replies feed step 3; any other
        // message type is ignored.
        if (meshMessage instanceof FastSetAddressModelState) {
            FastSetAddressModelState state = (FastSetAddressModelState) meshMessage;
            receiveDeviceMacAddress(state);
        } else if (meshMessage instanceof FastConfirmProvisionState) {
            FastConfirmProvisionState state = (FastConfirmProvisionState) meshMessage;
            receiveFastConfirmProvisionData(state);
        }
    }


    private void receiveDeviceMacAddress(FastSetAddressModelState state) {
        SigMeshSearchDeviceBean item = currentItem.searchDeviceBean;
        // Replies from a device other than the current one, or a repeat reply for an already
        // accepted device, are dropped so the cursor advances only once.
        if (item.getMeshAddress() != state.getMeshAddress() || currentItem.isAcceptDeviceInfo) {
            L.e(TAG, "----step1---receiveDeviceMacAddress: wrong index mesh address = " + ByteHelper.bytesToHexString(ByteHelper.intToByte2(state.getMeshAddress())));
            return;
        }
        L.e(TAG, "----step1----receiveDeviceMacAddress mac = " + item.getMacAdress() + ",mesh = " + ByteHelper.bytesToHexString(ByteHelper.intToByte2(state.getMeshAddress())));
        // Cancels the pending step-1 timeout, otherwise it would fire later and move the cursor a
        // second time.
        mHandler.removeCallbacks(setMacAddressTimeoutRunnable);
        currentItem.isAcceptDeviceInfo = true;
        item.setProductIdentifier(state.getProductIdentifier());
        item.setVersionIdentifier(state.getVersion());
        item.setProductId(state.getProductKey());
        item.setCompanyIdentifier(0);
        // Moves on to the next device at once, without waiting out the timeout.
        doSetNextDeviceMacAddress();
    }

    private void startFastProvisionActivator() {
        // One ProvisionItem per device in group order, with itemPosition matching its index, so
        // the step-1 cursor can step through by position.
        itemList = new ArrayList<>(groupDeviceBeans.size());
        isStep4Started = false;
        int itemPosition = 0;
        for (SigMeshSearchDeviceBean searchDeviceBean : groupDeviceBeans) {
            ProvisionItem item = new ProvisionItem();
            item.tryIndexStep1 = 0;
            item.tryIndexStep3 = 0;
            item.searchDeviceBean = searchDeviceBean;
            item.isAcceptProvisionConfirm = false;
            item.isAcceptDeviceInfo = false;
            item.itemPosition = itemPosition;
            itemList.add(item);
            itemPosition++;
        }
        L.i(TAG, "-------------step1----setDeviceMacAddress----start--------------");
        doSetNextDeviceMacAddress();
    }

    /**
     * Step-1 state machine, called at the start, on each accepted reply and on each timeout. The
     * cursor advances when the current device answered or ran out of retries; otherwise the same
     * device is tried again. With TRY_SUM 2, a silent device gets the first send plus two retries:
     * counts 0 and 1 pass needTryStep1, count 2 does not. After the last device, step 2 follows
     * one second later.
     */
    private void doSetNextDeviceMacAddress() {
        if (isActivatorCancel()) {
            return;
        }
        if (currentItem == null) {
            currentItem = itemList.get(0);
        } else {
            // Advance on success or when retries are used up; a device that never answered keeps
            // isAcceptDeviceInfo false and is left out of later steps.
            if (currentItem.isAcceptDeviceInfo || !currentItem.needTryStep1()) {//成功
                if (currentItem.itemPosition + 1 >= itemList.size()) {//结束
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "-------------step1----setDeviceMacAddress----end--------------");
                            step2SendProvisionData();
                        }
                    }, 1000L);
                    return;
                }
                currentItem = itemList.get(currentItem.itemPosition + 1);
            } else {//失败,再次尝试
                currentItem.tryIndexStep1Increase();
                L.e(TAG, "doSetNextDeviceMacAddress: try again  tryIndexStep1 = " + currentItem.tryIndexStep1);
            }
        }
        // Each send waits two seconds, then arms the 10000 ms timeout before sending so that a
        // missing reply always leads back here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(setMacAddressTimeoutRunnable, STEP1_WAIT_TIME);
                step1SetDeviceAddress(currentItem.searchDeviceBean, currentItem.itemPosition);
            }
        }, 2000L);
    }

    /**
     * Passes the registration result to the per-device callbacks and to the success or error list,
     * then checks whether the group is done.
     */
    private void registerDevice(final SigMeshSearchDeviceBean bean) {
        registToCloud(bean, new IAddSubDevCallback() {
            @Override
            public void onSuccess(DeviceBean devBean) {
                successBeans.add(devBean);
                onPerSuccess(bean.getMacAdress(), devBean);
                onResult();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                errorBeans.add(bean);
                onPerFail(bean.getMacAdress(), errorCode, errorMsg);
                onResult();
            }
        });
    }

    /**
     * Finishes the group once registration results reach registerSum, e.g. registerSum 2 finishes
     * on the second callback, successful or not, and then closes the connection.
     */
    private void onResult() {
        int sum = successBeans.size() + errorBeans.size();
        if (sum >= registerSum) {//一组设备结束
            onGroupFinish();
            if (mConnectMesh != null)
                mConnectMesh.onDestroy();
        } else {
            L.w(TAG, "on Service Register: already register size = " + sum);
        }
    }


    private void step1SetDeviceAddress(SigMeshSearchDeviceBean deviceBean, int index) {
        L.i(TAG, "step1SetDeviceAddress " + "mac = " + deviceBean.getMacAdress() + " index = " + index + ", total = " + itemList.size());
        if (isActivatorCancel()) {
            return;
        }

        // The MAC string has its colons removed and is turned into raw bytes for the payload.
        byte[] macBytes = HexUtil.hexStringToBytes(deviceBean.getMacAdress().replace(":",""));
        byte[] addressBytes = AddressUtils.getUnicastAddressBytes(deviceBean.getMeshAddress());
        // The unicast address is put into the payload with its two bytes in reverse order.
        TuyaFastSetAddressAction fastAddAddressAction = new TuyaFastSetAddressAction(macBytes, new byte[]{addressBytes[1], addressBytes[0]});

        // Sent to 0xFFFF, the mesh all-nodes address; the reply is matched by mesh address in
        // receiveDeviceMacAddress.
        fastAddAddressAction.executeSend(mConnectedAddress, DEFAULT_APP_KEY, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), new byte[]{(byte) 0xff, (byte) 0xff}, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                L.i(TAG, "step1fastAddAddressAction onSuccess: " + "deviceBean mac= " + deviceBean.getMacAdress());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                L.d(TAG, "step1fastAddAddressAction onFailure() code = [" + errorCode + "], error = [" + errorMsg + "]");
            }
        });
    }


    /**
     * Sends the mesh's real network and app keys to all nodes in one broadcast.
     */
    private void step2SendProvisionData() {
        L.i(TAG, "-------------step2----sendProvisionData---------------");
        if (isActivatorCancel()) {
            return;
        }

        fastProvisionDataAction = new TuyaFastProvisionDataAction(ByteHelper.hexStringToBytes(sigMeshBean.getNetWorkkey()), ByteHelper.hexStringToBytes(sigMeshBean.getAppkey()));
        fastProvisionDataAction.executeSend(mConnectedAddress, DEFAULT_APP_KEY, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), new byte[]{(byte) 0xff, (byte) 0xff}, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                L.i(TAG, "step2fastProvisionDataAction onSuccess: ");
                // Step 3 starts three seconds after the broadcast is sent, with another broadcast.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        step3ConfirmProvisionData(new byte[]{(byte) 0xff, (byte) 0xff});
                    }
                }, 3000L);//3秒之后
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                L.d(TAG, "step2fastProvisionDataAction onFailure() called with: code = [" + errorCode + "], error = [" + errorMsg + "]");
                // Without the key data no device can join, so the group fails and the link is
                // closed.
                disconnectDevice();
                onGroupFail(groupDeviceBeans, errorCode, errorMsg);
            }
        });
    }

    /**
     * Sends a confirmation request to dstAddress, broadcast on the first call and unicast on
     * retries.
     */
    private void step3ConfirmProvisionData(byte[] dstAddress) {
        L.i(TAG, "-------------step3----ConfirmProvisionData---------------" + "dst = 0x" + ByteHelper.bytesToHexString(dstAddress));
        // The timeout is armed before sending, so a lost reply still reaches
        // onProvisionDataConfirmTimeout.
        mHandler.postDelayed(provisionDataTimeoutRunnable, WAIT_TIME);
        confirmProvisionAction = new TuyaFastConfirmProvisionAction();
        confirmProvisionAction.executeSend(mConnectedAddress, DEFAULT_APP_KEY, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), dstAddress, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                L.i(TAG, "step3confirmProvisionAction onSuccess: ");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                L.d(TAG, "step3confirmProvisionAction onFailure() called with: code = [" + errorCode + "], error = [" + errorMsg + "]");
            }
        });
    }


    /**
     * Synchronized so two confirmations handled together cannot both update the flags and start
     * step 4.
     */
    private synchronized void receiveFastConfirmProvisionData(FastConfirmProvisionState state) {
        if (isStep4Started) {
            return;
        }
        // Each confirmation restarts the wait: the timer is cancelled here and re-armed below if
        // devices are still outstanding.
        mHandler.removeCallbacks(provisionDataTimeoutRunnable);
        boolean needWaitClick = false;
        // A confirmation counts only for a device that finished step 1; a reply from any other
        // address changes nothing.
        for (ProvisionItem item : itemList) {
            if (item.isAcceptDeviceInfo && state.getSrcAddress() == item.searchDeviceBean.getMeshAddress()) {
                item.isAcceptProvisionConfirm = true;
            }
        }
        for (ProvisionItem item : itemList) {
            if (item.isAcceptDeviceInfo && !item.isAcceptProvisionConfirm) {
                needWaitClick = true;
                break;
            }
        }
        // Re-arming only waits for more replies; no new request is sent until the timeout handler
        // retries.
        if (needWaitClick) {
            mHandler.postDelayed(provisionDataTimeoutRunnable, WAIT_TIME);
        } else {
            startStep4();
        }
    }

    /**
     * Runs when a confirmation wait expires: retries the first device still missing its
     * confirmation, or moves on to step 4 when none has retries left.
     */
    private void onProvisionDataConfirmTimeout() {
        L.e(TAG, "-------------step3----onProvisionDataConfirm----timeout-------------");
        // This local variable hides the step-1 cursor field, so that cursor stays unchanged.
        ProvisionItem currentItem = null;
        for (ProvisionItem item : itemList) {
            // With TRY_SUM 2, each unconfirmed device gets at most two unicast retries after the
            // broadcast.
            if (item.isAcceptDeviceInfo && !item.isAcceptProvisionConfirm && item.needTryStep3()) {
                currentItem = item;
                break;
            }
        }
        if (currentItem != null) {
            currentItem.tryIndexStep3Increase();
            step3ConfirmProvisionData(AddressUtils.getUnicastAddressBytes(currentItem.searchDeviceBean.getMeshAddress()));
        } else {
            startStep4();
        }
    }

    /**
     * Ends step 3, broadcasts the parameter update, and starts cloud registration for each device
     * that passed both steps.
     */
    private void startStep4() {
        L.i(TAG, "-------------step3----ConfirmProvisionData----end--------------");
        if (isActivatorCancel()) {
            return;
        }
        isStep4Started = true;
        // Clears every pending callback on mHandler, so no step-1 or step-3 timeout can run after
        // step 4 begins.
        mHandler.removeCallbacksAndMessages(null);
        step4UpdateNetworkParam();
        // registerSum counts only devices that passed both steps; each device that failed a step
        // is reported on its own.
        registerSum = 0;
        for (ProvisionItem item : itemList) {
            if (item.isAcceptDeviceInfo && item.isAcceptProvisionConfirm) {
                registerSum++;
            }
        }
        // E.g. with three devices of which two passed, registerSum is 2, two registrations start,
        // and the third device gets only onPerFail without going into errorBeans.
        for (ProvisionItem item : itemList) {
            if (item.isAcceptDeviceInfo && item.isAcceptProvisionConfirm) {
                registerDevice(item.searchDeviceBean);
            } else {
                onPerFail(item.searchDeviceBean.getMacAdress(), "error", "not accept device data or provision data");
            }
        }
        // With no devices to register, no callback would ever call onResult, so it is called here;
        // 0 >= 0 finishes the group.
        if (registerSum == 0) {
            onResult();
        }
    }

    /**
     * Broadcasts the network-parameter update; failure is only logged and does not affect
     * registration.
     */
    private void step4UpdateNetworkParam() {
        L.i(TAG, "-------------step4----UpdateNetworkParam--------------");
        updateNetParamAction = new TuyaFastUpdateNetParamAction();
        updateNetParamAction.executeSend(mConnectedAddress, DEFAULT_APP_KEY, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), new byte[]{(byte) 0xff, (byte) 0xff}, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                L.i(TAG, "step4updateNetParamAction onSuccess: ");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                L.d(TAG, "step4updateNetParamAction onFailure() called with: code = [" + errorCode + "], error = [" + errorMsg + "]");
            }
        });
    }

    /**
     * Releases the BLE connection; also used before reporting group failures.
     */
    public void disconnectDevice() {
        if (mConnectMesh != null) {
            mConnectMesh.onDestroy();
        }
    }

    // 将配网成功的设备注册到云端
    private void registToCloud(final SigMeshSearchDeviceBean sigSearchBean, final IAddSubDevCallback callback) {
        // Node id as four lowercase hex digits, e.g. mesh address 2 gives "0002".
        String nodeId = String.format("%04x", sigSearchBean.getMeshAddress());
        String mac = BlueMeshUtils.toLowMacAddress(sigSearchBean.getMacAdress());
        int productIdentifier = sigSearchBean.getProductIdentifier();
        String productKey = ByteHelper.byteToString(sigSearchBean.getProductId());
        // Without a product key the device cannot be added, so the error goes back through the
        // callback and registration is skipped.
        if (TextUtils.isEmpty(productKey)) {
            callback.onError("210026", "product is null");
            return;
        }
        // The version identifier is split into two bytes, and each byte becomes one part of a
        // dotted version string.
        byte[] versionBytes = ByteHelper.intToByte2(sigSearchBean.getVersionIdentifier());
        String version = ByteHelper.byteToString(new byte[]{versionBytes[0]}) + "." + ByteHelper.byteToString(new byte[]{versionBytes[1]});
        L.d(TAG, String.format("registCustomCodeForFinale: nodeId:%s mac:%s devcieKey:%s productKey:%s productIdentifier:%d   version:%s  company:%s  categoryModel:%s",
                nodeId, mac, "", productKey, productIdentifier, version, "07d0", "07d0"));
        Map<String, Object> extInfo = new HashMap<>();
        // The flag is true only when productIdentifier is exactly 1.
        extInfo.put("isFK", productIdentifier == 1);
        extInfo.put("companyId", "07d0");
        extInfo.put("vendorId", "07d0");
        JSONObject jsonObject = new JSONObject(extInfo);
        // The lowered MAC is passed twice, as the first and sixth arguments, with the extra info
        // as a JSON string.
        mTuyaBlueMesh.addSubDev(mac, nodeId, productKey, version, "", mac, jsonObject.toJSONString(), new IAddSubDevCallback() {
            @Override
            public void onSuccess(DeviceBean devBean) {
                L.d(TAG, "addNodeIdToCloud onSuccess devBean:name" + devBean.getName() + "  mac:" + sigSearchBean.getMacAdress());
                // Once a device is added, a gateway location update is requested for its device id
                // before success is reported.
                new MeshBusiness().gwLocationUpdate(devBean.getDevId());
                callback.onSuccess(devBean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "addNodeIdToCloud onError:" + errorCode + "  " + errorMsg);
                // Every cloud error is reported with code "210026", and the cloud's own code
                // becomes the message.
                callback.onError("210026", errorCode);
            }
        });
    }


    /**
     * Per-device progress through steps 1 and 3: the two acceptance flags and a separate retry
     * counter for each step.
     */
    public static class ProvisionItem {
        /**
         * Retries allowed per step; the counters start at 0, so step 1 allows two retries after
         * the first send and step 3 two unicast retries after the broadcast.
         */
        public static final int TRY_SUM = 2;//尝试的次数，每一步
        public SigMeshSearchDeviceBean searchDeviceBean;

        public boolean isAcceptProvisionConfirm = false;
        public boolean isAcceptDeviceInfo = false;

        public int itemPosition = 0;//当前位置

        private int tryIndexStep3 = 0;//第多少次
        private int tryIndexStep1 = 0;//第多少次

        public boolean needTryStep3() {
            return tryIndexStep3 < TRY_SUM;
        }

        public void tryIndexStep3Increase() {
            tryIndexStep3++;
        }

        public boolean needTryStep1() {
            return tryIndexStep1 < TRY_SUM;
        }

        public void tryIndexStep1Increase() {
            tryIndexStep1++;
        }
    }

    /**
     * Armed by step3ConfirmProvisionData and re-armed while confirmations are missing; receiving a
     * confirmation removes it.
     */
    private Runnable provisionDataTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            //多次尝试，确定是否成功了，
            onProvisionDataConfirmTimeout();
        }
    };

    /**
     * Fires when the current device did not answer in time; doSetNextDeviceMacAddress sees
     * isAcceptDeviceInfo still false and retries or moves on.
     */
    private Runnable setMacAddressTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            L.e(TAG, "run: setMacAddressTimeoutRunnable item.index = " + currentItem.itemPosition + ",mac = " + currentItem.searchDeviceBean.getMacAdress());
            doSetNextDeviceMacAddress();
        }
    };
}
