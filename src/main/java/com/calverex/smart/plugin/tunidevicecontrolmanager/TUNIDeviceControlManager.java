/*
 * Exposes device control to a plugin channel. Each spec method checks its input, fetches an SDK
 * service such as the device, mesh, MQTT, NFC or Yu plugin, calls it, and answers through the
 * success or error channel callback via TUNIResultUtil. SDK events from the global device
 * listener, the MQTT retain channel, the transfer channel, and the device-service, bridge and
 * gateway listeners are turned into beans and posted on TUNIEventBus under
 * "TUNIDeviceControlManager." names. The constructor wires the MQTT, transfer and global
 * listeners, and onContainerDestroy releases what the instance holds. The static devListenerMap is
 * shared by all instances; the device, gateway, topic and filter collections belong to each
 * instance.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.sdk.yu.api.IYuNodeQueryListener;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.ExtModuleStatusListener;
import com.tuya.smart.android.ble.bean.ThirdDpsUpdate;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.api.ISubDeviceReplaceCallback;
import com.calverex.smart.android.device.bridge.api.DeviceBridgeListener;
import com.calverex.smart.android.device.bridge.api.IDeviceBridgeManager;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConfigure;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConnectStatus;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeInfo;
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceExpandListener;
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceListener;
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager;
import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel;
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo;
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse;
import com.calverex.smart.android.device.deviceservice.bean.SupportServices;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.dp.extended.AbsExtendedDpService;
import com.calverex.smart.dp.extended.RuleChangeCallback;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.dp.parser.api.INumDp;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.mesh.IBlueMeshMoreManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.AESOpParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.AdvancedCapabilityParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.AlignResponseParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.BTActivateParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Device;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceBridge;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceListListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceListReq;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceListResp;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceNameParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceOnline;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceOnlineParam;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceOnlineTypeResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceProperties;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceProperty;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DevicePropertyCB;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsChanged;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsPublish;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ExtendedModuleChangeCB;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.FindNfcCardActionParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.GeneralArrayStringResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.GenerateSecureRandomBytesParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.JobIdModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.JobModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.LanMessageParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.LowPowerDeviceAwakeParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.LowPowerDeviceAwakeResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTTDeviceListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTTProtocolListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTransferDataBean;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Mesh;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttConnectStateResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttMessage;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.NfcCardAction;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.NfcStatusResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Online;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OriginalDps;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Product;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ProductInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ProvisioningInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.QueryDps;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ReplaceDeviceModel;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceAlignParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceCancelParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceConfirmParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceDiscoveryParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SocketMessage;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SocketResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDevReplaceRequestResult;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDevReplaceResult;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDeviceIdList;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubDeviceReplaceParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SubscribeDeviceRemovedParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SupportDeviceServices;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.SyncDeviceInfoParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyCancelAckResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyCancelParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyConfirmAckResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyConfirmParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyDiscoveryAckResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyDiscoveryParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartyServerInfo;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartySyncAckResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartySyncAckServerStatus;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TopicListListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapability;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.UnSubscribeDeviceRemovedParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.YuNetStateParams;
import com.calverex.smart.camera.utils.chaos.CRC32;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.DeviceDpsUtils;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.DeviceInfoWrapUtils;
import com.calverex.smart.camera.utils.chaos.IntToButeArray;
import com.calverex.smart.plugin.tunidevicecontrolmanager.utils.ShakeAndVoiceHolder;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.api.ISubDeviceReplace;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingDeviceOperator;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.SubDevTransferDetail;
import com.calverex.smart.sdk.enums.DPEventSrcEnum;
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin;
import com.calverex.smart.sdk.nfclib_api.bean.ActionType;
import com.calverex.smart.sdk.nfclib_api.callback.NfcDataCallback;
import com.calverex.smart.sdk.nfclib_api.utils.NfcCheckUtils;
import com.calverex.smart.sdk.nfclib_api.utils.NfcStatus;
import com.calverex.smart.utils.AES;

import unnamed.SimpleDevListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Besides the channel spec, the class is an ExtModuleStatusListener. onRegisterExtModuleStatus
 * hands this instance to the BLE manager, which then calls onExtModuleStatusChange with a device
 * id and status. offRegisterExtModuleStatus takes the instance back.
 */
public class TUNIDeviceControlManager extends ThingBaseUniPlugin implements ITUNIDeviceControlManagerSpec, ExtModuleStatusListener {

    private static final String TAG = "TUNIDeviceControlManage";
    /**
     * This map is static, so every plugin instance shares it. It is keyed by device id, then by
     * plugin instance, so that one global listener can fan events out to each instance that
     * registered for that device. An instance stays in it until unregisterDeviceListListener or
     * onContainerDestroy removes it.
     */
    private static final Map<String, Map<TUNIDeviceControlManager, DevListenerBridge>> devListenerMap = new ConcurrentHashMap<>();
    /**
     * Holds the device instances created by getThingDevice under the key deviceId plus tag, so
     * device "d1" with tag "TAG_REMOVE_LISTENER" is stored as "d1TAG_REMOVE_LISTENER". Later
     * getThingDevice calls replace entries. onContainerDestroy unregisters and destroys each
     * cached instance before clearing the map.
     */
    private final Map<String, IThingDevice> thingDeviceCache = new ConcurrentHashMap<>();
    /**
     * Device ids from the latest registerDeviceListListener call; each call clears and refills it
     * rather than merging. unregisterDeviceListListener walks it to find the devListenerMap
     * entries to drop, and the removal listener built in subscribeDeviceRemoved skips any id found
     * here.
     */
    private final List<String> deviceList = new ArrayList<>();
    /**
     * Device ids whose MQTT retain-channel messages are forwarded as onMqttMessageReceived events.
     * registerMQTTDeviceListener fills it; unregisterMQTTDeviceListener and onContainerDestroy
     * empty it. As a set, an id registered twice is stored once, and a single unregister removes
     * it.
     */
    private final Set<String> deviceSet = new HashSet<>();
    /**
     * Protocol numbers that also open the MQTT filter. A retain-channel message is forwarded when
     * its device id is in deviceSet or its protocol is in this set, so either match alone is
     * enough.
     */
    private final Set<Integer> protocolSet = new HashSet<>();
    /**
     * Topics subscribed through registerTopicListListener. As a set it keeps a topic once even if
     * it was registered twice. The private unregisterTopicListListener unsubscribes each entry
     * with one callback and then clears the set.
     */
    private final Set<String> topicList = new HashSet<>();
    /**
     * Transfer channel behind topic subscribe and unsubscribe, the synchronous connection state
     * query, and raw topic payloads. initConnect attaches this instance's data and connection
     * callbacks to it before startConnect begins listening.
     */
    private MQSingleTransfer mqSingleTransfer = MQSingleTransfer.getInstance();
    /**
     * BLE manager that this instance registers with, and unregisters from, for extended-module
     * status events.
     */
    private IThingBleManager thingOSBLE = ThingOSBLE.manager();

    /**
     * Created on the first call to playShakeAndVoice and reused by each later publish from this
     * instance.
     */
    private ShakeAndVoiceHolder mShakeAndVoiceHolder;

