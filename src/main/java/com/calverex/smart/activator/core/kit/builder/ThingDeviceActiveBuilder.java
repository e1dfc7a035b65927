package com.calverex.smart.activator.core.kit.builder;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

/**
 * What one pairing needs: its mode, the home that the device joins, the listener that hears it,
 * and the mode's own values (an NB-IoT device's token). The setters return the builder so that
 * they can be chained.
 */
public class ThingDeviceActiveBuilder {
    private ThingDeviceActiveModeEnum activeModel;
    private long homeId;
    private String nbToken;
    private IThingDeviceActiveListener listener;
    private Context context;
    private String ssid;
    private String password;
    private String token;
    private long timeout;
    private SetupPayload setupPayload;
    private DiscoveryResult discoveryResult;
    private String securityConfig;
    private String uuid;
    private String mac;
    private String productId;
    private String gwId;
    private String devName;
    private Map<String, Object> extParams;
    private String from;
    private ThingActivatorScanDeviceBean thingActivatorScanDeviceBean;
    private List<ThingActivatorScanDeviceBean> meshSearchBeans = new ArrayList<>();
    private BlueMeshBean currentMeshBean;
    private ScanDeviceBean scanDeviceBean;

    public ThingDeviceActiveModeEnum getActiveModel() {
        return activeModel;
    }

    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) {
        this.activeModel = activeModel;
        return this;
    }

    public ThingDeviceActiveBuilder setActiveMode(ThingDeviceActiveModeEnum activeMode) {
        return setActiveModel(activeMode);
    }

    public ThingDeviceActiveModeEnum getActiveMode() {
        return getActiveModel();
    }

    public long getHomeId() {
        return homeId;
    }

    public ThingDeviceActiveBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public String getNbToken() {
        return nbToken;
    }

    public ThingDeviceActiveBuilder setNbToken(String nbToken) {
        this.nbToken = nbToken;
        return this;
    }

    public IThingDeviceActiveListener getListener() {
        return listener;
    }

    /** The listener, as the use cases of the other form read it. */
    public IThingDeviceActiveListener getActiveListener() {
        return listener;
    }

    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public ThingDeviceActiveBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public ThingDeviceActiveBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ThingDeviceActiveBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ThingDeviceActiveBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    /** The Matter pairing reads the time limit (seconds) under this name. */
    public long getTimeOut() {
        return timeout;
    }

    /** The name that the Matter pairing gives the device once bound. */
    public String getDeviceName() {
        return getDevName();
    }

    /** The Matter setup code's payload, for a Matter pairing. */
    public SetupPayload getSetupPayload() {
        return setupPayload;
    }

    public ThingDeviceActiveBuilder setSetupPayload(SetupPayload setupPayload) {
        this.setupPayload = setupPayload;
        return this;
    }

    /** The Matter device that discovery found, for a Matter pairing. */
    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    public ThingDeviceActiveBuilder setDiscoveryResult(DiscoveryResult discoveryResult) {
        this.discoveryResult = discoveryResult;
        return this;
    }

    public ThingDeviceActiveBuilder setTimeOut(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getSecurityConfig() {
        return securityConfig;
    }

    public ThingDeviceActiveBuilder setSecurityConfig(String securityConfig) {
        this.securityConfig = securityConfig;
        return this;
    }

    /** The device's uuid (a BLE device found by its QR code). */
    public String getUuid() {
        return uuid;
    }

    public ThingDeviceActiveBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /** The device's MAC address, when its QR code gives one. */
    public String getMac() {
        return mac;
    }

    public ThingDeviceActiveBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    /** The product to pair (a virtual device's). */
    public String getProductId() {
        return productId;
    }

    public ThingDeviceActiveBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /** The gateway that a sub-device pairs under. */
    public String getGwId() {
        return gwId;
    }

    public ThingDeviceActiveBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    /** The name the paired device gets (a GPRS module's). */
    public String getDevName() {
        return devName;
    }

    public ThingDeviceActiveBuilder setDevName(String devName) {
        this.devName = devName;
        return this;
    }

    /** The mode's own values (a direct connection's pin and hotspot). */
    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public ThingDeviceActiveBuilder setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
        return this;
    }

    /** Where the pairing was started from. */
    public String getFrom() {
        return from;
    }

    public ThingDeviceActiveBuilder setFrom(String from) {
        this.from = from;
        return this;
    }

    /** The found device that is paired (a mesh gateway's scan). */
    public ThingActivatorScanDeviceBean getThingActivatorScanDeviceBean() {
        return thingActivatorScanDeviceBean;
    }

    public ThingDeviceActiveBuilder setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean bean) {
        this.thingActivatorScanDeviceBean = bean;
        return this;
    }

    /** The found devices paired in one batch (the beacon and Sig Mesh sub-device pairings). */
    public List<ThingActivatorScanDeviceBean> getMeshSearchBeans() {
        return meshSearchBeans;
    }

    public ThingDeviceActiveBuilder setMeshSearchBeans(List<ThingActivatorScanDeviceBean> beans) {
        this.meshSearchBeans = beans;
        return this;
    }

    /** The SDK's scan data of the found device (the scan-data store's), which the pairing hands on. */
    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public ThingDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
        return this;
    }

    /** The home's Bluetooth mesh that the found devices join. */
    public BlueMeshBean getCurrentMeshBean() {
        return currentMeshBean;
    }

    public ThingDeviceActiveBuilder setCurrentMeshBean(BlueMeshBean currentMeshBean) {
        this.currentMeshBean = currentMeshBean;
        return this;
    }

    // the short names that some callers use
    public ThingDeviceActiveBuilder G(ThingDeviceActiveModeEnum activeModel) {
        return setActiveModel(activeModel);
    }

    public ThingDeviceActiveBuilder a0(long homeId) {
        return setHomeId(homeId);
    }

    public ThingDeviceActiveBuilder U(IThingDeviceActiveListener listener) {
        return setListener(listener);
    }

    public ThingDeviceActiveBuilder j0(String token) {
        return setToken(token);
    }

    public ThingDeviceActiveBuilder k0(String uuid) {
        return setUuid(uuid);
    }

    public ThingDeviceActiveBuilder O(Map<String, Object> extParams) {
        return setExtParams(extParams);
    }

    public long t() {
        return getHomeId();
    }

    public IThingDeviceActiveListener n() {
        return getListener();
    }

    public String o() {
        return getMac();
    }

    public long C() {
        return getTimeout();
    }
}
