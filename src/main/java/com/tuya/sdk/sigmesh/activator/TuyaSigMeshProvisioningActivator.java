/*
 * Provisions a queue of SIG Mesh devices taken from a MeshProvisioningBuilder, one at a time.
 * startActivator arms an overall timeout, and doNext then takes the next device, builds its
 * unprovisioned node from a beacon UUID or from scan-record service data, arms a 30 second
 * per-device timer and connects. The step objects (invite through network transmit) are each built
 * with a callback from mLocalActivatorImpl, which is given this activator as its operator. Every
 * step method acts on currentConfigBean, so it only makes sense after doNext has set it. When the
 * queue is empty, the listener gets onFinish and stopActivator cancels both timers and blocks
 * further work.
 */
package com.tuya.sdk.sigmesh.activator;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.sdk.bluemesh.local.activator.IBlueMeshLocalActivatorListener;
import com.tuya.sdk.bluemesh.local.activator.ITuyaLocalActivator;
import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.tuya.sdk.bluemesh.local.proxy.CustomCodeForFetchNodeIdCallback;
import com.tuya.sdk.bluemesh.local.proxy.CustomCodeForFinaleCallback;
import com.tuya.sdk.bluemesh.local.proxy.MeshActivatorProxy;
import com.tuya.sdk.sigmesh.action.ProxyCommandAction;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.NetworkKey;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.ProvisioningCapabilities;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.sdk.sigmesh.bean.UnprovisionedMeshNode;
import com.tuya.sdk.sigmesh.builder.MeshProvisioningBuilder;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.sigmesh.listener.SigMeshNotifyListener;
import com.tuya.sdk.sigmesh.provisioner.ConfigAppKeyAddState;
import com.tuya.sdk.sigmesh.provisioner.ConfigCompositionState;
import com.tuya.sdk.sigmesh.provisioner.ConfigModelBindState;
import com.tuya.sdk.sigmesh.provisioner.ConfigModelPublicationState;
import com.tuya.sdk.sigmesh.provisioner.ConfigNetworkTransmitState;
import com.tuya.sdk.sigmesh.provisioner.ProvisioningConfirmState;
import com.tuya.sdk.sigmesh.provisioner.ProvisioningInviteState;
import com.tuya.sdk.sigmesh.provisioner.ProvisioningPublicKeyState;
import com.tuya.sdk.sigmesh.provisioner.ProvisioningRandomConfirmState;
import com.tuya.sdk.sigmesh.provisioner.ProvisioningSendDataState;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.MeshLog;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

public class TuyaSigMeshProvisioningActivator implements ITuyaLocalActivator, ITuyaSigMeshProvisioningOperator {
    public static final String TAG = "TuyaSigMeshProvisioningActivator";

    /**
     * timeout for add devices
     */
    private final static int WHAT_TIME_OUT = 0x88;
    /**
     * 总配网超时时长，单位秒
     */
    private int WHAT_TIME_OUT_MAX_TIME;

    /**
     * 30秒单个配网超时
     */
    private final static int SINGLE_TIME_OUT = 30 * 1000;
    /**
     * Handler message code for the per-device timer, re-armed each time doNext moves to another
     * device.
     */
    private final static int WHAT_SINGLE_TIME_OUT = 0x98;

    // 配网列表
    private List<SearchDeviceBean> mSearchDeviceBeans;
    private String mNetworkKey;
    /**
     * App keys passed to the app-key add step in doAddAppKey.
     */
    private String[] mAppKey;
    //回调监听
    public IBlueMeshLocalActivatorListener mListener;
    protected SigMeshNotifyListener mNotifyListener;

    public MeshProvisioningBuilder mBuilder;

