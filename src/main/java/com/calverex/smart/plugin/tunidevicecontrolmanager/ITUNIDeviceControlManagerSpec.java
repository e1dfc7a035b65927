/*
 * Declares the device-control API as one stateless interface. Most methods take an input bean and
 * two ITUNIChannelCallback arguments: the first, named callback, is typed by its ThingPluginResult
 * payload, and the second, named error, by a raw ThingPluginResult. Methods named on..., apart
 * from onRegisterExtModuleStatus, take a single bean and return void with no callback, as
 * extModuleStatusChange does too. Four calls (getConstants, isYuDeviceOnlineSync,
 * yuChannelSyncSingleSync, yuChannelSyncSync) return their result directly. Listener methods come
 * in register/unregister, subscribe/unSubscribe and onRegister/offRegister pairs, whose parameters
 * do not always match.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import androidx.annotation.NonNull;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo;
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
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Mesh;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttConnectStateResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttMessage;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MqttResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.NfcCardAction;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.NfcStatusResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Online;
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
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ThirdPartySyncAckResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TopicListListenerParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.TranslateAdvancedCapabilityResponse;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.UnSubscribeDeviceRemovedParams;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.YuNetStateParams;
import java.util.List;

/**
 * The API that the mini-app container calls on TUNIDeviceControlManager (its calls and the events it
 * answers with), as the manager implements it.
 */