    //注册mqtt 消息监听
    private final IThingMqttInterceptListener mMQTTInterceptListener = new IThingMqttInterceptListener() {
        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {

            try {
                if (mqttMessageBean != null) {
                    // Every non-cloud message goes to onSocketMessageReceived before the filters
                    // below are checked. A LAN message from a watched device therefore produces
                    // both a socket event and an MQTT event.
                    if (!mqttMessageBean.isFromCloud()) {//判断是否是局域网消息
                        SocketResponse socketResponse = new SocketResponse();
                        socketResponse.deviceId = mqttMessageBean.getDataId();
                        socketResponse.type = mqttMessageBean.getProtocol();
                        JSONObject jsonObject = mqttMessageBean.getData();
                        socketResponse.message = jsonObject;
                        onSocketMessageReceived(socketResponse);
                    }
                    // Filter for the MQTT event. With deviceSet {"d1"} and protocolSet {4}, a
                    // message from "d2" with protocol 4 passes through the protocol test. A
                    // message from "d2" with protocol 5 is dropped, and any message from "d1"
                    // passes.
                    if (deviceSet.contains(mqttMessageBean.getDataId()) || protocolSet.contains(mqttMessageBean.getProtocol())) {
                        MqttResponse mqttResponse = new MqttResponse();
                        JSONObject jsonObject = mqttMessageBean.getData();
                        mqttResponse.message = jsonObject;
                        // messageData is built by serialising the "data" object and parsing it
                        // again, so it is a separate JSONObject from the one held in message, not
                        // the same instance.
                        if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                            // A payload with no "data" object leaves messageData unset, and the
                            // MQTT event is still sent.
                            mqttResponse.messageData = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString());
                        }
                        mqttResponse.deviceId = mqttMessageBean.getDataId();
                        mqttResponse.protocol = mqttMessageBean.getProtocol();
                        onMqttMessageReceived(mqttResponse);
                    }
                }
            } catch (Throwable throwable) {
                // Any throwable from reading, parsing or posting is logged here and not rethrown
                // into the MQTT channel that called this listener.
                L.e(TAG, "onMessageReceived " + throwable);
            }
        }

        // Returns false for every message; the listener does all of its work in onMessageReceived.
        @Override
        public boolean onMessageIntercept(MqttMessageBean mqttMessageBean) {
            return false;
        }
    };
    /**
     * Receives raw payloads for topics subscribed through mqSingleTransfer and posts each one as
     * an onMqttMessageReceived event with its topic set. A JSON payload with a "data" object is
     * parsed directly. Otherwise, topics that start with "m/m/i/" get a hex-encoded fallback.
     */
    private final IThingDataCallback<MQTransferDataBean> mqTransferDataBeanIThingDataCallback = new IThingDataCallback<MQTransferDataBean>() {
        @Override
        public void onSuccess(MQTransferDataBean mqTransferDataBean) {
            // The topic is set before any decoding, so the posted response still names its topic
            // when the payload cannot be read.
            MqttResponse mqttResponse = new MqttResponse();
            mqttResponse.topic = mqTransferDataBean.getTopic();
            try {
                // The bytes are decoded with the platform default charset before the JSON test.
                String data = new String(mqTransferDataBean.getData());
                L.i(TAG, "mqTransferData data= " + data);
                // Only text that begins with { or [ is tried as JSON. A parse failure or a missing
                // "data" object throws inside this try and is logged, leaving messageData null so
                // the hex fallback below still runs. Because messageData is assigned first,
                // message also stays unset in that case.
                if (data.startsWith("{") || data.startsWith("[")) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    mqttResponse.messageData = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString());
                    mqttResponse.message = jsonObject;
                }
            } catch (Exception e) {
                L.e(TAG, "Error parsing MQTT transfer data", e);
            }
            // Fallback for payloads that produced no messageData. For a topic starting with
            // "m/m/i/", the raw bytes become a hex string h, messageData becomes {"data": h}, and
            // message becomes {"data": {"data": h}}. This mirrors the JSON case, where message
            // holds a data object and messageData is that object.
            if (mqttResponse.messageData == null) {
                try {
                    if (mqTransferDataBean.getTopic().startsWith("m/m/i/")) {
                        String hexString = HexUtil.bytesToHexString(mqTransferDataBean.getData());
                        Map<String, Object> ret = new HashMap<>();
                        ret.put("data", hexString);
                        mqttResponse.messageData = new HashMap<>(ret);

                        Map<String, Object> dataMap = new HashMap<>();
                        // A separate copy is nested inside message, so later changes to the
                        // messageData map do not show through in message.
                        dataMap.put("data", new HashMap<>(mqttResponse.messageData));
                        mqttResponse.message = dataMap;
                        L.i(TAG, "mqTransferData mqttResponse= " + JSON.toJSONString(mqttResponse));
                    }
                } catch (Exception e) {
                    // A failure in the fallback is logged with the whole bean serialised, and the
                    // response is still posted below.
                    L.e(TAG, "mqTransferData " + (JSON.toJSONString(mqTransferDataBean)));
                }
            }
            // The response is posted even when neither path filled it; it then carries only the
            // topic.
            L.i(TAG, "mqTransferData mqttResponse: " + JSON.toJSONString(mqttResponse));
            onMqttMessageReceived(mqttResponse);
        }

        @Override
        public void onError(String code, String error) {

        }
    };

    /**
     * Looked up once when the instance is built and may be null. Both registration in
     * initMQTTListener and removal in onContainerDestroy check for that.
     */
    private final IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
    /**
     * Registered with the MQTT server by initMQTTListener and removed in onContainerDestroy. Only
     * a successful connect has an effect: it asks the device list manager to query the device
     * named by the context extras again.
     */
    private final IMqttServerStatusCallback mqttServerStatusCallback = new IMqttServerStatusCallback() {
        @Override
        public void onConnectError(String errorCode, String errorMessage) {
            new StringBuilder().append("initMQTTListener error=").append(errorCode).append(",errorMessage=").append(errorMessage);
        }

        @Override
        public void onConnectSuccess() {
            // Each successful server connect triggers one updateSdkDevice call.
            updateSdkDevice();
        }
    };
    /**
     * Static, so one object serves every instance. Each constructor passes it to
     * registerGlobalDevListener, and it finds its targets through devListenerMap by device id.
     * Each handler builds one event bean and hands it, together with the receiving instance, to
     * the bridge that instance registered for that id.
     */
    private static final IDevExtendListener listener = new IDevExtendListener() {
        @Override
        public void onAdded(String devId) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            // The info-update event carries only the device id; receivers that need details read
            // them separately, for example through getDeviceInfo.
            Device device = new Device();
            device.deviceId = devId;
            Map<TUNIDeviceControlManager, DevListenerBridge> map = devListenerMap.get(devId);
            // No instance is registered for this id, so the event is dropped. The same early
            // return appears in each handler below.
            if (map == null) {
                return;
            }
            // The inner maps are ConcurrentHashMaps created in registerDeviceListListener, so this
            // loop tolerates instances registering or unregistering while it runs; it may or may
            // not see such changes.
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : map.entrySet()) {
                TUNIDeviceControlManager current = entry.getKey();
                DevListenerBridge bridge = entry.getValue();
                bridge.notifyDeviceInfoUpdated(current, device);
            }

        }

        @Override
        public void onDpUpdate(String devId, String dpStr, @Nullable Map<String, Long> time, int pv) {
            DpsChanged dpsChanged = new DpsChanged();
            dpsChanged.deviceId = devId;
            // The dp string is parsed into a JSON object before it is handed out. dpsTime is
            // filled only when the SDK supplied a time map.
            dpsChanged.dps = JSON.parseObject(dpStr);
            if (null != time) {
                dpsChanged.dpsTime = time;
            }
            DeviceBean deviceBean = null;
            // gwId comes from the cached bean's communication id. An empty device id skips the
            // bean lookup, and a missing bean leaves gwId null.
            if (!TextUtils.isEmpty(devId)) {
                deviceBean = BusinessInjectManager.c().b().getDeviceBean(devId);
            }
            if (deviceBean != null) {
                dpsChanged.gwId = deviceBean.getCommunicationId();
            }

            Map<TUNIDeviceControlManager, DevListenerBridge> map = devListenerMap.get(devId);
            if (map == null) {
                return;
            }
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : map.entrySet()) {
                TUNIDeviceControlManager current = entry.getKey();
                DevListenerBridge bridge = entry.getValue();
                bridge.notifyDpDataChange(current, dpsChanged);
            }
        }

        @Override
        public void onRemoved(String devId) {
            // Removals are routed like the other events, by the removed device's id; the body
            // carries nothing but that id.
            OnDeviceRemovedBody body = new OnDeviceRemovedBody();
            body.deviceId = devId;
            Map<TUNIDeviceControlManager, DevListenerBridge> map = devListenerMap.get(devId);
            if (map == null) {
                return;
            }
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : map.entrySet()) {
                TUNIDeviceControlManager current = entry.getKey();
                DevListenerBridge bridge = entry.getValue();
                bridge.notifyDeviceRemoved(current, body);
            }

        }

        @Override
        public void onStatusChanged(String devId, boolean online, int pv) {
            Online subOnline = new Online();
            subOnline.deviceId = devId;
            subOnline.online = online;
            Map<TUNIDeviceControlManager, DevListenerBridge> map = devListenerMap.get(devId);
            if (map == null) {
                return;
            }
            for (Map.Entry<TUNIDeviceControlManager, DevListenerBridge> entry : map.entrySet()) {
                TUNIDeviceControlManager current = entry.getKey();
                DevListenerBridge bridge = entry.getValue();
                bridge.notifyDeviceOnlineStatusUpdate(current, subOnline);
            }

        }
    };
    /**
     * Gateways created by registerGateWaySubDeviceListener, one per device id and reused on later
     * registrations for the same id. unregisterGateWaySubDeviceListener removes a single entry.
     * onContainerDestroy unregisters every entry's listener and clears the map.
     */
    private final Map<String, IThingGateway> thingGateways = new ConcurrentHashMap<>();
    /**
     * Added to the device service manager by registerDeviceServiceListener and removed by
     * unregisterDeviceServiceListener. SDK beans are converted to the plugin's bean classes by
     * serialising to JSON and parsing back, so fields carry over only where the names match.
     */
    private final DeviceServiceListener deviceServiceListener = new DeviceServiceExpandListener() {
        @Override
        public void onSyncResponse(@NonNull String devId, @NonNull ServiceResponse serviceResponse) {
            AlignResponseParams alignResponseParams = new AlignResponseParams();
            // The align event pairs the reporting device id with the converted response.
            alignResponseParams.devId = devId;
            alignResponseParams.data = JSON.parseObject(JSON.toJSONString(serviceResponse), com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceResponse.class);
            onDeviceServiceAlignResponse(alignResponseParams);
        }

        @Override
        public void onDiscovered(@NonNull ServiceInfo serviceInfo) {
            com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo info = JSON.parseObject(JSON.toJSONString(serviceInfo), com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo.class);
            onDeviceServiceDiscovered(info);
        }

        @Override
        public void onConfirmed(@NonNull ServiceInfo serviceInfo, boolean permit) {
            ServiceConfirmParams serviceConfirmParams = new ServiceConfirmParams();
            serviceConfirmParams.serviceInfo = JSON.parseObject(JSON.toJSONString(serviceInfo), com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo.class);
            serviceConfirmParams.permit = permit;
            onDeviceServiceConfirmed(serviceConfirmParams);
        }

        @Override
        public void onCanceled(@NonNull ServiceCancel serviceCancel) {
            ServiceCancelParams serviceCancelParams = JSON.parseObject(JSON.toJSONString(serviceCancel), ServiceCancelParams.class);
            onDeviceServiceCanceled(serviceCancelParams);
        }

        // Handles device replies whose reqType is one of the request types built by the
        // thirdPartyService* methods, with the suffix _ThirdPartyAck appended. For example,
        // "svcConfirm_ThirdParty" sent by thirdPartyServiceConfirm comes back here as
        // "svcConfirm_ThirdPartyAck", maps to ackType 1, and is posted as
        // onThirdPartyServiceConfirmedAck. Any exception while handling is logged by the catch at
        // the end.
        @Override
        public void onDeviceResponse(String devId, String response) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                String reqType = jsonObject.getString("reqType");
                L.i(TAG, "onDeviceResponse: " + reqType + ", data=" + jsonObject);
                JSONObject data = jsonObject.getJSONObject("data");
                // A reply without a data object is logged and dropped. A reply without a reqType
                // is dropped after that check, with no log of its own.
                if (data == null) {
                    L.e(TAG, "onResponse: jsonObject is null");
                    return;
                }
                if (reqType == null) {
                    return;
                }
                // Two-step dispatch: the reqType string picks a number, and the number picks the
                // handler. An unknown reqType keeps -1, matches no case, and posts nothing.
                int ackType = -1;
                switch (reqType) {
                    case "svcDiscovery_ThirdPartyAck":
                        ackType = 0;
                        break;
                    case "svcConfirm_ThirdPartyAck":
                        ackType = 1;
                        break;
                    case "svcSync_ThirdPartyAck":
                        ackType = 2;
                        break;
                    case "svcCancel_ThirdPartyAck":
                        ackType = 3;
                        break;
                }
                switch (ackType) {
                    case 0:
                        ThirdPartyDiscoveryAckResponse discoveryAckResponse = new ThirdPartyDiscoveryAckResponse();
                        discoveryAckResponse.devId = devId;
                        // Discovery and sync replies need a "servers" array in data. Without it
                        // the lookup throws, and the catch below only logs the error.
                        discoveryAckResponse.servers = JSON.parseArray(data.getJSONArray("servers").toJSONString(),
                                ThirdPartyServerInfo.class);
                        onThirdPartyServiceDiscoveredAck(discoveryAckResponse);
                        break;
                    case 1:
                        // Confirm and cancel replies map the whole data object onto the response
                        // bean. devId is then set from the callback argument, which wins over any
                        // devId inside data.
                        ThirdPartyConfirmAckResponse confirmAckResponse = JSON.parseObject(data.toJSONString(), ThirdPartyConfirmAckResponse.class);
                        confirmAckResponse.devId = devId;
                        onThirdPartyServiceConfirmedAck(confirmAckResponse);
                        break;
                    case 2:
                        ThirdPartySyncAckResponse thirdPartySyncAckResponse = new ThirdPartySyncAckResponse();
                        thirdPartySyncAckResponse.devId = devId;
                        thirdPartySyncAckResponse.servers = JSON.parseArray(data.getJSONArray("servers").toJSONString(), ThirdPartySyncAckServerStatus.class);
                        onThirdPartyServiceAlignResponse(thirdPartySyncAckResponse);
                        break;
                    case 3:
                        ThirdPartyCancelAckResponse cancelAckResponse = JSON.parseObject(data.toJSONString(), ThirdPartyCancelAckResponse.class);
                        cancelAckResponse.devId = devId;
                        onThirdPartyServiceCanceledAck(cancelAckResponse);
                        break;
                }
            } catch (Throwable throwable) {
                L.e(TAG, "onDeviceResponse: dealConfirmAck error: " + throwable);
            }
        }
    };
    /**
     * Added per device id in registerDeviceBridgeListener and removed in
     * unregisterDeviceBridgeListener. Each SDK response is serialised into the DeviceBridge data
     * string; only the connect-status response also fills deviceId.
     */
    private final DeviceBridgeListener deviceBridgeListener = new DeviceBridgeListener() {
        @Override
        public void onDeviceBridgeConfigureResponse(@NonNull DeviceBridgeConfigure deviceBridgeConfigure) {
            DeviceBridge bridge = new DeviceBridge();
            bridge.data = JSON.toJSONString(deviceBridgeConfigure);
            onDeviceBridgeConfigure(bridge);
        }

        @Override
        public void onDeviceBridgeInfoResponse(@NonNull DeviceBridgeInfo deviceBridgeInfo) {
            DeviceBridge bridge = new DeviceBridge();
            bridge.data = JSON.toJSONString(deviceBridgeInfo);
            onDeviceBridgeInfo(bridge);
        }

        @Override
        public void onDeviceBridgeStatusResponse(@NonNull DeviceBridgeConnectStatus deviceBridgeConnectStatus) {
            DeviceBridge bridge = new DeviceBridge();
            bridge.deviceId = deviceBridgeConnectStatus.getDevId();
            bridge.data = JSON.toJSONString(deviceBridgeConnectStatus);
            onDeviceBridgeConnectStatus(bridge);
        }
    };
    /**
     * Listener from the latest registerZigbeeGateWaySubDeviceListener call.
     * unregisterZigbeeGateWaySubDeviceListener acts only when it has been set.
     */
    private ISubDevListener mGateWaySubListener;
    /**
     * One replace instance per default sub-device id, created on demand by
     * subDeviceReplaceInstance and destroyed in onContainerDestroy.
     */
    private Map<String, ISubDeviceReplace> subDeviceReplaceInstanceMap = new ConcurrentHashMap<>();
    /**
     * Gateway for the zigbee sub-device listener, built from a device's communication id.
     * registerGateWaySubDeviceListener declares a local of the same name, so that method never
     * touches this field.
     */
    private IThingGateway iThingGateway;

    /**
     * Registration order: the MQTT retain listener, then the transfer channel's callbacks and
     * listening, then the MQTT server status callback, then the global device listener. Without
     * the device plugin, the first step does nothing and the last throws from
     * getThingDevicePlugin. That exception is caught, so the instance is still built.
     */
    public TUNIDeviceControlManager(TUNIContext mUniSDKInstance) {
        super(mUniSDKInstance);
        registerMQTTMessageListener();
        startConnect();
        initMQTTListener();
        try {
            getThingDevicePlugin().getEventCenter().registerGlobalDevListener(listener);
        } catch (Exception ignore) {
            // 获取插件失败时忽略
        }
    }

    /**
     * 检查DeviceID是否有效
     *
     * @param deviceId 设备ID
     * @param callback 回调
     * @return false devId 有效，true devId 无效
     */
    private boolean checkDeviceId(String deviceId, ITUNIChannelCallback<ThingPluginResult> callback) {
        // Returns true once an error has been sent, which lets callers write a one-line early
        // return. The checks run in order: empty id, missing device plugin, then an id missing
        // from the device cache, each with its own error code.
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return true;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.sendPluginError(callback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        return false;
    }

    /**
     * Linear search for the parser whose dp id equals dpId. Null entries are skipped and the first
     * match wins; a null or empty list, or no match, gives null.
     */
    private IDpParser findMatchingParser(List<IDpParser<Object>> parsers, String dpId) {
        if (parsers == null || parsers.isEmpty()) {
            return null;
        }

        for (IDpParser<Object> parser : parsers) {
            if (parser == null) continue;
            if (TextUtils.equals(parser.getDpId(), dpId)) {
                return parser;
            }
        }
        return null;
    }

    /**
     * Returns the first entry of the "devIds" value in the context extras, which may be a String[]
     * or a non-empty ArrayList; any other type gives null. An empty String[] throws on index 0,
     * and the catch logs it and returns null as well.
     */
    private String getDevId() {
        String devId = null;
        if (getUniContext() != null) {
            BaseBundle extras = getUniContext().e();
            if (extras == null) {
                return null;
            }
            try {
                Object object = extras.get("devIds");
                if (object instanceof String[]) {
                    devId = ((String[]) object)[0];
                } else if (object instanceof ArrayList && !((ArrayList) object).isEmpty()) {
                    devId = ((ArrayList<String>) object).get(0);
                }
            } catch (Exception e) {
                L.e("=RN=", "getDevId error: " + e.getMessage());
            }
            new StringBuilder().append("getDevId: ").append(devId);
        }
        return devId;
    }

    /**
     * The two-argument form passes useCache false, so every call creates a new instance under the
     * key and destroys the one it replaces.
     */
    private IThingDevice getThingDevice(String deviceId, String tag) throws UnicodeException {
        return getThingDevice(deviceId, tag, false);
    }

    /**
     * Synchronized so that concurrent callers cannot both create and cache an instance for the
     * same key. With useCache false, a new instance always replaces the cached one. The old
     * instance is unregistered and destroyed here.
     */
    @Nullable
    private synchronized IThingDevice getThingDevice(String deviceId, String tag, boolean useCache) throws UnicodeException {
        if (TextUtils.isEmpty(deviceId)) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
        // Tagging the key lets one device have several cached instances for different purposes,
        // such as "TAG_REMOVE_LISTENER" for removal subscriptions, without one replacing another.
        String key = deviceId + tag;
        IThingDevice mThingDevice = null;
        if (thingDeviceCache.containsKey(key)) {
            mThingDevice = thingDeviceCache.get(key);
        }
        if (mThingDevice != null && useCache) {
            return mThingDevice;
        }
        // The replacement goes into the cache first, and only then is the displaced instance
        // unregistered and destroyed, so the key does not point at the instance being torn down.
        IThingDevice oldThingDevice = mThingDevice;
        mThingDevice = getThingDevicePlugin().newDeviceInstance(deviceId);
        thingDeviceCache.put(key, mThingDevice);
        if (oldThingDevice != null) {
            oldThingDevice.unRegisterDevListener();
            oldThingDevice.onDestroy();
        }
        return mThingDevice;
    }

    /**
     * Unlike the inline PluginManager lookups elsewhere, a missing device plugin becomes a
     * UnicodeException carrying DEVICEKIT_SERVICE_NULL. subscribeDeviceRemoved and
     * unSubscribeDeviceRemoved send that error to the channel; the constructor ignores it.
     */
    @NonNull
    private IThingDevicePlugin getThingDevicePlugin() throws UnicodeException {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            throw new UnicodeException(TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
        return devicePlugin;
    }

    /**
     * Attaches this instance's callbacks to the transfer channel. Raw data goes to
     * mqTransferDataBeanIThingDataCallback, and connection changes are posted as
     * onMqttConnectState with 1 for connected and 0 for a connect error, the same encoding
     * getMqttConnectState uses.
     */
    private void initConnect() {
        mqSingleTransfer.addDataCallback(mqTransferDataBeanIThingDataCallback);
        IThingTransferCallback mqTransferCallback = new IThingTransferCallback() {
            @Override
            public void onConnectError(String code, String error) {
                MqttConnectStateResponse mqttConnectStateResponse = new MqttConnectStateResponse();
                mqttConnectStateResponse.connectState = 0;
                onMqttConnectState(mqttConnectStateResponse);
            }

            @Override
            public void onConnectSuccess() {
                MqttConnectStateResponse mqttConnectStateResponse = new MqttConnectStateResponse();
                mqttConnectStateResponse.connectState = 1;
                onMqttConnectState(mqttConnectStateResponse);
            }
        };
        mqSingleTransfer.addTransferCallback(mqTransferCallback);
    }

    /**
     * With no MQTT plugin nothing is registered, and onContainerDestroy skips the matching
     * removal.
     */
    private void initMQTTListener() {
        if (null != plugin) {
            plugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    /**
     * Shared by validDeviceOnline and validDeviceOnlineType. It runs the same three checks as
     * checkDeviceId, then answers from the cached bean's online flag without contacting the
     * device.
     */
    private void isDevOnline(@NonNull String devId, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(devId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(devId);
        if (deviceBean == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        boolean online = deviceBean.getIsOnline();
        TUNIResultUtil.sendSuccessData(callback, online);
        return;
    }

    /**
     * Creates the feedback holder on first use and reuses it. Any exception is printed and
     * swallowed, so the publish that called it goes on regardless.
     */
    private void playShakeAndVoice(@Nullable Map<String, Object> param) {
        try {
            if (mShakeAndVoiceHolder == null) {
                mShakeAndVoiceHolder = new ShakeAndVoiceHolder();
            }
            mShakeAndVoiceHolder.play(2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped without error when the device plugin is missing; in that case no socket or MQTT
     * events arrive from the retain channel.
     */
    private void registerMQTTMessageListener() {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return;
        }
        devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mMQTTInterceptListener);
    }

    /**
     * The callbacks are attached before startListening, so they are in place for whatever the
     * channel reports once it starts.
     */
    private void startConnect() {
        //注册监听
        initConnect();
        mqSingleTransfer.startListening();
    }

    /**
     * 获取设备替换实例
     */
    private ISubDeviceReplace subDeviceReplaceInstance(String defaultSubDeviceId) {
        // Returns the cached replace instance for the id, or creates one through the device
        // operator and caches it. Without an operator it returns null and caches nothing, so a
        // later call tries again.
        if (subDeviceReplaceInstanceMap.containsKey(defaultSubDeviceId)) {
            return subDeviceReplaceInstanceMap.get(defaultSubDeviceId);
        } else {
            IThingDeviceOperator iThingDeviceOperator = ThingOSDevice.getDeviceOperator();
            if (iThingDeviceOperator != null) {
                ISubDeviceReplace iSubDeviceReplace = iThingDeviceOperator.newSubDevReplaceInstance(defaultSubDeviceId);
                subDeviceReplaceInstanceMap.put(defaultSubDeviceId, iSubDeviceReplace);
                return iSubDeviceReplace;
            }
            return null;
        }
    }

    /**
     * Counterpart of registerMQTTMessageListener, called from onContainerDestroy.
     */
    private void unregisterMQTTMessageListener() {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return;
        }
        devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mMQTTInterceptListener);
    }

    /**
     * 更新设备
     */
    private void updateSdkDevice() {
        // Called on each successful MQTT server connect. It asks the device list manager to query
        // the device from getDevId() again, and neither outcome is reported to the channel.
        PluginManager.service(IThingDevicePlugin.class).getFenriRaDeviceInstance().queryDev(getDevId(), new IThingDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
            }

            @Override
            public void onError(String code, String error) {
                new StringBuilder().append("updateSdkDevice error=").append(code).append(",errorMessage=").append(error);
            }
        });
    }

    /**
     * Unsubscribes every recorded topic with the same callback and clears the set as soon as the
     * calls are issued, without waiting for their results.
     */
    private void unregisterTopicListListener(@Nullable IResultCallback callback) {
        if (topicList != null && topicList.size() > 0) {
            for (String topic : topicList) {
                mqSingleTransfer.unsubscribe(topic, callback);
            }
            topicList.clear();
        }
    }


    /**
     * 通过蓝牙激活设备
     */
    @Override
    public void activateUnauthorizedBtDevice(@NonNull BTActivateParams input, ITUNIChannelCallback<ThingPluginResult<SyncDeviceInfoParams>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        // Requires mac, productKey and btName. Activation uses fixed "1.0" sv and pv values and an
        // empty Wi-Fi map. After activation, the bt name is written as a hex dp through the
        // third-protocol support, and the new device id is returned whether that write succeeds or
        // fails.
        if (TextUtils.isEmpty(input.mac) || TextUtils.isEmpty(input.productKey) || TextUtils.isEmpty(input.btName)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        HashMap<String, Object> config = new HashMap<>();
        config.put("sv", "1.0");
        config.put("pv", "1.0");
        HashMap<String, Object> wifiConfig = new HashMap<>();

        ThingOSActivator.deviceActivator().newThingSelfActivator().activateBTDeviceV2(input.homeId, input.productKey, input.mac, config, wifiConfig, new IThingDevActivatorListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Activation failures are reported as DEVICEKIT_WIFI_ACTIVATOR_ERROR, with the
                // SDK's own code and message attached.
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_WIFI_ACTIVATOR_ERROR, errorCode, errorMsg);
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                SyncDeviceInfoParams info = new SyncDeviceInfoParams();
                info.deviceId = deviceBean.getDevId();
                long time = System.currentTimeMillis();
                HashMap<String, Object> dps = new HashMap<>();
                // The name's bytes in the platform default charset become a hex string; for
                // example, "AB" gives bytes 0x41 0x42 and so the hex digits 4142.
                dps.put("43", HexUtil.bytesToHexString(input.btName.getBytes()));
                ThirdDpsUpdate model = new ThirdDpsUpdate(dps, true, true, true, time);
                ThingOSBLE.operator().getThingThirdProtocolSupport().updateDps(info.deviceId, model, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // A failed dp write is only logged. The device is already activated, so
                        // the caller still receives its id.
                        L.e("TUNIDeviceControl", "onError() called with: code = [" + code + "], error = [" + error + "]");
                        TUNIResultUtil.sendSuccessData(callback, info);
                    }

                    @Override
                    public void onSuccess() {
                        L.i("TUNIDeviceControl", "onSuccess: ");
                        TUNIResultUtil.sendSuccessData(callback, info);
                    }
                });
            }
        });
    }

    /**
     * The key is the device's local key, or its parent's local key when parentId is set. For a
     * sub-device with parentId "gw1", the cache entry for "gw1" supplies the key. A missing parent
     * entry, or any AES exception, is reported as METHOD_UNKNOWN with a message.
     */
    @Override
    public void aes128DecryptedStringWithPassword(@NonNull AESOpParams input, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error) {

        if (checkDeviceId(input.deviceId, error)) return;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        String localKey;
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(input.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, "device not exist");
            return;
        }
        String parentId = deviceBean.getParentId();
        localKey = deviceBean.getLocalKey();
        if (!TextUtils.isEmpty(parentId)) {
            DeviceBean parentDeviceBean = devicePlugin.getDevListCacheManager().getDev(parentId);
            if (parentDeviceBean == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, "gateway not exist");
                return;
            }
            localKey = parentDeviceBean.getLocalKey();
        }

        try {
            String encryptedString = AES.decrypt(input.password, localKey);
            TUNIResultUtil.sendSuccessData(callback, encryptedString);
        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }

    /**
     * Same key selection as aes128DecryptedStringWithPassword: the gateway's local key for a
     * sub-device, the device's own key otherwise. Exceptions become METHOD_UNKNOWN errors with
     * their message.
     */
    @Override
    public void aes128EncryptedStringWithPassword(@NonNull AESOpParams input, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (checkDeviceId(input.deviceId, error)) return;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        String localKey;
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(input.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, "device not exist");
            return;
        }
        String parentId = deviceBean.getParentId();
        localKey = deviceBean.getLocalKey();
        if (!TextUtils.isEmpty(parentId)) {
            DeviceBean parentDeviceBean = devicePlugin.getDevListCacheManager().getDev(parentId);
            if (parentDeviceBean == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, "gateway not exist");
                return;
            }
            localKey = parentDeviceBean.getLocalKey();
        }
        try {
            String encryptedString = AES.encrypt(input.password, localKey);
            TUNIResultUtil.sendSuccessData(callback, encryptedString);
        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
        }
    }

    /**
     * The SDK check reports only success or failure here, so the callback carries no data. No
     * device id validation happens before the call.
     */
    @Override
    public void checkDeviceBridgeInfo(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceBridgeManager iDeviceBridgeManager = devicePlugin.getIDeviceBridgeManager();
        iDeviceBridgeManager.checkDeviceBridgeInfo(deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * input.data must be a JSON object with ssid and passwd strings and hide, follow and enable
     * integers; a missing integer reads as 0 through getIntValue. For
     * {"ssid":"home","passwd":"pw","enable":1}, the SDK gets enable 1, hide 0 and follow 0. The
     * SDK call takes enable before the Wi-Fi name, which differs from the order the fields are
     * read.
     */
    @Override
    public void deviceBridgeConfigure(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceBridgeManager iDeviceBridgeManager = devicePlugin.getIDeviceBridgeManager();

        JSONObject jsonObject = JSON.parseObject(input.data);
        String ssid = jsonObject.getString("ssid");
        String passwd = jsonObject.getString("passwd");
        int hide = jsonObject.getIntValue("hide");
        int follow = jsonObject.getIntValue("follow");
        int enable = jsonObject.getIntValue("enable");
        iDeviceBridgeManager.deviceBridgeConfigure(
                deviceId,
                enable,         // 启用状态
                ssid,           // Wi-Fi名称
                passwd,         // Wi-Fi密码
                hide,           // 隐藏状态
                follow,         // 跟随状态
                new IResultCallback() {
                    @Override
                    public void onError(String code, String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(callback);
                    }
                }
        );
    }

    /**
     * Aligns as a client: the manager's client device list for the service is read synchronously
     * and passed to clientSync. deviceServiceAlignServer below does the same with the server
     * device list and serviceSync.
     */
    @Override
    public void deviceClientAlignServer(@NonNull ServiceAlignParams serviceAlignParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceServiceManager iDeviceServiceManager = devicePlugin.getDeviceServiceManager();
        iDeviceServiceManager.clientSync(serviceAlignParams.devId, serviceAlignParams.service,
                iDeviceServiceManager.getClientDevices(serviceAlignParams.service), new IResultCallback() {
                    @Override
                    public void onError(String code, String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(callback);
                    }
                });
    }

    @Override
    public void deviceServiceAlignServer(@NonNull ServiceAlignParams serviceAlignParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceServiceManager iDeviceServiceManager = devicePlugin.getDeviceServiceManager();
        iDeviceServiceManager.serviceSync(serviceAlignParams.devId, serviceAlignParams.service,
                iDeviceServiceManager.getServerDevices(serviceAlignParams.service), new IResultCallback() {
                    @Override
                    public void onError(String code, String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(callback);
                    }
                });
    }

    /**
     * The plugin bean is converted to the SDK ServiceCancel by a JSON round trip, so only fields
     * with matching names reach the SDK.
     */
    @Override
    public void deviceServiceCancel(@NonNull ServiceCancelParams serviceCancelParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getDeviceServiceManager().serviceCancel(
                JSON.parseObject(JSON.toJSONString(serviceCancelParams), ServiceCancel.class), new IResultCallback() {
                    @Override
                    public void onError(String code, String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(callback);
                    }
                });
    }

    /**
     * Only serviceInfo goes through the JSON round trip; permit is passed on as a plain flag.
     */
    @Override
    public void deviceServiceConfirm(@NonNull ServiceConfirmParams serviceConfirmParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getDeviceServiceManager().serviceConfirm(JSON.parseObject(
        		JSON.toJSONString(serviceConfirmParams.serviceInfo), ServiceInfo.class),
				serviceConfirmParams.permit, new IResultCallback() {
                    @Override
                    public void onError(String code, String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(callback);
                    }
                });
    }

    /**
     * Starts discovery for one device and service. The callback carries no data; listener events
     * reach the channel only after registerDeviceServiceListener.
     */
    @Override
    public void deviceServiceDiscovery(@NonNull ServiceDiscoveryParams serviceDiscoveryParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getDeviceServiceManager().serviceDiscovery(serviceDiscoveryParams.devId, serviceDiscoveryParams.service, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * Validation order: resId, a non-empty dps list, then type. Type "6" uses resId directly as
     * the parser key. Type "5" first requires resId to parse as a positive long, so "0" or "abc"
     * fails with DEVICEKIT_GROUP_ID_INVALID. Any other type finds no parser and fails with "dp
     * parser is null".
     */
    @Override
    public void dpTranslateAdvancedCapability(@NonNull TranslateAdvancedCapabilityParams translateAdvancedCapabilityParams, ITUNIChannelCallback<ThingPluginResult<TranslateAdvancedCapabilityResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(translateAdvancedCapabilityParams.resId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (translateAdvancedCapabilityParams.dps.isEmpty()) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_QUERY_DPS_ERROR);
            return;
        }
        if (TextUtils.isEmpty(translateAdvancedCapabilityParams.type)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        IDeviceDpParser deviceDpParser = null;

        if (TextUtils.equals(translateAdvancedCapabilityParams.type, "6")) {
            IAppDpParserPlugin mAppDpParserPlugin = PluginManager.service(IAppDpParserPlugin.class);
            deviceDpParser = mAppDpParserPlugin.getParser(translateAdvancedCapabilityParams.resId);

        } else if (TextUtils.equals(translateAdvancedCapabilityParams.type, "5")) {
            try {
                long groupId = Long.parseLong(translateAdvancedCapabilityParams.resId);
                if (groupId <= 0) {
                    TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                    return;
                }
            } catch (NumberFormatException e) {
                TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }

            IAppDpParserPlugin mAppDpParserPlugin = PluginManager.service(IAppDpParserPlugin.class);
            deviceDpParser = mAppDpParserPlugin.getParser(translateAdvancedCapabilityParams.resId);
        }
        if (deviceDpParser == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "dp parser is null");
            return;
        }

        List<IDpParser<Object>> AllIDpParsers = deviceDpParser.a();
        // Without the extended dp service no rule can be looked up, so the call fails before any
        // dp is processed.
        AbsExtendedDpService absExtendedDpService = (AbsExtendedDpService) MicroContext.a(AbsExtendedDpService.class.getName());
        if (absExtendedDpService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsExtendedDpService is null");
            return;
        }
        TranslateAdvancedCapabilityResponse response = new TranslateAdvancedCapabilityResponse();
        List<TranslateAdvancedCapability> translateAdvancedCapabilityList = new ArrayList<>();
        // Each input dp yields one output entry, in input order. The rule is looked up by resId
        // and dpCode, the parser by dpId. With no rule, the entry holds only dpCode and leaves
        // translatedValue and unit unset.
        for (OriginalDps originalDps : translateAdvancedCapabilityParams.dps) {
            TranslateAdvancedCapability translateAdvancedCapability = new TranslateAdvancedCapability();
            translateAdvancedCapability.dpCode = originalDps.dpCode;

            IDpParser dpParser = findMatchingParser(AllIDpParsers, originalDps.dpId);
            DpTranslateRule translateRule = absExtendedDpService.getRule(translateAdvancedCapabilityParams.resId, originalDps.dpCode);
            if (translateRule != null) {
                // A numeric parser is passed to the rule only when the matched parser implements
                // INumDp; otherwise the rule translates without one. Either way, dpValue must be
                // an Integer for the cast.
                if (dpParser instanceof INumDp) {
                    INumDp numDp = (INumDp) dpParser;
                    String value = translateRule.translateWithoutUnit(translateAdvancedCapabilityParams.resId, numDp, (Integer) originalDps.dpValue);
                    translateAdvancedCapability.translatedValue = value;
                } else {
                    String value = translateRule.translateWithoutUnit(translateAdvancedCapabilityParams.resId, null, (Integer) originalDps.dpValue);
                    translateAdvancedCapability.translatedValue = value;
                }
                translateAdvancedCapability.unit = translateRule.getUnit();

            }
            translateAdvancedCapabilityList.add(translateAdvancedCapability);
        }
        response.advancedCapability = translateAdvancedCapabilityList;
        TUNIResultUtil.sendSuccessData(callback, response);

    }


    /**
     * Posts the module status bean built by onExtModuleStatusChange; nothing is posted once the
     * context is gone.
     */
    @Override
    public void extModuleStatusChange(ExtendedModuleChangeCB cb) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.extModuleStatusChange", cb);
        }
    }

    /**
     * Uses deviceId both as the replace-instance key and as the argument to
     * fetchReplaceableSubDevices. The ids come back wrapped in SubDeviceIdList.
     */
    @Override
    public void fetchReplaceableSubDevicesDeviceModel(@NonNull ReplaceDeviceModel replaceDeviceModel, ITUNIChannelCallback<ThingPluginResult<SubDeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        ISubDeviceReplace subDeviceReplace = subDeviceReplaceInstance(replaceDeviceModel.deviceId);
        if (subDeviceReplace != null) {
            subDeviceReplace.fetchReplaceableSubDevices(replaceDeviceModel.deviceId, new IThingResultCallback<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> result) {
                    SubDeviceIdList subDeviceIdList = new SubDeviceIdList();
                    subDeviceIdList.result = result;
                    TUNIResultUtil.sendSuccessData(callback, subDeviceIdList);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * jobId arrives as a string and must be a decimal number for Long.parseLong. 50000L is passed
     * through as given. The trigger result answers the channel callback, while completion and
     * failure are posted as onSubDeviceReplaceResult events.
     */
    @Override
    public void fetchReplacementOutcomeJobModel(@NonNull JobIdModel jobIdModel, ITUNIChannelCallback<ThingPluginResult<JobModel>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        ISubDeviceReplace subDeviceReplace = subDeviceReplaceInstance(jobIdModel.defaultSubDeviceId);
        if (subDeviceReplace != null) {
            subDeviceReplace.fetchReplaceTaskOutcome(Long.parseLong(jobIdModel.jobId), 50000L, new ISubDeviceReplaceCallback<SubDevTransferDetail>() {
                @Override
                public void onTriggerSuccess(SubDevTransferDetail result) {
                    JobModel jobModel = new JobModel();
                    jobModel.jobId = result.getJobId();
                    jobModel.currentStatus = result.getCurrentStatus();
                    jobModel.existFaultSubDevGwId = result.getExistFaultSubDevGwId();
                    jobModel.groupId = result.getGroupId();
                    jobModel.gwId = result.getGwId();
                    jobModel.result = result.getResult();
                    jobModel.failReason = result.getFailReason();
                    // The SDK's new sub-device id is exposed under the name replaceSubDevId.
                    jobModel.replaceSubDevId = result.getNewSubDevId();
                    jobModel.faultSubDevId = result.getFaultSubDevId();
                    jobModel.type = result.getType();
                    jobModel.operatorUid = result.getOperatorUid();
                    TUNIResultUtil.sendSuccessData(callback, jobModel);
                }

                @Override
                public void onCompleteSuccess() {
                    SubDevReplaceResult subDevReplaceResult = new SubDevReplaceResult();
                    subDevReplaceResult.replaceResult = true;
                    onSubDeviceReplaceResult(subDevReplaceResult);
                }

                // Inside this method, the String parameter named error hides the channel error
                // callback, and the failure goes out as an event carrying its code and message
                // instead.
                @Override
                public void onError(String code, String error) {
                    new StringBuilder().append(" subDeviceReplace error , ").append(code).append(" , msg: ").append(error);
                    SubDevReplaceResult subDevReplaceResult = new SubDevReplaceResult();
                    subDevReplaceResult.replaceResult = false;
                    subDevReplaceResult.errorCode = code;
                    subDevReplaceResult.errorMsg = error;
                    onSubDeviceReplaceResult(subDevReplaceResult);
                }
            });
        }
    }

    /**
     * A missing action, an empty phone key, or a memberId or hardwareId of -1 are all answered as
     * success with null data, so callers tell "not found" apart by the null. A found action has
     * its phone key returned as a hex string.
     */
    @Override
    public void findNfcCardAction(@NonNull FindNfcCardActionParams param, ITUNIChannelCallback<ThingPluginResult<NfcCardAction>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingNfcPlugin nfcPlugin = PluginManager.service(IThingNfcPlugin.class);
        if (nfcPlugin == null) {
            L.e(TAG, "nfcPlugin is null");
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        com.calverex.smart.sdk.nfclib_api.bean.NfcCardAction result = nfcPlugin.findNfcCardAction(param.uid, param.devId);
        if (result == null) {
            L.e(TAG, "find nfc card action, not found");
            TUNIResultUtil.sendSuccessData(callback, null);
            return;
        }
        if (result.getPhoneKey().length == 0) {
            L.i(TAG, "find nfc card action, phoneKey is empty");
            TUNIResultUtil.sendSuccessData(callback, null);
            return;
        }
        if (result.getMemberId() == -1 || result.getHardwareId() == -1) {
            L.i(TAG, "find nfc card action, memberId or hardwareId is -1");
            TUNIResultUtil.sendSuccessData(callback, null);
            return;
        }
        L.i(TAG, "find nfc card action: uid=" + result.getUid() + ", devId=" + result.getDevId());
        NfcCardAction nfcCardAction = new NfcCardAction();
        nfcCardAction.uid = result.getUid();
        nfcCardAction.devId = result.getDevId();
        nfcCardAction.isAdmin = result.isAdmin();
        nfcCardAction.memberId = result.getMemberId();
        nfcCardAction.phoneKey = HexUtil.bytesToHexString(result.getPhoneKey());
        nfcCardAction.hardwareId = result.getHardwareId();
        TUNIResultUtil.sendSuccessData(callback, nfcCardAction);
    }

    /**
     * deviceId is required; a blank package name or base URL is passed on as empty.
     * protocolVersion falls back to 1 whenever parseInt throws, which includes null, so "2" gives
     * 2 while "v2" or null gives 1. actionType defaults to 1 and subType to 0 when absent.
     */
    @Override
    public void generateProvisioningData(@NonNull ProvisioningInfo provisioningInfo, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingNfcPlugin nfcPlugin = PluginManager.service(IThingNfcPlugin.class);
        if (nfcPlugin == null) {
            L.e(TAG, "nfcPlugin is null");
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String appPackageName = provisioningInfo.appPackageName;
        if (TextUtils.isEmpty(appPackageName)) {
            appPackageName = "";
        }
        String baseUrl = provisioningInfo.baseUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        }
        String deviceId = provisioningInfo.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        int protocolVersion = 1;
        try {
            // 从 provisioningInfo.protocolVersion 中解析协议版本，如果 parse 失败，则使用默认值 1
            protocolVersion = Integer.parseInt(provisioningInfo.protocolVersion);
        } catch (NumberFormatException e) {
            L.w(TAG, "protocolVersion parseInt error, use default 1");
        }
        int actionType = provisioningInfo.actionType != null ? provisioningInfo.actionType : 1;
        int subType = provisioningInfo.subType != null ? provisioningInfo.subType : 0;
        com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo nfcProvisioningInfo = new com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo(
                appPackageName,
                baseUrl,
                deviceId,
                protocolVersion,
                actionType,
                subType
        );
        try {
            // Exceptions thrown synchronously by the plugin are caught below, while asynchronous
            // failures arrive through onFailure; both become INTERNAL_ERROR.
            nfcPlugin.generateProvisioningData(nfcProvisioningInfo, new NfcDataCallback() {
                @Override
                public void onFailure(int code, @Nullable String message) {
                    L.e(TAG, "generateProvisioningData error, code: " + code + ", message: " + message);
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "code: " + code + ", message: " + message);

                }

                @Override
                public void onSuccess(@NonNull byte[] bytes) {
                    // Empty provisioning bytes count as a failure rather than being returned as an
                    // empty hex string.
                    if (bytes.length == 0) {
                        TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "provisioning data is empty");
                        return;
                    }
                    String data = HexUtil.bytesToHexString(bytes);
                    L.i(TAG, "provisioning data: " + data);
                    TUNIResultUtil.sendSuccessData(callback, data);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "generateProvisioningData error", e);
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }


    /**
     * param.length is passed straight to the NFC plugin, and an empty hex result is reported as an
     * error. The logged length counts hex characters, not bytes.
     */
    @Override
    public void generateSecureRandomBytes(@NonNull GenerateSecureRandomBytesParams param, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingNfcPlugin nfcPlugin = PluginManager.service(IThingNfcPlugin.class);
        if (nfcPlugin == null) {
            L.e(TAG, "nfcPlugin is null");
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String bytes = HexUtil.bytesToHexString(nfcPlugin.generateSecureRandomBytes(param.length));
        if (TextUtils.isEmpty(bytes)) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "generate random bytes error");
            return;
        }
        L.i(TAG, "random bytes length: " + bytes.length());
        TUNIResultUtil.sendSuccessData(callback, bytes);
    }

    /**
     * Reports success without data, so the callback carries no status object. No device id
     * validation precedes the call.
     */
    @Override
    public void getBridgeConnectStatus(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceBridgeManager iDeviceBridgeManager = devicePlugin.getIDeviceBridgeManager();
        iDeviceBridgeManager.getBridgeConnectStatus(deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);

            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * Synchronous, and returns null without a context or extras. The group id defaults to 0 when
     * "extra_group_id" is absent, and the device id comes from getDevId().
     */
    @Override
    public DeviceInfo getConstants() {
        if (getUniContext() == null) {
            return null;
        }
        BaseBundle extras = getUniContext().e();
        if (extras == null) {
            return null;
        }
        long groupId = extras.getLong("extra_group_id", 0L);
        return DeviceInfoWrapUtils.wrapDeviceInfo(getDevId(), groupId);
    }

    /**
     * Validates twice: the null and empty check here, then checkDeviceId, which also requires the
     * device to be cached. Only then is the info built by getDeviceInfoById.
     */
    @Override
    public void getDeviceInfo(Device input, ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> callback, ITUNIChannelCallback<ThingPluginResult> error) {

        if (input == null || TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (checkDeviceId(input.deviceId, error)) return;
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        DeviceInfo info = getDeviceInfoById(input.deviceId);
        TUNIResultUtil.sendSuccessData(callback, info);
    }

    /**
     * Returns null when the device plugin is missing or the id is not in the device cache.
     * getDeviceListByDevIds relies on that null to leave unknown ids out.
     */
    @Nullable
    public DeviceInfo getDeviceInfoById(@NonNull String deviceId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(deviceId);
        if (deviceBean == null) {
            return null;
        }
        return DeviceInfoWrapUtils.wrapDeviceBean(deviceBean);
    }

    /**
     * Ids are de-duplicated in first-seen order through a LinkedHashSet. Empty ids and ids without
     * cached info are skipped without error. For ["a","b","a","","x"] with x uncached, the
     * response holds the infos of a and b.
     */
    @Override
    public void getDeviceListByDevIds(@NonNull DeviceListReq req, ITUNIChannelCallback<ThingPluginResult<DeviceListResp>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (req == null || req.deviceIds == null || req.deviceIds.size() <= 0) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        List<String> deviceIds = req.deviceIds;
        try {
            List<String> devIds = new ArrayList<>(new LinkedHashSet<>(req.deviceIds));

            deviceIds = devIds;
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<DeviceInfo> devList = new ArrayList<>();
        for (String devId : deviceIds) {
            if (TextUtils.isEmpty(devId)) {
                continue;
            }
            DeviceInfo info = getDeviceInfoById(devId);
            if (info != null) {
                devList.add(info);
            }
        }
        DeviceListResp resp = new DeviceListResp();
        resp.deviceInfos = devList;
        TUNIResultUtil.sendSuccessData(callback, resp);

    }

    /**
     * Builds a bit mask from the cached bean: 0x01 for cloud or LAN, 0x02 for LAN, 0x04 for BLE,
     * 0x08 for SIG mesh, 0x10 for beacon, and 0x40 for a live Bluetooth connection. A LAN and BLE
     * device with a live Bluetooth connection gets 0x01|0x02|0x04|0x40 = 0x47, that is 71. This
     * method never sets 0x20.
     */
    @Override
    public void getDeviceOnlineType(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceOnlineTypeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        int onlineMode = 0;
        if (deviceBean.isCloudOnline() || deviceBean.getCommunicationOnline(CommunicationEnum.LAN)) {
            onlineMode = onlineMode | 0x01;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.LAN)) {
            onlineMode = onlineMode | 0x02;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
            onlineMode = onlineMode | 0x04;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)) {
            onlineMode = onlineMode | 0x08;
        }
        if (deviceBean.getCommunicationOnline(CommunicationEnum.THING_BEACON)) {
            onlineMode = onlineMode | 0x10;

        }
        // The Bluetooth connection state comes from the BT manager at call time rather than from
        // the cached bean.
        boolean isConnected = ThingOSBLE.btManager().isBtConnected(deviceBean.getDevId());
        if (isConnected) {
            onlineMode = onlineMode | 0x40;

        }
        DeviceOnlineTypeResponse response = new DeviceOnlineTypeResponse();
        response.onlineType = onlineMode;
        TUNIResultUtil.sendSuccessData(callback, response);
    }

    /**
     * Reads properties through a fresh device instance. A null map still answers success, with
     * properties left unset.
     */
    @Override
    public void getDeviceProperty(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<DeviceProperties>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(deviceId);
        if (thingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingDevice.getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_GET_DEVICE_PROPERTY_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess(Map map) {
                DeviceProperties response = new DeviceProperties();
                if (map != null) {
                    response.properties = map;
                }
                TUNIResultUtil.sendSuccessData(callback, response);
            }
        });
    }

    /**
     * Answers synchronously from the transfer channel: 1 when connected, 0 otherwise.
     */
    @Override
    public void getMqttConnectState(ITUNIChannelCallback<ThingPluginResult<MqttConnectStateResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        int connected = 0;
        boolean isConnected = mqSingleTransfer.isConnected();
        if (isConnected) {
            connected = 1;
        }
        MqttConnectStateResponse mqttConnectStateResponse = new MqttConnectStateResponse();
        mqttConnectStateResponse.connectState = connected;
        TUNIResultUtil.sendSuccessData(callback, mqttConnectStateResponse);
    }

    /**
     * Needs the current activity. The NFC status is returned as the name of its enum constant.
     */
    @Override
    public void getNfcStatus(ITUNIChannelCallback<ThingPluginResult<NfcStatusResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "getNfcStatus");
        if (getActivity() == null) {
            L.e(TAG, "getNfcStatus activity is null");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Activity is null");
            return;
        }
        NfcStatus result = NfcCheckUtils.INSTANCE.getNfcStatus(getActivity());
        L.i(TAG, "getNfcStatus result: " + result);
        NfcStatusResponse nfcStatusResponse = new NfcStatusResponse();
        nfcStatusResponse.status = result.name();
        TUNIResultUtil.sendSuccessData(callback, nfcStatusResponse);
    }

    /**
     * The version defaults to "1.0.0" when none is given, and an unknown product answers
     * DEVICEKIT_PRODUCT_ID_INVALID. Shortcut, UI and schema sections are copied only when the bean
     * has them.
     */
    @Override
    public void getProductInfo(Product input, ITUNIChannelCallback<ThingPluginResult<ProductInfo>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (input == null || TextUtils.isEmpty(input.productId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        IThingDeviceListManager instace = devicePlugin.getFenriRaDeviceInstance();
        if (instace == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDeviceListManager is null");
            return;
        }
        String version = TextUtils.isEmpty(input.productVer) ? "1.0.0" : input.productVer;
        ProductBean productBean = instace.getProductBeanByVer(input.productId, version);

        ProductInfo productInfo = new ProductInfo();
        if (productBean != null) {
            productInfo.productId = productBean.getId();
            productInfo.attribute = productBean.getAttribute();
            productInfo.attribute = productBean.getAttribute();
            // attributeString is the attribute written in base 2, so attribute 5 gives "101".
            productInfo.attributeString = Long.toBinaryString(productBean.getAttribute());
            productInfo.capability = productBean.getCapability();
            productInfo.category = productBean.getCategory();
            productInfo.categoryCode = productBean.getCategoryCode();
            if (productBean.getShortcut() != null) {
                // displayDps and quickOpDps are assigned directly, while displayMsgs and faultDps
                // are copied into new collections with null entries dropped.
                productInfo.displayDps = productBean.getShortcut().getDisplayDps();
                Map<String, String> msgs = productBean.getShortcut().getDisplayMsgs();
                if (msgs != null) {
                    Map<String, String> newMsgs = new HashMap<>();
                    for (Map.Entry<String, String> entry : msgs.entrySet()) {
                        if (entry != null) {
                            newMsgs.put(entry.getKey(), entry.getValue());
                        }
                    }
                    productInfo.displayMsgs = newMsgs;
                }
                // Fault dp ids are turned into strings with null entries skipped: [1, null, 12]
                // becomes ["1", "12"].
                List<Integer> dps = productBean.getShortcut().getFaultDps();
                if (dps != null) {
                    List<String> newDps = new ArrayList<>();
                    for (Integer dp : dps) {
                        if (dp != null) {
                            newDps.add(dp.toString());
                        }
                    }
                    productInfo.faultDps = newDps;
                }
                productInfo.quickOpDps = productBean.getShortcut().getQuickOpDps();
            }
            productInfo.i18nTime = productBean.getI18nTime();
            productInfo.panelConfig = productBean.getPanelConfig();
            productInfo.pcc = productBean.getMeshCategory();

            if (productBean.getUiInfo() != null) {
                productInfo.uiType = productBean.getUiInfo().getType();
                productInfo.ui = productBean.getUiInfo().getUi();
                productInfo.uiName = productBean.getUiInfo().getName();
                productInfo.uiPhase = productBean.getUiInfo().getPhase();
                productInfo.rnFind = productBean.getUiInfo().getRnFind();
            }

            // ui is split on "_", and only an exact two-part result fills uiId and uiVersion:
            // "abc_1.0" gives "abc" and "1.0", while "a_b_c" fills neither.
            if (productBean.getUiInfo() != null && !TextUtils.isEmpty(productBean.getUiInfo().getUi())) {
                String[] uiInfo = productBean.getUiInfo().getUi().split("_");
                if (uiInfo.length == 2) {
                    productInfo.uiId = uiInfo[0];
                    productInfo.uiVersion = uiInfo[1];
                }
            }
            if (productBean.getSchemaInfo() != null) {
                productInfo.schema = productBean.getSchemaInfo().getSchema();
                productInfo.schemaExt = productBean.getSchemaInfo().getSchemaExt();
            }
            productInfo.standard = productBean.isStandard();
            productInfo.supportGroup = productBean.isSupportGroup();
            productInfo.supportSGroup = productBean.isSupportSGroup();
            productInfo.productVer = productBean.getProductVer();
            TUNIResultUtil.sendSuccessData(callback, productInfo);
        } else {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_PRODUCT_ID_INVALID);
        }
    }

    /**
     * meshId is used as the parent id for the cached sub-device lookup. A null list is an error,
     * while an empty list is passed to the wrapper and answered as success.
     */
    @Override
    public void getSubDeviceInfoList(Mesh input, ITUNIChannelCallback<ThingPluginResult<List<DeviceInfo>>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (input == null || TextUtils.isEmpty(input.meshId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        List<DeviceBean> subDeviceList = devicePlugin.getDevListCacheManager().getSubDevList(input.meshId);
        if (subDeviceList == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_GET_SUBDEVICELIST_ERROR);
            return;
        }
        TUNIResultUtil.sendSuccessData(callback, DeviceInfoWrapUtils.wrapDeviceBeanList(subDeviceList));
    }

    /**
     * There is no device id check. When the manager knows no services for the id, success is still
     * sent, with both lists unset.
     */
    @Override
    public void getSupportDeviceService(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<SupportDeviceServices>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IDeviceServiceManager deviceServiceManager = devicePlugin.getDeviceServiceManager();
        SupportDeviceServices supportDeviceServices = new SupportDeviceServices();
        SupportServices supportServices = deviceServiceManager.getSupportServices(input.deviceId);
        if (supportServices != null) {
            supportDeviceServices.serverServices = supportServices.getServer();
            supportDeviceServices.clientServices = supportServices.getClient();
        }
        TUNIResultUtil.sendSuccessData(callback, supportDeviceServices);

    }

    /**
     * Like the other NFC checks below, it needs the current activity and answers with a result
     * computed synchronously.
     */
    @Override
    public void hasNfcPermission(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "hasNfcPermission");
        if (getActivity() == null) {
            L.e(TAG, "hasNfcPermission activity is null");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Activity is null");
            return;
        }
        boolean result = NfcCheckUtils.INSTANCE.hasNfcPermission(getActivity());
        L.i(TAG, "hasNfcPermission result: " + result);
        TUNIResultUtil.sendSuccessData(callback, result);
    }

    @Override
    public void isNfcEnabled(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "isNfcEnabled");
        if (getActivity() == null) {
            L.e(TAG, "isNfcEnabled activity is null");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Activity is null");
            return;
        }
        boolean result = NfcCheckUtils.INSTANCE.isNfcEnabled(getActivity());
        L.i(TAG, "isNfcEnabled result: " + result);
        TUNIResultUtil.sendSuccessData(callback, result);
    }

    @Override
    public void isNfcSupported(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "isNfcSupported");
        if (getActivity() == null) {
            L.e(TAG, "isNfcSupported activity is null");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Activity is null");
            return;
        }
        boolean result = NfcCheckUtils.INSTANCE.isNfcSupported(getActivity());
        L.i(TAG, "isNfcSupported result: " + result);
        TUNIResultUtil.sendSuccessData(callback, result);

    }

    /**
     * Answers the Yu online state from the device plugin through the callback;
     * isYuDeviceOnlineSync gives the same value as a return value.
     */
    @Override
    public void isYuDeviceOnline(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        boolean yuDeviceOnline = devicePlugin.isYuDeviceOnline(deviceId);
        TUNIResultUtil.sendSuccessData(callback, yuDeviceOnline);
    }

    /**
     * Returns a result with data unset when the id is empty or the device plugin is missing, so a
     * null data field marks those cases.
     */
    @NonNull
    @Override
    public ThingPluginResult<Boolean> isYuDeviceOnlineSync(@NonNull Device input) {
        ThingPluginResult<Boolean> result = new ThingPluginResult<>();
        String deviceId = input.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            return result;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            return result;
        }
        boolean yuDeviceOnline = devicePlugin.isYuDeviceOnline(deviceId);
        result.data = yuDeviceOnline;
        return result;
    }

    /**
     * The timeout is passed through unchanged, and the awake response type is returned as
     * awakeRsp.
     */
    @Override
    public void lowPowerDeviceAwake(@NonNull LowPowerDeviceAwakeParams input, ITUNIChannelCallback<ThingPluginResult<LowPowerDeviceAwakeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        ThingOSDevice.getDeviceOperator().lowPowerDeviceAwake(input.deviceId, input.timeout, new IThingResultCallback<LowPowerAwakeRsp>() {
            @Override
            public void onSuccess(LowPowerAwakeRsp result) {
                LowPowerDeviceAwakeResponse response = new LowPowerDeviceAwakeResponse();
                response.awakeRsp = result.getResponseType();
                TUNIResultUtil.sendSuccessData(callback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Stops onExtModuleStatusChange deliveries to this instance from the BLE manager.
     */
    @Override
    public void offRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        thingOSBLE.unregisterExtModuleStatus(this);
    }

    /**
     * Releases everything this instance owns: cached devices, MQTT filters, topic subscriptions,
     * the server callback, the zigbee gateway listener and the replace instances. This instance is
     * also removed from the static devListenerMap.
     */
    @Override
    public void onContainerDestroy() {
        // The parent cleanup runs first, then this instance leaves every per-device map in the
        // static devListenerMap. Those maps stay in place even when they become empty.
        super.onContainerDestroy();
        for (Map<TUNIDeviceControlManager, DevListenerBridge> map : devListenerMap.values()) {
            map.remove(this);
        }
        for (IThingDevice iThingDevice : thingDeviceCache.values()) {
            if (iThingDevice != null) {
                iThingDevice.unRegisterDevListener();
                iThingDevice.onDestroy();
            }
        }
        thingDeviceCache.clear();
        if (null != protocolSet) {
            protocolSet.clear();
        }
        if (null != deviceSet) {
            deviceSet.clear();
        }
        // Removing the retain-channel listener stops this instance from receiving socket and MQTT
        // events.
        unregisterMQTTMessageListener();
        if (topicList.size() > 0) {
            unregisterTopicListListener(null);
        }
        if (plugin != null) {
            plugin.getMqttServerInstance().unRegisterMqttCallback(mqttServerStatusCallback);
        }
        // The zigbee gateway listener and each gateway from registerGateWaySubDeviceListener are
        // unregistered here.
        if (iThingGateway != null) {
            iThingGateway.unRegisterSubDevListener();
        }
        for (IThingGateway gateway : thingGateways.values()) {
            gateway.unRegisterSubDevListener();
        }
        thingGateways.clear();

        // Removing entries while iterating keySet is allowed on a ConcurrentHashMap, whose
        // iterators do not throw ConcurrentModificationException.
        if (subDeviceReplaceInstanceMap != null && !subDeviceReplaceInstanceMap.isEmpty()) {
            for (String defaultSubDeviceId : subDeviceReplaceInstanceMap.keySet()) {
                ISubDeviceReplace subDeviceReplace = subDeviceReplaceInstanceMap.remove(defaultSubDeviceId);
                if (subDeviceReplace != null) {
                    subDeviceReplace.onDestroy();
                }
            }
        }

    }

    /**
     * Each on* event method below follows this pattern: it posts its bean under
     * "TUNIDeviceControlManager." plus its own name, and drops the event when the context is gone.
     * This one is fed by deviceBridgeListener's configure responses.
     */
    @Override
    public void onDeviceBridgeConfigure(DeviceBridge deviceBridge) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceBridgeConfigure", deviceBridge);
        }
    }

    /**
     * Fed by deviceBridgeListener's connect-status responses; the bean also carries the device id.
     */
    @Override
    public void onDeviceBridgeConnectStatus(DeviceBridge deviceBridge) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceBridgeConnectStatus", deviceBridge);
        }
    }

    /**
     * Fed by deviceBridgeListener's bridge info responses.
     */
    @Override
    public void onDeviceBridgeInfo(DeviceBridge deviceBridge) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceBridgeInfo", deviceBridge);
        }
    }

    /**
     * Also called by the zigbee gateway listener, which posts related sub-devices' cached dps
     * through this event.
     */
    @Override
    public void onDeviceInfoUpdated(Device device) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceInfoUpdated", device);
        }
    }

    @Override
    public void onDeviceOnlineStatusUpdate(Online online) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceOnlineStatusUpdate", online);
        }
    }

    /**
     * Called from the removal listener set up in subscribeDeviceRemoved.
     */
    @Override
    public void onDeviceRemoved(OnDeviceRemovedBody onDeviceRemovedBody) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceRemoved", onDeviceRemovedBody);
        }
    }

    /**
     * Fed by deviceServiceListener.onSyncResponse.
     */
    @Override
    public void onDeviceServiceAlignResponse(AlignResponseParams alignResponseParams) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceAlignResponse", alignResponseParams);
        }
    }

    /**
     * Fed by deviceServiceListener.onCanceled.
     */
    @Override
    public void onDeviceServiceCanceled(ServiceCancelParams serviceCancelParams) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceCanceled", serviceCancelParams);
        }
    }

    /**
     * Fed by deviceServiceListener.onConfirmed, with the permit flag beside the converted info.
     */
    @Override
    public void onDeviceServiceConfirmed(ServiceConfirmParams serviceConfirmParams) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceConfirmed", serviceConfirmParams);
        }
    }

    /**
     * Fed by deviceServiceListener.onDiscovered.
     */
    @Override
    public void onDeviceServiceDiscovered(com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo serviceInfo) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDeviceServiceDiscovered", serviceInfo);
        }
    }

    @Override
    public void onDpDataChange(DpsChanged dps) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onDpDataChange", dps);
        }
    }

    /**
     * Called by the BLE manager after onRegisterExtModuleStatus. The device id and status are
     * copied into a bean and posted through extModuleStatusChange.
     */
    @Override
    public void onExtModuleStatusChange(String devId, int status) {
        new StringBuilder().append("onExtModuleStatusChange devId: ").append(devId).append(" status: ").append(status);
        ExtendedModuleChangeCB cb = new ExtendedModuleChangeCB();
        cb.status = status;
        cb.devID = devId;
        extModuleStatusChange(cb);
    }

    /**
     * Fed by the transfer callback from initConnect, with 1 on connect and 0 on a connect error.
     */
    @Override
    public void onMqttConnectState(MqttConnectStateResponse mqttConnectStateResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onMqttConnectState", mqttConnectStateResponse);
        }
    }

    /**
     * Fed by both the retain-channel listener and the transfer data callback. The first fills
     * deviceId and protocol, the second fills topic.
     */
    @Override
    public void onMqttMessageReceived(MqttResponse mqttResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onMqttMessageReceived", mqttResponse);
        }
    }

    /**
     * Registers this instance as the BLE manager's extended-module status listener.
     */
    @Override
    public void onRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        thingOSBLE.registerExtModuleStatus(this);

    }

    /**
     * Fed by the retain-channel listener for every message not from the cloud, whatever deviceSet
     * and protocolSet hold.
     */
    @Override
    public void onSocketMessageReceived(SocketResponse socketResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onSocketMessageReceived", socketResponse);
        }
    }

    /**
     * This event and the info-update and removal events below are fed by the listener from
     * registerGateWaySubDeviceListener.
     */
    @Override
    public void onSubDeviceAdded(Device device) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onSubDeviceAdded", device);
        }
    }

    /**
     * Carries the sub-device's cached dps rather than the raw dp string the gateway reported.
     */
    @Override
    public void onSubDeviceDpUpdate(Device device) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onSubDeviceDpUpdate", device);
        }
    }

    @Override
    public void onSubDeviceInfoUpdate(Device device) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onSubDeviceInfoUpdate", device);
        }
    }

    @Override
    public void onSubDeviceRemoved(Device device) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onSubDeviceRemoved", device);
        }
    }

    /**
     * Fed by both subDeviceReplace and fetchReplacementOutcomeJobModel, for completion and for
     * failure.
     */
    @Override
    public void onSubDeviceReplaceResult(SubDevReplaceResult subDevReplaceResult) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onSubDeviceReplaceResult", subDevReplaceResult);
        }
    }

    /**
     * This event and the next three are fed by deviceServiceListener.onDeviceResponse, one per ack
     * type.
     */
    @Override
    public void onThirdPartyServiceAlignResponse(ThirdPartySyncAckResponse thirdPartySyncAckResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onThirdPartyServiceAlignResponse", thirdPartySyncAckResponse);
        }
    }

    @Override
    public void onThirdPartyServiceCanceledAck(ThirdPartyCancelAckResponse thirdPartyCancelAckResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onThirdPartyServiceCanceledAck", thirdPartyCancelAckResponse);
        }
    }

    @Override
    public void onThirdPartyServiceConfirmedAck(ThirdPartyConfirmAckResponse thirdPartyConfirmAckResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onThirdPartyServiceConfirmedAck", thirdPartyConfirmAckResponse);
        }
    }

    @Override
    public void onThirdPartyServiceDiscoveredAck(ThirdPartyDiscoveryAckResponse thirdPartyDiscoveryAckResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIDeviceControlManager.onThirdPartyServiceDiscoveredAck", thirdPartyDiscoveryAckResponse);
        }
    }

    /**
     * Needs the current activity; an exception while opening settings is reported as
     * INTERNAL_ERROR.
     */
    @Override
    public void openNfcSettings(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "openNfcSettings");
        if (getActivity() == null) {
            L.e(TAG, "openNfcSettings activity is null");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Activity is null");
            return;
        }
        try {
            NfcCheckUtils.INSTANCE.openNfcSettings(getActivity());
            TUNIResultUtil.sendSuccess(callback);
        } catch (Exception e) {
            L.e(TAG, "openNfcSettings error: " + e.getMessage());
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }

    }

    /**
     * Uses a fresh device instance and passes the dps map as it is, unlike publishDps, which
     * serialises it. Feedback plays before publishing, so it also plays when the publish later
     * fails.
     */
    @Override
    public void publishCommands(@NonNull DpsPublish input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(deviceId);
        if (thingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        playShakeAndVoice(input.options);

        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {

                TUNIResultUtil.sendSuccessData(callback, true);

            }
        };
        thingDevice.publishCommands(input.dps, iResultCallback);

    }

    /**
     * Chooses the path from the cached bean. A blue-mesh device publishes through a mesh device
     * instance; anything else, including an uncached id, goes through a standard device instance.
     * Feedback plays before those checks.
     */
    @Override
    public void publishDps(@NonNull DpsPublish dps, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = dps.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        playShakeAndVoice(dps.options);
        DeviceBean mDeviceBean = devicePlugin.getDevListCacheManager().getDev(deviceId);
        if (mDeviceBean != null && mDeviceBean.isBlueMesh()) {
            IThingBlueMeshPlugin mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
            if (mBlueMeshPlugin == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "mBlueMeshPlugin is null");
                return;
            }
            // The mesh device instance is built from the device's mesh id, not its device id.
            IThingBlueMesh iThingBlueMeshDevice = mBlueMeshPlugin.newBlueMeshDeviceInstance(mDeviceBean.getMeshId());
            if (iThingBlueMeshDevice == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlueMeshDevice is null");
                return;
            }

            IBlueMeshManager instance = mBlueMeshPlugin.getMeshInstance();
            if (instance == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IBlueMeshManager is null");
                return;
            }

            // A round trip into a LinkedHashMap keeps the dp key order. Only the keys are used,
            // together with the category, to derive the vendor id.
            Map<String, Object> _dps = JSON.parseObject(JSON.toJSONString(dps.dps), new TypeReference<LinkedHashMap<String, Object>>() {
            });

            // The node id picks the device within the mesh, and the dps go out as a JSON string.
            iThingBlueMeshDevice.publishDps(mDeviceBean.getNodeId(), instance.parseVenderIdFromDp(_dps.keySet(), mDeviceBean.getCategory()), JSON.toJSONString(dps.dps), new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, errorMessage);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccessData(callback, true);
                }
            });

        } else {
            IThingDevice iThingDevice = devicePlugin.newDeviceInstance(deviceId);
            if (iThingDevice == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
                return;
            }
            String dpsString = JSON.toJSONString(dps.dps);

            // Only the auto publish mode records a publish event before sending; other modes from
            // dps.mode skip the record.
            if (ThingDevicePublishModeEnum.ThingDevicePublishModeAuto == DeviceDpsUtils.getPublishMode(dps.mode)) {
                new StringBuilder().append("recordPublishDpEvent type=").append(DPEventSrcEnum.DP_EVENT_SRC_TTT);
                iThingDevice.recordPublishDpEvent(DPEventSrcEnum.DP_EVENT_SRC_TTT, dpsString);
            }
            iThingDevice.publishDps(dpsString, DeviceDpsUtils.getPublishMode(dps.mode), new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, errorMessage);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccessData(callback, true);
                }
            });

        }
    }

    /**
     * Requires a non-empty pipelines list and records a publish event before sending. The list is
     * sent as a JSON array string, so [1, 3] becomes "[1,3]".
     */
    @Override
    public void publishDpsWithPipeType(DpsPublish dps, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (dps == null || TextUtils.isEmpty(dps.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(dps.deviceId);
        if (thingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        List<Integer> types = dps.pipelines;
        if (types == null || types.isEmpty()) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR);
            return;
        }

        playShakeAndVoice(dps.options);

        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccessData(callback, true);
            }
        };
        String dpsString = JSON.toJSONString(dps.dps);

        new StringBuilder().append("recordPublishDpEvent ,control in sequence type=").append(DPEventSrcEnum.DP_EVENT_SRC_TTT);
        thingDevice.recordPublishDpEvent(DPEventSrcEnum.DP_EVENT_SRC_TTT, dpsString);
        thingDevice.publishDps(dpsString, JSON.toJSONString(dps.pipelines), iResultCallback);
    }

    /**
     * message must be a JSON object string. It is parsed and sent with the protocol through the
     * device list manager's lanControl, and no feedback plays here.
     */
    @Override
    public void publishLanMessage(@NonNull LanMessageParams input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getFenriRaDeviceInstance().lanControl(deviceId, JSON.parseObject(input.message), input.protocol, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_LAN_MESSAGE_ERROR, code, errorMessage);

            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccessData(callback, true);

            }
        });
    }

    /**
     * Serialises message and forces MQTT publish mode, after playing feedback.
     */
    @Override
    public void publishMqttMessage(MqttMessage input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (input == null || TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(input.deviceId);
        if (thingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        playShakeAndVoice(input.options);

        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccessData(callback, true);
            }
        };
        thingDevice.publishDps(JSON.toJSONString(input.message), ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt, iResultCallback);
    }

    /**
     * Serialises message and forces local publish mode, after playing feedback.
     */
    @Override
    public void publishSocketMessage(SocketMessage input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (input == null || TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice thingDevice = ThingOSDevice.newDeviceInstance(input.deviceId);
        if (thingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        playShakeAndVoice(input.options);
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_SOCKET_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccessData(callback, true);

            }
        };
        thingDevice.publishDps(JSON.toJSONString(input.message), ThingDevicePublishModeEnum.ThingDevicePublishModeLocal, iResultCallback);
    }

    /**
     * Several queries can share one callback, from the SIG mesh extra query or from queryType 2,
     * so the AtomicBoolean lets only the first outcome reach the channel. Without a queryType,
     * only the dp list query runs and the cache is not consulted.
     */
    @Override
    public void queryDps(QueryDps dps, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (dps != null && !TextUtils.isEmpty(dps.deviceId)) {
            final AtomicBoolean replied = new AtomicBoolean(false);
            IResultCallback iResultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    if (replied.compareAndSet(false, true)) {
                        TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_QUERY_DPS_ERROR, code, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    if (replied.compareAndSet(false, true)) {
                        TUNIResultUtil.sendSuccessData(callback, true);
                    }
                }
            };
            // getDpList takes string ids with nulls skipped, while the direct query takes the
            // original Integer list; [1, null, 20] gives ["1", "20"].
            List<String> ids = new ArrayList<>();
            for (Integer id : dps.dpIds) {
                if (id != null) {
                    ids.add(id.toString());
                }
            }
            if (dps.queryType == null) {
                ThingOSDevice.newDeviceInstance(dps.deviceId).getDpList(ids, iResultCallback);
            } else {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(dps.deviceId);
                if (deviceBean == null) {
                    L.e(TAG, "The device model cache does not exist.");
                    TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
                    return;
                }
                // An online SIG mesh sub-device, one whose communication id differs from its own
                // id, gets an extra list query here. The queryType branch below also runs, and only
                // the first result is replied.
                if (deviceBean.isSigMesh()) {
                    if (!TextUtils.isEmpty(deviceBean.getMeshId()) && deviceBean.getIsOnline() && !TextUtils.equals(dps.deviceId, deviceBean.getCommunicationId())) {
                        ThingOSDevice.newDeviceInstance(dps.deviceId).getDpList(ids, iResultCallback);
                    }
                }
                L.i(TAG, "queryDps, queryType= " + dps.queryType + " devId= " + dps.deviceId);
                // queryType values: 0 and unknown values fetch the list, 1 asks the device
                // directly, and 2 does both, replying with the first result. 3 asks the device
                // directly, except for online BLE-only devices, which fetch the list.
                if (dps.queryType == 0) {
                    ThingOSDevice.newDeviceInstance(dps.deviceId).getDpList(ids, iResultCallback);// 查询全部dps
                } else if (dps.queryType == 1) {
                    ThingOSDevice.newDeviceInstance(dps.deviceId).getInitiativeQueryDpsInfoWithDpsArray(dps.dpIds, iResultCallback); // 主动查询dps
                } else if (dps.queryType == 2) {
                    ThingOSDevice.newDeviceInstance(dps.deviceId).getDpList(ids, iResultCallback);
                    ThingOSDevice.newDeviceInstance(dps.deviceId).getInitiativeQueryDpsInfoWithDpsArray(dps.dpIds, iResultCallback); // 主动查询dps
                } else if (dps.queryType == 3) {
                    // Without a product bean, the BLE-only test is skipped and the device is asked
                    // directly.
                    if (deviceBean.getProductBean() != null) {
                        boolean hasWifi = deviceBean.getProductBean().hasWifi();
                        boolean hasCat1 = deviceBean.getProductBean().hasCat1();
                        // 单蓝牙设备在线且无 wifi、cat1 能力时，查询全部dp
                        if (deviceBean.isSingleBle() && deviceBean.getCommunicationOnline(CommunicationEnum.BLE) && !hasCat1 && !hasWifi) {
                            L.i(TAG, "queryDps, singleBle dp null. ");
                            ThingOSDevice.newDeviceInstance(dps.deviceId).getDpList(ids, iResultCallback);// 查询全部dps
                            // Returning here skips the direct query; the SIG mesh extra query
                            // above may already be in flight.
                            return;
                        }
                    }
                    ThingOSDevice.newDeviceInstance(dps.deviceId).getInitiativeQueryDpsInfoWithDpsArray(dps.dpIds, iResultCallback); // 主动查询dps
                } else {
                    ThingOSDevice.newDeviceInstance(dps.deviceId).getDpList(ids, iResultCallback);
                }
            }
        } else {
            // A null request and an empty device id both fail with DEVICEKIT_DEVICE_ID_INVALID.
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
        }
    }

    /**
     * Uses deviceId as the replace-instance key and returns the gateway's replacement capability
     * flag.
     */
    @Override
    public void queryGatewayReplacementCapabilityDeviceModel(@NonNull ReplaceDeviceModel replaceDeviceModel, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        ISubDeviceReplace subDeviceReplace = subDeviceReplaceInstance(replaceDeviceModel.deviceId);
        if (subDeviceReplace != null) {
            subDeviceReplace.queryGatewayReplacementCapability(new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    TUNIResultUtil.sendSuccessData(callback, result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * The same listener object is added for each device id. Success is sent at once, with no
     * device id check.
     */
    @Override
    public void registerDeviceBridgeListener(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getIDeviceBridgeManager().addDeviceBridgeListener(input.deviceId, deviceBridgeListener);
        TUNIResultUtil.sendSuccess(callback);

    }

    /**
     * Replaces deviceList with the new ids, then puts a fresh DevListenerBridge for this instance
     * under each id in devListenerMap, replacing any bridge this instance already had there.
     */
    @Override
    public void registerDeviceListListener(@NonNull DeviceListListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {

        if (input.deviceIdList.isEmpty()) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "DeviceId List is Empty");
            return;
        }

        deviceList.clear();
        deviceList.addAll(input.deviceIdList);

        for (String devId : deviceList) {
            Map<TUNIDeviceControlManager, DevListenerBridge> map = devListenerMap.get(devId);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                devListenerMap.put(devId, map);
            }
            map.put(this, new DevListenerBridge());
        }
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * Adds the shared deviceServiceListener and answers at once.
     */
    @Override
    public void registerDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getDeviceServiceManager().addDeviceServiceListener(deviceServiceListener);
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * The gateway instance is reused per device id, while a new ISubDevListener is built and
     * registered on every call.
     */
    @Override
    public void registerGateWaySubDeviceListener(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingGateway iThingGateway = null;
        if (thingGateways.get(device.deviceId) != null) {
            iThingGateway = thingGateways.get(device.deviceId);
        } else {
            iThingGateway = devicePlugin.newGatewayInstance(device.deviceId);
            thingGateways.put(device.deviceId, iThingGateway);
        }
        ISubDevListener subDevListener = new ISubDevListener() {
            @Override
            public void onSubDevStatusChanged(List<String> onlineList, List<String> offlineList) {

            }

            @Override
            public void onSubDevAdded(String nodeId) {
                // Added, info-update and removal events carry only the node id the gateway
                // reported, placed in deviceId.
                Device subDevice = new Device();
                subDevice.deviceId = nodeId;
                onSubDeviceAdded(subDevice);
            }

            @Override
            public void onSubDevInfoUpdate(String nodeId) {
                Device subDevice = new Device();
                subDevice.deviceId = nodeId;
                onSubDeviceInfoUpdate(subDevice);
            }

            @Override
            public void onSubDevRemoved(String nodeId) {
                Device subDevice = new Device();
                subDevice.deviceId = nodeId;
                onSubDeviceRemoved(subDevice);
            }

            @Override
            public void onSubDevDpUpdate(String nodeId, String dpStr) {

                // Maps the reported node id to a device by scanning the gateway's cached
                // sub-devices for one with this parent and node id. The first match is posted with
                // its cached dps, not with dpStr.
                List<DeviceBean> deviceBeanList = devicePlugin.getDevListCacheManager().getSubDevList(device.deviceId);
                for (DeviceBean mDeviceBean : deviceBeanList) {
                    if (TextUtils.equals(device.deviceId, mDeviceBean.getParentId())) {
                        if (TextUtils.equals(nodeId, mDeviceBean.getNodeId())) {
                            Device subDevice = new Device();
                            subDevice.deviceId = mDeviceBean.getDevId();
                            subDevice.dps = mDeviceBean.getDps();
                            onSubDeviceDpUpdate(subDevice);
                            break;
                        }
                    }
                }
            }
        };
        if (iThingGateway != null) {
            iThingGateway.registerSubDevListener(subDevListener);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingGateway is null");
        }
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * checkDeviceId already rejects an empty or uncached id, so a device must be in the cache to
     * be watched. Adding an id twice leaves one entry.
     */
    @Override
    public void registerMQTTDeviceListener(@NonNull MQTTDeviceListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (checkDeviceId(input.deviceId, error)) return;
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "DeviceID is Empty");
            return;
        }
        deviceSet.add(input.deviceId);
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * No validation: any protocol number is added to the filter.
     */
    @Override
    public void registerMQTTProtocolListener(@NonNull MQTTProtocolListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        protocolSet.add(input.protocol);
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * Subscribe results arrive asynchronously. Success is reported once every subscribe succeeds,
     * and the first error is reported alone. Topics are added to topicList before any result is known.
     */
    @Override
    public void registerTopicListListener(@NonNull TopicListListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        // The arrays give the anonymous callback shared mutable state. With three topics, success
        // is sent on the third onSuccess. If the second fails first, the error is sent once and
        // later results are ignored.
        final boolean[] isSuccess = {true};
        if (input.topicList.size() > 0) {
            topicList.addAll(input.topicList);
            final int[] pending = {input.topicList.size()};
            IResultCallback iResultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    // The pending array is the lock for both counters, and the channel is called
                    // outside it.
                    synchronized (pending) {
                        if (!isSuccess[0]) {
                            return;
                        }
                        isSuccess[0] = false;
                    }
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SUBSCRIBE_TOPIC_ERROR, "register topic is empty");
                }

                @Override
                public void onSuccess() {
                    synchronized (pending) {
                        if (!isSuccess[0] || --pending[0] > 0) {
                            return;
                        }
                    }
                    TUNIResultUtil.sendSuccess(callback);
                }
            };

            // All subscribes share one callback instance and its counters.
            for (String topic : input.topicList) {
                mqSingleTransfer.subscribe2(topic, iResultCallback);
            }
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "register topic is empty");
        }
    }

    /**
     * The device must be cached and have a communication id different from its own id; a device
     * whose communication id equals its own id is rejected. The gateway is built from that
     * communication id.
     */
    @Override
    public void registerZigbeeGateWaySubDeviceListener(Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);

            return;
        }
        DeviceBean dev = devicePlugin.getDevListCacheManager().getDev(input.deviceId);
        if (dev != null) {
            if (TextUtils.isEmpty(dev.getCommunicationId())) {
                TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_COMMUNICATION_ID_INVALID);
                return;
            } else if (TextUtils.equals(input.deviceId, dev.getCommunicationId())) {
                TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_COMMUNICATION_ID_SAME_AS_DEVICE_ID);
                return;
            } else {
                // The gateway and listener are stored in single fields, so a second registration
                // unregisters and overwrites the first.
                if (iThingGateway != null) {
                    iThingGateway.unRegisterSubDevListener();
                }
                iThingGateway = devicePlugin.newGatewayInstance(dev.getCommunicationId());
                mGateWaySubListener = new ISubDevListener() {
                    @Override
                    public void onSubDevStatusChanged(List<String> onlineList, List<String> offlineList) {

                    }

                    @Override
                    public void onSubDevAdded(String nodeId) {

                    }

                    @Override
                    public void onSubDevInfoUpdate(String nodeId) {

                    }

                    @Override
                    public void onSubDevRemoved(String nodeId) {

                    }

                    // Ignores which node changed. Each cached sub-device of the gateway whose node
                    // id starts with this device's node id, except the device itself, is posted
                    // through onDeviceInfoUpdated with its cached dps. With node id "0a", children
                    // "0a01" and "0a02" are posted and "0b01" is not.
                    @Override
                    public void onSubDevDpUpdate(String nodeId, String dpStr) {
                        // The registered device's node id is read at update time from the bean
                        // captured at registration.
                        String pNodeId = dev.getNodeId();
                        if (TextUtils.isEmpty(pNodeId)) {
                            return;
                        }
                        List<DeviceBean> deviceBeanList = devicePlugin.getDevListCacheManager().getSubDevList(dev.getCommunicationId());
                        for (DeviceBean mDeviceBean : deviceBeanList) {
                            // 跳过自身
                            String cNodeId = mDeviceBean.getNodeId();
                            if (pNodeId.equals(cNodeId)) continue;
                            if (cNodeId.startsWith(pNodeId)) {
                                Device subDevice = new Device();
                                subDevice.deviceId = mDeviceBean.getDevId();
                                subDevice.dps = mDeviceBean.getDps();
                                onDeviceInfoUpdated(subDevice);
                            }
                        }

                    }
                };
                iThingGateway.registerSubDevListener(mGateWaySubListener);
                TUNIResultUtil.sendSuccess(callback);
            }
        }
    }

    /**
     * Blue-mesh devices are removed through the mesh more-manager by mesh id and device id. Other
     * devices, including uncached ids, are removed through a standard device instance.
     */
    @Override
    public void removeDevice(Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");

            return;
        }
        DeviceBean mDeviceBean = devicePlugin.getDevListCacheManager().getDev(input.deviceId);
        if (mDeviceBean != null && mDeviceBean.isBlueMesh()) {
            BlueMeshService mBlueMeshService = (BlueMeshService) MicroServiceManager.b().a(BlueMeshService.class.getName());
            if (mBlueMeshService == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "BlueMeshService is null");
                return;
            }
            IBlueMeshMoreManager mMoreManager = mBlueMeshService.getMoreManager();
            if (mMoreManager == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IBlueMeshMoreManager is null");
                return;
            }
            mMoreManager.removeSubDevice(mDeviceBean.getMeshId(), input.deviceId, new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_REMOVE_DEVICE_ERROR, code, errorMessage);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccess(callback);
                }
            });
        } else {
            IThingDevice iThingDevice = devicePlugin.newDeviceInstance(input.deviceId);
            if (iThingDevice == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
                return;
            }

            iThingDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_REMOVE_DEVICE_ERROR, code, errorMessage);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccess(callback);
                }
            });
        }
    }

    /**
     * Renames through a fresh device instance; success carries no data.
     */
    @Override
    public void renameDeviceName(@NonNull DeviceNameParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        IThingDevice iThingDevice = devicePlugin.newDeviceInstance(input.deviceId);
        if (iThingDevice == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevice is null");
            return;
        }
        iThingDevice.renameDevice(input.name, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_RENAME_DEVICE_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * Checks resId, a non-empty dpCodes list, and a type with a positive spaceId, then waits for
     * the rule update. Success is sent only when the extended dp service reports updated rules for
     * the same resId. Updates for other resIds leave the callback registered.
     */
    @Override
    public void requestAdvancedCapability(@NonNull AdvancedCapabilityParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.resId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (input.dpCodes.isEmpty()) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_QUERY_DPS_ERROR);
            return;
        }
        if (TextUtils.isEmpty(input.type) || input.spaceId <= 0) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        AbsExtendedDpService absExtendedDpService =
                (AbsExtendedDpService) MicroContext.a(AbsExtendedDpService.class.getName());
        if (absExtendedDpService == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        RuleChangeCallback ruleChangeCallback = new RuleChangeCallback() {
            @Override
            public void onTranslateRuleChanged(String resId, DpTranslateRule oldRule, DpTranslateRule newRule) {

            }

            @Override
            public void onTranslateRulesUpdated(String resId) {
                if (TextUtils.equals(resId, input.resId)) {
                    // 发送成功
                    TUNIResultUtil.sendSuccess(callback);
                    // Removing itself after the first match keeps later updates from answering the
                    // channel again.
                    absExtendedDpService.removeCallback(this);
                }
            }
        };
        // The callback is added before requestCapabilities, so an update reported during that call
        // still finds it. dpCodes must be an ArrayList for the cast.
        absExtendedDpService.addCallback(ruleChangeCallback);
        absExtendedDpService.requestCapabilities((ArrayList<String>) input.dpCodes, input.resId, input.type, input.spaceId);

    }

    /**
     * Needs a cached device whose product has Wi-Fi or Cat.1 capability; otherwise the request is
     * refused with "not support." before any device instance is made. The signal value string is
     * returned unchanged.
     */
    @Override
    public void requestWifiSignal(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean mDeviceBean = devicePlugin.getDevListCacheManager().getDev(input.deviceId);
        if (mDeviceBean == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        boolean hasWifi = mDeviceBean.getProductBean().hasWifi();

        boolean hasCat1 = mDeviceBean.getProductBean().hasCat1();

        if (!hasWifi && !hasCat1) {
            new StringBuilder().append(input.deviceId).append(" not support wifi signal query.");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "not support.");
            return;
        }

        IThingDevice iThingDevice = ThingOSDevice.newDeviceInstance(input.deviceId);
        if (iThingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        iThingDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signalValue) {
                TUNIResultUtil.sendSuccessData(callback, signalValue);
            }

            @Override
            public void onError(String code, String errorMessage) {
                new StringBuilder().append("requestWifiSignal fail, code: ").append(code).append(" ,error: ").append(errorMessage);

                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_WITH_TYPE_ERROR, code, errorMessage);
            }
        });
    }

    /**
     * Resets through a fresh device instance; success carries no data.
     */
    @Override
    public void resetFactory(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IThingDevice iThingDevice = devicePlugin.newDeviceInstance(input.deviceId);
        if (iThingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        iThingDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_RESET_FACTORY_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * Sends through the device plugin's MQTT channel rather than a device instance, with no
     * feedback. message must be a HashMap for the cast.
     */
    @Override
    public void sendMqttMessage(@NonNull MqttMessage input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice iThingDevice = ThingOSDevice.newDeviceInstance(input.deviceId);
        if (iThingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR, code, errorMessage);

            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccessData(callback, true);

            }
        };

        IThingMqttChannel iThingMqttChannel = PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance();
        if (iThingMqttChannel == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        iThingMqttChannel.sendDeviceMqttMessage(input.deviceId, (HashMap<String, Object>) input.message, input.protocol, iResultCallback);
    }

    /**
     * Saves one property code and value. The success bean echoes the device id with result true.
     */
    @Override
    public void setDeviceProperty(@NonNull DeviceProperty property, ITUNIChannelCallback<ThingPluginResult<DevicePropertyCB>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(property.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevice iThingDevice = ThingOSDevice.newDeviceInstance(property.deviceId);
        if (iThingDevice == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_SET_DEVICE_PROPERTY_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                DevicePropertyCB devicePropertyCB = new DevicePropertyCB();
                devicePropertyCB.deviceId = property.deviceId;
                devicePropertyCB.result = true;
                TUNIResultUtil.sendSuccessData(callback, devicePropertyCB);
            }
        };
        iThingDevice.saveDeviceProperty(property.code, property.value, iResultCallback);
    }

    /**
     * action must be exactly "ADD" or "DELETE", and this is checked before the NFC plugin lookup.
     * phoneKey is a hex string turned back into bytes, and a false return from the plugin is
     * reported as INTERNAL_ERROR.
     */
    @Override
    public void storeNfcCardAction(@NonNull NfcCardAction input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        L.i(TAG, "storeNfcCardAction: action=" + input.action + ", uid=" + input.uid + ", devId=" + input.devId);
        ActionType action;
        if (TextUtils.equals(input.action, "DELETE")) {
            action = ActionType.DELETE;
        } else if (TextUtils.equals(input.action, "ADD")) {
            action = ActionType.ADD;
        } else {
            L.e(TAG, "store nfc card action error, action type invalid");
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "action type invalid: " + input.action);
            return;
        }
        IThingNfcPlugin nfcPlugin = PluginManager.service(IThingNfcPlugin.class);
        if (nfcPlugin == null) {
            L.e(TAG, "nfcPlugin is null");
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        L.i(TAG, "store nfc card action");
        try {
            boolean result = nfcPlugin.storeNfcCardAction(
                    new com.calverex.smart.sdk.nfclib_api.bean.NfcCardAction(
                            action,
                            input.uid,
                            input.devId,
                            input.isAdmin,
                            input.memberId,
                            HexUtil.hexStringToBytes(input.phoneKey),
                            input.hardwareId,
                            "",
                            "",
                            ""
                    )
            );
            if (result) {
                L.i(TAG, "store nfc card action success");
                TUNIResultUtil.sendSuccessData(callback, true);
            } else {
                L.e(TAG, "store nfc card action error");
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "store nfc card action error");
            }
        } catch (Exception e) {
            L.e(TAG, "store nfc card action error" + e.getMessage());
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * The trigger step answers the channel with the job id, which fetchReplacementOutcomeJobModel
     * accepts later as a string. Completion and failure are posted as onSubDeviceReplaceResult
     * events.
     */
    @Override
    public void subDeviceReplace(@NonNull SubDeviceReplaceParams subDeviceReplaceParams, ITUNIChannelCallback<ThingPluginResult<SubDevReplaceRequestResult>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        ISubDeviceReplace subDeviceReplace = subDeviceReplaceInstance(subDeviceReplaceParams.defaultSubDeviceId);
        if (subDeviceReplace != null) {
            // replaceSubDevId, deleteOriginal and timeout are passed through unchanged.
            subDeviceReplace.subDeviceReplace(subDeviceReplaceParams.replaceSubDevId, subDeviceReplaceParams.deleteOriginal, subDeviceReplaceParams.timeout, new ISubDeviceReplaceCallback<Long>() {
                @Override
                public void onTriggerSuccess(Long jobId) {
                    SubDevReplaceRequestResult subDevReplaceRequestResult = new SubDevReplaceRequestResult();
                    subDevReplaceRequestResult.jobId = jobId.longValue();
                    TUNIResultUtil.sendSuccessData(callback, subDevReplaceRequestResult);
                }

                @Override
                public void onCompleteSuccess() {
                    SubDevReplaceResult subDevReplaceResult = new SubDevReplaceResult();
                    subDevReplaceResult.replaceResult = true;
                    onSubDeviceReplaceResult(subDevReplaceResult);
                }

                @Override
                public void onError(String code, String error) {
                    new StringBuilder().append(" subDeviceReplace error , ").append(code).append(" , msg: ").append(error);
                    SubDevReplaceResult subDevReplaceResult = new SubDevReplaceResult();
                    subDevReplaceResult.replaceResult = false;
                    subDevReplaceResult.errorCode = code;
                    subDevReplaceResult.errorMsg = error;
                    onSubDeviceReplaceResult(subDevReplaceResult);
                }
            });
        }
    }

    /**
     * Goes through the two-argument getThingDevice, so a repeat call for the same device replaces
     * and destroys the previous instance, and only the latest listener stays. Removals of ids in
     * deviceList are not posted from here.
     */
    @Override
    public void subscribeDeviceRemoved(@NonNull SubscribeDeviceRemovedParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (checkDeviceId(input.deviceId, error)) return;
        IThingDevice mSubDeviceTool;
        try {
            mSubDeviceTool = getThingDevice(input.deviceId, "TAG_REMOVE_LISTENER");
        } catch (UnicodeException e) {
            TUNIResultUtil.sendPluginError(error, e.error);
            return;
        }
        mSubDeviceTool.registerDevListener(new SimpleDevListener() {
            @Override
            public void onRemoved(String devId) {
                if (deviceList.contains(devId)) {
                    return;
                }

                final OnDeviceRemovedBody body = new OnDeviceRemovedBody();
                body.deviceId = (devId);
                onDeviceRemoved(body);
            }
        });
        TUNIResultUtil.sendSuccess(callback);
    }


    /**
     * Asks the device list manager to query the device again; success carries no data.
     */
    @Override
    public void syncDeviceInfo(@NonNull SyncDeviceInfoParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        devicePlugin.getFenriRaDeviceInstance().queryDev(input.deviceId, new IThingDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
                TUNIResultUtil.sendSuccess(callback);
            }

            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.DEVICEKIT_SYNC_DEVICE_INFO_ERROR, code, errorMessage);
            }
        });
    }

    /**
     * Requires the device in the cache and a mesh control for it, then queries the sub-device
     * status locally by category and node id.
     */
    @Override
    public void syncDeviceMeshDps(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingBlueMeshPlugin is null");
            return;
        }

        IMeshCommonControl iMeshCommonControl = blueMeshPlugin.getMeshControl(device.deviceId);

        if (iMeshCommonControl == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IMeshCommonControl is null");
            return;
        }

        iMeshCommonControl.querySubDevStatusByLocal(deviceBean.getCategory(), deviceBean.getNodeId(), new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * Sends {"reqType":"svcSync_ThirdParty","data":{}} on the device service data channel, and the
     * callback reports only the send. A reply typed svcSync_ThirdPartyAck is handled in
     * deviceServiceListener.onDeviceResponse.
     */
    @Override
    public void thirdPartyServiceAlign(@NonNull SyncDeviceInfoParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String devId = input.deviceId;
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        request.put("reqType", "svcSync_ThirdParty");
        request.put("data", data);

        devicePlugin.getDeviceServiceManager().deviceServiceSendDataChanel(devId, request.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * The data object holds client and server under reqType svcCancel_ThirdParty.
     */
    @Override
    public void thirdPartyServiceCancel(@NonNull ThirdPartyCancelParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String devId = input.devId;
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("client", input.client);
        // server is converted to a JSON object, so it nests inside data instead of appearing as a
        // string.
        data.put("server", JSON.parseObject(JSON.toJSONString(input.server)));
        request.put("reqType", "svcCancel_ThirdParty");
        request.put("data", data);
        devicePlugin.getDeviceServiceManager().deviceServiceSendDataChanel(devId, request.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * data carries ip, port, server_name and type under reqType svcConfirm_ThirdParty.
     */
    @Override
    public void thirdPartyServiceConfirm(@NonNull ThirdPartyConfirmParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String devId = input.devId;
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("ip", input.ip);
        data.put("port", input.port);
        data.put("server_name", input.server_name);
        data.put("type", input.type);
        request.put("reqType", "svcConfirm_ThirdParty");
        request.put("data", data);
        devicePlugin.getDeviceServiceManager().deviceServiceSendDataChanel(devId, request.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * A null timeout is left out when the request is serialised, since the JSON library drops null
     * values by default, so the device then receives an empty data object.
     */
    @Override
    public void thirdPartyServiceDiscovery(@NonNull ThirdPartyDiscoveryParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        String devId = input.devId;
        Long timeout = input.timeout;
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("timeout", timeout);
        request.put("reqType", "svcDiscovery_ThirdParty");
        request.put("data", data);
        devicePlugin.getDeviceServiceManager().deviceServiceSendDataChanel(devId, request.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }


    /**
     * Uses the cached instance from subscribeDeviceRemoved. When none is cached, useCache true
     * still creates and caches a new one, whose listener is then unregistered.
     */
    @Override
    public void unSubscribeDeviceRemoved(@NonNull UnSubscribeDeviceRemovedParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (checkDeviceId(input.deviceId, error)) return;
        IThingDevice mSubDeviceTool;
        try {
            mSubDeviceTool = getThingDevice(input.deviceId, "TAG_REMOVE_LISTENER", true);
        } catch (UnicodeException e) {
            TUNIResultUtil.sendPluginError(error, e.error);
            return;
        }
        if (mSubDeviceTool != null) {
            mSubDeviceTool.unRegisterDevListener();
        }
        TUNIResultUtil.sendSuccess(callback);
    }

    @Override
    public void unregisterDeviceBridgeListener(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getIDeviceBridgeManager().removeDeviceBridgeListener(input.deviceId, deviceBridgeListener);
        TUNIResultUtil.sendSuccess(callback);

    }

    /**
     * Only ids from the latest registerDeviceListListener call are removed, and empty per-device
     * maps remain in devListenerMap.
     */
    @Override
    public void unregisterDeviceListListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        for (String devId : deviceList) {
            Map<TUNIDeviceControlManager, DevListenerBridge> map = devListenerMap.get(devId);
            if (map != null) {
                map.remove(this);
            }
        }
        deviceList.clear();
        TUNIResultUtil.sendSuccess(callback);
    }

    @Override
    public void unregisterDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        devicePlugin.getDeviceServiceManager().removeDeviceServiceListener(deviceServiceListener);
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * Fails when no gateway was registered for this id through registerGateWaySubDeviceListener.
     */
    @Override
    public void unregisterGateWaySubDeviceListener(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;

        }
        IThingGateway iThingGateway = thingGateways.get(device.deviceId);
        if (iThingGateway != null) {
            iThingGateway.unRegisterSubDevListener();
            thingGateways.remove(device.deviceId);
            TUNIResultUtil.sendSuccess(callback);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingGateway is null");
        }
    }

    /**
     * Like registration, it needs the id still present in the device cache before removing it from
     * deviceSet.
     */
    @Override
    public void unregisterMQTTDeviceListener(@NonNull MQTTDeviceListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (checkDeviceId(input.deviceId, error)) return;
        if (TextUtils.isEmpty(input.deviceId)) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "DeviceID is Empty");
            return;
        }
        deviceSet.remove(input.deviceId);
        TUNIResultUtil.sendSuccess(callback);
    }

    @Override
    public void unregisterMQTTProtocolListener(@NonNull MQTTProtocolListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        protocolSet.remove(input.protocol);
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * The outcome is fixed once the unsubscribe calls return: only an onError delivered during
     * those calls makes it an error. The recorded topics are cleared either way.
     */
    @Override
    public void unregisterTopicListListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        final boolean[] success = {true};
        unregisterTopicListListener(new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                success[0] = false;
            }

            @Override
            public void onSuccess() {

            }
        });
        if (success[0]) {
            TUNIResultUtil.sendSuccess(callback);
        } else
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_UNSUBSCRIBE_TOPIC_ERROR, "unsubscribe topic error");
    }

    /**
     * Success is always reported. The cached gateway and listener fields are kept.
     */
    @Override
    public void unregisterZigbeeGateWaySubDeviceListener(Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (mGateWaySubListener != null) {
            if (iThingGateway != null) {
                iThingGateway.unRegisterSubDevListener();
            }
        }
        TUNIResultUtil.sendSuccess(callback);
    }

    @Override
    public void validDeviceOnline(@NonNull DeviceOnlineParam input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        isDevOnline(deviceId, callback, error);
    }

    /**
     * Only the device id is read, so this answers exactly as validDeviceOnline does.
     */
    @Override
    public void validDeviceOnlineType(@NonNull DeviceOnline input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        String deviceId = input.deviceId;
        isDevOnline(deviceId, callback, error);
    }

    /**
     * Needs a cached device with a local key. The key's bytes go through CRC32, the int result is
     * turned into bytes, and those bytes are published to "m/w/" plus the device id, for example
     * "m/w/abc" for device abc.
     */
    @Override
    public void wakeUpDevice(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(input.deviceId);
        if (deviceBean == null || deviceBean.getLocalKey() == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        int crc = CRC32.compute(deviceBean.getLocalKey().getBytes());
        String topic = "m/w/" + deviceBean.getDevId();
        byte[] bytes = IntToButeArray.toBytes(crc);
        IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
        if (plugin != null) {
            plugin.getMqttServerInstance().publish(topic, bytes, new IResultCallback() {
                @Override
                public void onError(String code, String errorMessage) {
                    TUNIResultUtil.sendPluginError(error, TUNIPluginError.DEVICEKIT_PUBLISH_MQTT_ERROR);
                }

                @Override
                public void onSuccess() {
                    TUNIResultUtil.sendSuccess(callback);
                }
            });
        }

    }

    /**
     * The node list from queryOtherNodes is returned as it is, and the listener has no error path.
     */
    @Override
    public void yuChannelQueryNodes(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<GeneralArrayStringResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.queryOtherNodes(device.deviceId, new IYuNodeQueryListener() {
            @Override
            public void onQueried(@NonNull List<String> list) {
                GeneralArrayStringResponse response = new GeneralArrayStringResponse();
                response.result = list;
                TUNIResultUtil.sendSuccessData(callback, response);
            }
        });

    }

    /**
     * Saves the given state for the device; success carries no data.
     */
    @Override
    public void yuChannelSaveState(@NonNull YuNetStateParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            return;
        }
        plugin.saveYuDeviceState(input.deviceId, input.state, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(error, TUNIPluginError.INTERNAL_ERROR, code, errorMessage);

            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * Success is sent as soon as syncYu returns.
     */
    @Override
    public void yuChannelSync(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.syncYu();
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * Same as yuChannelSync, for one device.
     */
    @Override
    public void yuChannelSyncSingle(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error) {
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IYuPlugin is null");
            return;
        }
        plugin.syncYuDevice(device.deviceId);
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * Synchronous form; the returned result carries no data in either case.
     */
    @NonNull
    @Override
    public ThingPluginResult yuChannelSyncSingleSync(@NonNull Device device) {
        ThingPluginResult result = new ThingPluginResult();
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            return result;
        }
        plugin.syncYuDevice(device.deviceId);
        return result;
    }

    /**
     * Synchronous form of yuChannelSync, with the same empty result.
     */
    @NonNull
    @Override
    public ThingPluginResult yuChannelSyncSync() {
        ThingPluginResult result = new ThingPluginResult();
        IYuPlugin plugin = PluginManager.service(IYuPlugin.class);
        if (plugin == null) {
            return result;
        }
        plugin.syncYu();
        return result;
    }

}