    /**
     * Set only by stopActivator; once true, doNext returns at once and no further device is
     * started.
     */
    protected boolean isStop;
    private Handler mHandler;
    protected MeshActivatorProxy mActivatorProxy;
    protected TuyaSigMeshProvisioningImpl mLocalActivatorImpl;
    protected ConnectSigMesh mConnectMesh;
    protected ProvisioningInviteState mInviteState;
    protected ProvisioningPublicKeyState mPublicKeyState;
    protected ProvisioningConfirmState mConfirmState;
    protected ProvisioningRandomConfirmState mRandomConfimState;
    protected ProvisioningSendDataState mSendDataState;
    protected ConfigCompositionState mCompositionState;
    protected ConfigAppKeyAddState mConfigAppKeyAddState;
    protected ConfigModelBindState mConfigModelBindState;
    protected ConfigModelPublicationState mConfigModelPublicationState;
    protected ConfigNetworkTransmitState mConfigNetworkTransmitState;

    /**
     * Device in progress, assigned by doNext and read by every step method and by both timeout
     * paths.
     */
    protected SigMeshSearchDeviceBean currentConfigBean;

    long configStartTime;
    /**
     * Wall-clock start of the current device in milliseconds, exposed through getSingleConfigTime.
     */
    long singleStartTime;

    public TuyaSigMeshProvisioningActivator(final MeshProvisioningBuilder builder) {
        // The Handler runs on the main looper, so both timeout messages are handled on the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
        mBuilder = builder;
        mSearchDeviceBeans = mBuilder.getSearchDeviceBeans();
        mNetworkKey = mBuilder.getNetworkKey();
        mAppKey = mBuilder.getAppKeys();
        mListener = mBuilder.getListener();
        // Must run after mListener is assigned, because the impl receives the listener, and before
        // the step objects are built, because each of them takes a callback from
        // mLocalActivatorImpl.
        initActivatorImpl();
        WHAT_TIME_OUT_MAX_TIME = builder.getTimeOut();
        mConnectMesh = new ConnectSigMesh(mLocalActivatorImpl.getConnectAndLoginListener());
        mInviteState = new ProvisioningInviteState(mLocalActivatorImpl.getProvisoningInviteCallback());
        mPublicKeyState = new ProvisioningPublicKeyState(mLocalActivatorImpl.getProvisioningPublicKeyCallback());
        mConfirmState = new ProvisioningConfirmState(mLocalActivatorImpl.getProvisoningConfirmCallback());
        mRandomConfimState = new ProvisioningRandomConfirmState(mLocalActivatorImpl.getProvisoningRandomConfirmCallback());
        mSendDataState = new ProvisioningSendDataState(mLocalActivatorImpl.getProvisoningSendDataCallback());
        mCompositionState = new ConfigCompositionState(mLocalActivatorImpl.getConfigCompositionCallback(),mLocalActivatorImpl.getMeshTransport());
        mConfigAppKeyAddState = new ConfigAppKeyAddState(mLocalActivatorImpl.getConfigAppKeyAddCallback(),mLocalActivatorImpl.getMeshTransport());
        mConfigModelBindState = new ConfigModelBindState(mLocalActivatorImpl.getConfigModelBindCallback(),mLocalActivatorImpl.getMeshTransport());
        mConfigModelPublicationState = new ConfigModelPublicationState(mLocalActivatorImpl.getConfigModelPublicationCallback(),mLocalActivatorImpl.getMeshTransport());
        mConfigNetworkTransmitState = new ConfigNetworkTransmitState(mLocalActivatorImpl.getConfigNetworkTransmitCallback(),mLocalActivatorImpl.getMeshTransport());

        // Provisioning-phase steps register as raw notify listeners, while the configuration steps
        // below register as message listeners and share the impl's mesh transport.
        mLocalActivatorImpl.registNotifyListener(mInviteState.getNotifyListener());
        mLocalActivatorImpl.registNotifyListener(mPublicKeyState.getNotifyListener());
        mLocalActivatorImpl.registNotifyListener(mConfirmState.getNotifyListener());
        mLocalActivatorImpl.registNotifyListener(mRandomConfimState.getNotifyListener());
        mLocalActivatorImpl.registNotifyListener(mSendDataState.getNotifyListener());
        mLocalActivatorImpl.registNotifyMessageListener(mCompositionState.getNotifyListener());
        mLocalActivatorImpl.registNotifyMessageListener(mConfigAppKeyAddState.getNotifyListener());
        mLocalActivatorImpl.registNotifyMessageListener(mConfigModelBindState.getNotifyListener());
        mLocalActivatorImpl.registNotifyMessageListener(mConfigModelPublicationState.getNotifyListener());
        mLocalActivatorImpl.registNotifyMessageListener(mConfigNetworkTransmitState.getNotifyListener());
    }