public interface ITUNIDeviceControlManagerSpec {
    /**
     * The success payload is a SyncDeviceInfoParams, the same type that syncDeviceInfo and
     * thirdPartyServiceAlign take as input.
     */
    void activateUnauthorizedBtDevice(@NonNull BTActivateParams input, ITUNIChannelCallback<ThingPluginResult<SyncDeviceInfoParams>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Decrypt and the encrypt call below share AESOpParams as input and both answer with a String,
     * so the bean does not say which direction is wanted; only the method chosen does.
     */
    void aes128DecryptedStringWithPassword(@NonNull AESOpParams input, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void aes128EncryptedStringWithPassword(@NonNull AESOpParams input, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The DeviceBridge calls (check, configure, connect status, register and unregister listener)
     * all answer with a raw ThingPluginResult, so any payload they carry is not typed for the
     * caller.
     */
    void checkDeviceBridgeInfo(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void deviceBridgeConfigure(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * deviceClientAlignServer and deviceServiceAlignServer take the same ServiceAlignParams, so
     * only the method name separates the two requests.
     */
    void deviceClientAlignServer(@NonNull ServiceAlignParams serviceAlignParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void deviceServiceAlignServer(@NonNull ServiceAlignParams serviceAlignParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void deviceServiceCancel(@NonNull ServiceCancelParams serviceCancelParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void deviceServiceConfirm(@NonNull ServiceConfirmParams serviceConfirmParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The four device-service calls (align, cancel, confirm, discovery) each have a void on...
     * event later in the interface. Cancel and confirm use the same bean type for request and
     * event; align answers with AlignResponseParams, and discovery with the bean ServiceInfo.
     */
    void deviceServiceDiscovery(@NonNull ServiceDiscoveryParams serviceDiscoveryParams, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void dpTranslateAdvancedCapability(@NonNull TranslateAdvancedCapabilityParams translateAdvancedCapabilityParams, ITUNIChannelCallback<ThingPluginResult<TranslateAdvancedCapabilityResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Unlike onRegisterExtModuleStatus and offRegisterExtModuleStatus, this takes one
     * ExtendedModuleChangeCB and no callbacks, in the same shape as the void event methods.
     */
    void extModuleStatusChange(ExtendedModuleChangeCB cb);

    /**
     * Both replacement lookups take ReplaceDeviceModel: this one answers with a SubDeviceIdList,
     * and queryGatewayReplacementCapabilityDeviceModel answers with a Boolean.
     */
    void fetchReplaceableSubDevicesDeviceModel(@NonNull ReplaceDeviceModel replaceDeviceModel, ITUNIChannelCallback<ThingPluginResult<SubDeviceIdList>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes a JobIdModel and answers with a JobModel; subDeviceReplace answers with a
     * SubDevReplaceRequestResult, and the onSubDeviceReplaceResult event carries a
     * SubDevReplaceResult.
     */
    void fetchReplacementOutcomeJobModel(@NonNull JobIdModel jobIdModel, ITUNIChannelCallback<ThingPluginResult<JobModel>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void findNfcCardAction(@NonNull FindNfcCardActionParams param, ITUNIChannelCallback<ThingPluginResult<NfcCardAction>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * generateProvisioningData and generateSecureRandomBytes both answer with
     * ThingPluginResult<String>, not a byte array, so any binary content reaches the caller as
     * text.
     */
    void generateProvisioningData(@NonNull ProvisioningInfo provisioningInfo, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void generateSecureRandomBytes(@NonNull GenerateSecureRandomBytesParams param, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getBridgeConnectStatus(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Synchronous, with no input and no callbacks: the DeviceInfo is the return value on the
     * caller's thread, so an implementation that waits on asynchronous work blocks that thread.
     */
    DeviceInfo getConstants();

    void getDeviceInfo(Device input, ITUNIChannelCallback<ThingPluginResult<DeviceInfo>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Ids go in wrapped in a DeviceListReq and come back as a DeviceListResp, while
     * getSubDeviceInfoList answers with a plain List<DeviceInfo>.
     */
    void getDeviceListByDevIds(@NonNull DeviceListReq req, ITUNIChannelCallback<ThingPluginResult<DeviceListResp>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getDeviceOnlineType(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceOnlineTypeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getDeviceProperty(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<DeviceProperties>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getMqttConnectState(ITUNIChannelCallback<ThingPluginResult<MqttConnectStateResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The NFC queries here and below take no input. hasNfcPermission, isNfcEnabled and
     * isNfcSupported answer with ThingPluginResult<Boolean>, and getNfcStatus answers with an
     * NfcStatusResponse.
     */
    void getNfcStatus(ITUNIChannelCallback<ThingPluginResult<NfcStatusResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getProductInfo(Product input, ITUNIChannelCallback<ThingPluginResult<ProductInfo>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getSubDeviceInfoList(Mesh input, ITUNIChannelCallback<ThingPluginResult<List<DeviceInfo>>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void getSupportDeviceService(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<SupportDeviceServices>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void hasNfcPermission(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void isNfcEnabled(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void isNfcSupported(ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void isYuDeviceOnline(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes the same Device as isYuDeviceOnline but returns the ThingPluginResult<Boolean> instead
     * of passing it to a callback, so the caller's thread waits for the answer.
     */
    ThingPluginResult<Boolean> isYuDeviceOnlineSync(@NonNull Device input);

    /**
     * Answers with a typed LowPowerDeviceAwakeResponse, whereas wakeUpDevice, which also takes a
     * Device, answers only with a raw ThingPluginResult.
     */
    void lowPowerDeviceAwake(@NonNull LowPowerDeviceAwakeParams input, ITUNIChannelCallback<ThingPluginResult<LowPowerDeviceAwakeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void offRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The event methods from here on return void and take only the event bean, so they have no
     * callback through which to report a failure.
     */
    void onDeviceBridgeConfigure(DeviceBridge deviceBridge);

    void onDeviceBridgeConnectStatus(DeviceBridge deviceBridge);

    void onDeviceBridgeInfo(DeviceBridge deviceBridge);

    void onDeviceInfoUpdated(Device device);

    void onDeviceOnlineStatusUpdate(Online online);

    void onDeviceRemoved(OnDeviceRemovedBody onDeviceRemovedBody);

    void onDeviceServiceAlignResponse(AlignResponseParams alignResponseParams);

    void onDeviceServiceCanceled(ServiceCancelParams serviceCancelParams);

    void onDeviceServiceConfirmed(ServiceConfirmParams serviceConfirmParams);

    /**
     * Written fully qualified because the import of deviceservice.bean.ServiceInfo claims the
     * simple name ServiceInfo in this file; the event bean here is the
     * tunidevicecontrolmanager.bean one.
     */
    void onDeviceServiceDiscovered(com.calverex.smart.plugin.tunidevicecontrolmanager.bean.ServiceInfo serviceInfo);

    void onDpDataChange(DpsChanged dps);

    void onMqttConnectState(MqttConnectStateResponse mqttConnectStateResponse);

    void onMqttMessageReceived(MqttResponse mqttResponse);

    /**
     * Named like an event but shaped like a call: it takes the success and error callbacks, as
     * offRegisterExtModuleStatus does.
     */
    void onRegisterExtModuleStatus(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void onSocketMessageReceived(SocketResponse socketResponse);

    void onSubDeviceAdded(Device device);

    void onSubDeviceDpUpdate(Device device);

    void onSubDeviceInfoUpdate(Device device);

    void onSubDeviceRemoved(Device device);

    void onSubDeviceReplaceResult(SubDevReplaceResult subDevReplaceResult);

    /**
     * Each of the four third-party events takes an Ack response type that matches one of
     * thirdPartyServiceAlign, Cancel, Confirm and Discovery further down.
     */
    void onThirdPartyServiceAlignResponse(ThirdPartySyncAckResponse thirdPartySyncAckResponse);

    void onThirdPartyServiceCanceledAck(ThirdPartyCancelAckResponse thirdPartyCancelAckResponse);

    void onThirdPartyServiceConfirmedAck(ThirdPartyConfirmAckResponse thirdPartyConfirmAckResponse);

    void onThirdPartyServiceDiscoveredAck(ThirdPartyDiscoveryAckResponse thirdPartyDiscoveryAckResponse);

    void openNfcSettings(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void publishCommands(@NonNull DpsPublish input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void publishDps(@NonNull DpsPublish dps, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void publishDpsWithPipeType(DpsPublish dps, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void publishLanMessage(@NonNull LanMessageParams input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void publishMqttMessage(MqttMessage input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void publishSocketMessage(SocketMessage input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The result type is Boolean, so no dp values come back through this callback; onDpDataChange
     * is the method that takes a DpsChanged.
     */
    void queryDps(QueryDps dps, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void queryGatewayReplacementCapabilityDeviceModel(@NonNull ReplaceDeviceModel replaceDeviceModel, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void registerDeviceBridgeListener(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * registerDeviceListListener takes DeviceListListenerParams, but unregisterDeviceListListener
     * takes no input, so an unregister call cannot name one registration.
     * registerTopicListListener and its unregister have the same shape.
     */
    void registerDeviceListListener(@NonNull DeviceListListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void registerDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void registerGateWaySubDeviceListener(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The MQTT device and protocol listeners pass the same params type to register and to
     * unregister, so the unregister call can name what it removes.
     */
    void registerMQTTDeviceListener(@NonNull MQTTDeviceListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void registerMQTTProtocolListener(@NonNull MQTTProtocolListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void registerTopicListListener(@NonNull TopicListListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void registerZigbeeGateWaySubDeviceListener(Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void removeDevice(Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Answers with a raw ThingPluginResult, as removeDevice, resetFactory and wakeUpDevice do, so
     * success carries no typed value.
     */
    void renameDeviceName(@NonNull DeviceNameParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void requestAdvancedCapability(@NonNull AdvancedCapabilityParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The Wi-Fi signal comes back as ThingPluginResult<String>, not as a number.
     */
    void requestWifiSignal(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult<String>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void resetFactory(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void sendMqttMessage(@NonNull MqttMessage input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void setDeviceProperty(@NonNull DeviceProperty property, ITUNIChannelCallback<ThingPluginResult<DevicePropertyCB>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void storeNfcCardAction(@NonNull NfcCardAction input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void subDeviceReplace(@NonNull SubDeviceReplaceParams subDeviceReplaceParams, ITUNIChannelCallback<ThingPluginResult<SubDevReplaceRequestResult>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * subscribeDeviceRemoved and unSubscribeDeviceRemoved take different param types; the
     * onDeviceRemoved event takes an OnDeviceRemovedBody.
     */
    void subscribeDeviceRemoved(@NonNull SubscribeDeviceRemovedParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void syncDeviceInfo(@NonNull SyncDeviceInfoParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void syncDeviceMeshDps(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes SyncDeviceInfoParams, the same input as syncDeviceInfo, rather than a ThirdParty
     * params type like the other three third-party calls.
     */
    void thirdPartyServiceAlign(@NonNull SyncDeviceInfoParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void thirdPartyServiceCancel(@NonNull ThirdPartyCancelParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void thirdPartyServiceConfirm(@NonNull ThirdPartyConfirmParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void thirdPartyServiceDiscovery(@NonNull ThirdPartyDiscoveryParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unSubscribeDeviceRemoved(@NonNull UnSubscribeDeviceRemovedParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterDeviceBridgeListener(@NonNull DeviceBridge input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterDeviceListListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterDeviceServiceListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterGateWaySubDeviceListener(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterMQTTDeviceListener(@NonNull MQTTDeviceListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterMQTTProtocolListener(@NonNull MQTTProtocolListenerParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterTopicListListener(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void unregisterZigbeeGateWaySubDeviceListener(Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * validDeviceOnline takes a DeviceOnlineParam and validDeviceOnlineType takes a DeviceOnline.
     * Both answer with a Boolean, while getDeviceOnlineType answers with a
     * DeviceOnlineTypeResponse.
     */
    void validDeviceOnline(@NonNull DeviceOnlineParam input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void validDeviceOnlineType(@NonNull DeviceOnline input, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void wakeUpDevice(@NonNull Device input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Answers with a GeneralArrayStringResponse rather than a List or a String array.
     */
    void yuChannelQueryNodes(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<GeneralArrayStringResponse>> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void yuChannelSaveState(@NonNull YuNetStateParams input, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * yuChannelSync and yuChannelSyncSingle each have a ...Sync variant at the end that returns
     * the result to the caller instead of taking callbacks.
     */
    void yuChannelSync(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    void yuChannelSyncSingle(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The return type is a raw ThingPluginResult, so any payload is unchecked, and a caller that
     * casts it gets no compile-time check.
     */
    ThingPluginResult yuChannelSyncSingleSync(@NonNull Device device);

    ThingPluginResult yuChannelSyncSync();
}