    /**
     * A subclass overriding this must still assign mLocalActivatorImpl, because the constructor
     * dereferences it right after this call.
     */
    protected void initActivatorImpl() {
        mLocalActivatorImpl = new TuyaSigMeshProvisioningImpl(this, mListener);
    }

    @Override
    public void startActivator(MeshActivatorProxy mActivatorProxy) {
        this.mActivatorProxy = mActivatorProxy;
        countTime();
        configStartTime = System.currentTimeMillis();
        doNext();
    }

    @Override
    public void doNext() {
        if(isStop) return;
        // Empty queue: logs the total elapsed time, reports onFinish and shuts down, which also
        // cancels the timers.
        if (mSearchDeviceBeans.isEmpty()) {
            MeshLog.e(TAG,String.format("sigmesh config time %d ms"
                    , System.currentTimeMillis() - configStartTime));
            /**配置阶段完成**/
            if (null != mListener) {
                mListener.onFinish();
            }
            stopActivator();
            return;
        }
        // The per-device timer is restarted before each device, so every device gets a full 30
        // seconds regardless of how long earlier ones took.
        countSingleTime();
        SearchDeviceBean searchDeviceBean = mSearchDeviceBeans.remove(0);
        currentConfigBean = (SigMeshSearchDeviceBean) searchDeviceBean;
        singleStartTime = System.currentTimeMillis();
        UnprovisionedMeshNode unprovisionedMeshNode = initializeMeshNode();
        // No UUID could be found, so the device fails with 210011 and no connection is attempted.
        if(unprovisionedMeshNode == null){
            mLocalActivatorImpl.dealFail(currentConfigBean,"210011","init UnprovisionedMeshNode fail");
            return;
        }
        currentConfigBean.setUnprovisionedMeshNode(unprovisionedMeshNode);
        mListener.onStepMessage(searchDeviceBean,"210025");
        // Per-device state is prepared in the impl before the connection starts, so later
        // callbacks find it ready.
        mLocalActivatorImpl.initCurrentConfigData(searchDeviceBean);
        doConnectAndLogin(searchDeviceBean);
    }

    @Override
    public void currentFail(String code, String msg) {
        mLocalActivatorImpl.dealFail(currentConfigBean,code,msg);
    }

    @Override
    public void sendControlPdu(ControlMessage message) {
        ProxyCommandAction action = new ProxyCommandAction(currentConfigBean.getMacAdress(), new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        },mLocalActivatorImpl.getMeshTransport());
        action.setMessage(message);
        action.send();
    }

    @Override
    public long getSingleConfigTime() {
        return singleStartTime;
    }

    @Override
    public SigMeshSearchDeviceBean getConfigCurrentBean() {
        return currentConfigBean;
    }

    @Override
    public SigMeshNotifyListener getNotifyListenter() {
        return mNotifyListener;
    }

    /**
     * 初始化mesh config数据
     * @return
     */
    private UnprovisionedMeshNode initializeMeshNode() {
        UUID uuid = null;
        if (currentConfigBean.getMeshBeacon() != null) {
            UnprovisionedBeacon unprovisionedBeacon = (UnprovisionedBeacon) currentConfigBean.getMeshBeacon();
            uuid = unprovisionedBeacon.getUuid();
        } else {
            // Parses only when no parsed record is cached yet, so a bean is parsed at most once.
            if(currentConfigBean.getScanRecord() != null && currentConfigBean.getScanRecordBean() == null){
                ScanRecord scanRecord = ScanRecord.parseFromBytes(currentConfigBean.getScanRecord());
                currentConfigBean.setScanRecordBean(scanRecord);
            }
            if(currentConfigBean.getScanRecordBean() == null) return null;
            byte[] serviceData = SigMeshUtil.getServiceData(currentConfigBean.getScanRecordBean(), UuidInfo.MESH_PROVISIONING_UUID);
            if (serviceData != null) {
                uuid = SigMeshUtil.getDeviceUuid(serviceData);
            }
        }
        if (uuid == null) return null;
        // The node is built from the UUID, the bean's mesh name and the builder's network key.
        UnprovisionedMeshNode unprovisionedMeshNode = SigMeshUtil.initializeMeshNode(uuid,currentConfigBean.getMeshName(),mNetworkKey);
        return unprovisionedMeshNode;
    }

    @Override
    public void doConnectAndLogin(SearchDeviceBean searchDeviceBean) {
        // The connect listener is set again before every connection, so ConnectSigMesh always
        // reports to the impl's listener.
        mConnectMesh.setConnectStatusListener(mLocalActivatorImpl.getConnectAndLoginListener());
        mConnectMesh.connectDevice(searchDeviceBean);
    }

    @Override
    public void doProvisioningInvite() {
        mInviteState.provisioningInvite(currentConfigBean);
    }

    @Override
    public void doSendPublicKey(ProvisioningCapabilities capabilities) {
        mPublicKeyState.sendPublicKey(currentConfigBean,capabilities);
    }

    @Override
    public void doSendConfirm() {
        mConfirmState.sendConfirm(currentConfigBean);
    }

    @Override
    public void doSendRandomConfirm() {
        mRandomConfimState.sendRandomConfirm(currentConfigBean);
    }

    @Override
    public void doSendData() {
        mActivatorProxy.registCustomCodeForFetchNodeId(currentConfigBean, new CustomCodeForFetchNodeIdCallback() {
            @Override
            public void notifyCompleteNodeId(int nodeId) {
                if(mListener != null){
                    mListener.onStepMessage(currentConfigBean,"20014");
                }
                    byte[] unicastAddressBytes = AddressUtils.getUnicastAddressBytes(nodeId);
                    currentConfigBean.setMeshAddress(nodeId);
                    // The node set by doNext is expected here; if it is missing, the device fails
                    // with 210011 instead of sending data.
                    if(currentConfigBean.getUnprovisionedMeshNode() != null){
                        currentConfigBean.getUnprovisionedMeshNode().setUnicastAddress(unicastAddressBytes);
                        mSendDataState.sendData(currentConfigBean);
                    }
                    else{
                        String code = "210011";
                        String msg = "unprovisionedMeshNode is null when get nodeId";
                        mLocalActivatorImpl.dealFail(currentConfigBean,code,msg);
                    }

            }

            @Override
            public void onError(String code, String msg) {
                mLocalActivatorImpl.dealFail(currentConfigBean,code,msg);
            }
        });
    }

    @Override
    public void doReConnect() {
        mConnectMesh.doReConnect();
    }

    @Override
    public void doComposition() {
        mCompositionState.sendConfigComposition(currentConfigBean);
    }

    @Override
    public void doAddAppKey() {
        ProvisionedMeshNode node = currentConfigBean.getProvisionedMeshNode();
        if (node == null) return;
        // Network key index 0, paired with the key stored on the provisioned node.
        NetworkKey networkKeyBean = new NetworkKey(0, node.getNetworkKey());
        // IV index as 4 big-endian bytes (ByteBuffer's default order), all zero here.
        byte[] ivIndex = ByteBuffer.allocate(4).putInt(0).array();
        mLocalActivatorImpl.getMeshTransport().setData(networkKeyBean, node, ivIndex, null);
        mConfigAppKeyAddState.sendConfigAppKeyAdd(currentConfigBean,mAppKey);
    }

    @Override
    public void doBindModel() {
        mConfigModelBindState.bindAppModlel(currentConfigBean);
    }

    @Override
    public void doModelPublication() {
        mConfigModelPublicationState.sendModelPublication(currentConfigBean);
    }

    @Override
    public void doNetworkTransmit() {
        mConfigNetworkTransmitState.sendNetworkTransmit(currentConfigBean);
    }

    @Override
    public void doSubLocalConfigSuccess(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean) {
        if(!TextUtils.equals(searchDeviceBean.getMacAdress(),currentConfigBean.getMacAdress())){
            MeshLog.e(TAG,"doCustomCodeForFinale mac not equals currentConfigBean "+searchDeviceBean.getMacAdress()+"  "+currentConfigBean.getMacAdress());
            mLocalActivatorImpl.dealFail(searchDeviceBean,"20020","config mac not equal current mac ");
            return;
        }
        mActivatorProxy.registCustomCodeForFinale(searchDeviceBean, authKeyUUIDBean, "", new CustomCodeForFinaleCallback() {
            @Override
            public void onComplete() {
                mLocalActivatorImpl.dealSuccess(searchDeviceBean);
            }

            @Override
            public void onError(String code, String msg) {
                mLocalActivatorImpl.dealFail(searchDeviceBean,code,msg);
            }
        });
    }

    @Override
    public void stopActivator() {
        isStop = true;
        mListener = null;
        mLocalActivatorImpl.onDestory();
        mHandler.removeMessages(WHAT_TIME_OUT);
        mHandler.removeMessages(WHAT_SINGLE_TIME_OUT);
    }

    @Override
    public synchronized void registerSigMeshNotifyListener(SigMeshNotifyListener sigMeshNotifyListener) {
        mNotifyListener = sigMeshNotifyListener;
    }

    @Override
    public synchronized void unRegisterSigMeshNotifyListener() {
        mNotifyListener = null;
    }

    @Override
    public void stopLogin() {
        mConnectMesh.stopLogin();
    }

    @Override
    public void doRefreshCache() {
        mConnectMesh.doRefreshCache();
    }

    @Override
    public ConnectSigMesh getConnectSigMesh() {
        return mConnectMesh;
    }

    protected void countTime() {
        // Any pending overall timeout is removed first, so at most one is queued; with a limit of
        // 60 seconds, the message fires 60000 ms later.
        mHandler.removeMessages(WHAT_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, WHAT_TIME_OUT_MAX_TIME * 1000);
    }

    protected void countSingleTime() {
        // Same pattern for the per-device timer, delayed by 30000 ms.
        mHandler.removeMessages(WHAT_SINGLE_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(WHAT_SINGLE_TIME_OUT, SINGLE_TIME_OUT);
    }

    /**
     * An overall timeout reports error 20021 with a null bean, then onFinish, and stops
     * everything. A per-device timeout only fails the current device through dealFail with an
     * extra true flag. Returning false lets the Handler run its own handleMessage as well.
     */
    Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_TIME_OUT:
                    MeshLog.e(TAG, "sigmesh config time out");
                    if (mListener != null) {
                        mListener.onError(null, "20021", "time out");
                        mListener.onFinish();
                    }
                    stopActivator();
                    break;
                case WHAT_SINGLE_TIME_OUT:
                    MeshLog.e(TAG, "sigmesh single config time out");
                    mLocalActivatorImpl.dealFail(currentConfigBean,"20021","single config timeout",true);
                    break;
                default:
                    break;
            }
            return false;
        }
    };


}
