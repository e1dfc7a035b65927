package com.calverex.smart.sdk.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceBean implements Serializable {
    public String devId;
    /** Public, as the SDK's bean has it: pages read the name and icon as fields. */
    public String name;
    public String productId;
    public String iconUrl;
    private String uuid;
    private String mac;
    private String localKey;
    /** A SIG mesh node's device key, as the cloud gives it (hex). */
    private String devKey;
    private String meshId;
    private String nodeId;
    private String parentId;
    private String communicationId;
    private String category;
    private String deviceCategory;
    private String uiName;
    private String uiType;
    private String ui;
    private String uiPhase;
    private String appRnVersion;
    private String productVer;
    private long i18nTime;
    private long time;
    private Map<String,Object> dps;
    private Map<String,Long> dpsTime = new HashMap<>();
    private Map<String,String> dpName;
    private Map<String,Object> dpCodes;
    private Map<String,Object> meta;
    private Map<String,Object> skills;
    private Map<String,Object> panelConfig;
    private long attribute;
    private int protocolAttribute;
    private long baseAttribute;
    private int displayOrder;
    private int homeDisplayOrder;
    private int wifiEnableState;
    private Boolean isOnline;
    /** False until the device is seen on the local network (the scene run reads it as a plain flag). */
    private Boolean isLocalOnline = false;
    public Boolean isShare;
    private boolean cloudOnline;
    private boolean virtual;
    private boolean sigMesh;
    private boolean blueMesh;
    private boolean sigMeshWifi;
    private boolean zigBeeWifi;
    private boolean wifi433;
    private boolean bleMeshWifi;
    private boolean blueMeshWifi;
    private boolean zigBeeSubDev;
    /** A gateway's BLE sub-device pairing through Zigbee: 0 or 1 not enabled yet, 2 enabled (the cloud's device entry). */
    private int zigBeeBleSubEnableStatus;
    private boolean sub433;
    private boolean infraredSubDev;
    private boolean infraredWifi;
    private boolean bluetooth;
    private boolean beacon;
    private boolean singleBle;
    private boolean matter;
    private boolean tripartiteMatter;
    private boolean thingMatter;
    private boolean supportGroup;
    private boolean supportLowPowerWakeUp;
    private ProductBean productBean;
    private ProductRefBean productRefBean;
    public Map<String, SchemaBean> schemaMap;
    private String schemaExt;
    private String ownerId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    /** The device's protocol version, with which its MQTT messages are sent. */
    private String pv;

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public String getCategory() {
        return category;
    }

    /** The second-level category, which the device's product gives. */
    public String getCategoryCode() {
        return productBean == null ? null : productBean.getCategoryCode();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String,Object> getDps() {
        return dps;
    }

    public void setDps(Map<String,Object> dps) {
        this.dps = dps;
    }

    public Map<String,Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(Map<String,Long> dpsTime) {
        this.dpsTime = dpsTime;
    }

    public Map<String,String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String,String> dpName) {
        this.dpName = dpName;
    }

    public Map<String,Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String,Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public Map<String,Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String,Object> meta) {
        this.meta = meta;
    }

    public Map<String,Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String,Object> skills) {
        this.skills = skills;
    }

    public Map<String,Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String,Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public int getProtocolAttribute() {
        return protocolAttribute;
    }

    public void setProtocolAttribute(int protocolAttribute) {
        this.protocolAttribute = protocolAttribute;
    }

    public long getBaseAttribute() {
        return baseAttribute;
    }

    public void setBaseAttribute(long baseAttribute) {
        this.baseAttribute = baseAttribute;
    }

    /** A gateway that pairs Zigbee sub-devices: bit 1 of the protocol attribute. */
    public boolean hasConfigZigbee() {
        return (protocolAttribute & 2) > 0;
    }

    /** A gateway that pairs sub-devices of any kind: bit 2 of the protocol attribute. */
    public boolean hasConfigSubpieces() {
        return (protocolAttribute & 4) > 0;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public int getWifiEnableState() {
        return wifiEnableState;
    }

    public void setWifiEnableState(int wifiEnableState) {
        this.wifiEnableState = wifiEnableState;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * The device's LAN gateway entry, as the hardware plug-in's LAN search last found it; null when the
     * device was not found on the LAN.
     */
    @JSONField(serialize = false)
    public HgwBean getHgwBean() {
        ITuyaHardwarePlugin hardware = PluginManager.service(ITuyaHardwarePlugin.class);
        return hardware != null && hardware.getHardwareInstance() != null ? hardware.getHardwareInstance().getDevId(devId) : null;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public void setIsLocalOnline(Boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    /** The device's business properties (its bluetooth capability and the like), as the cloud sends them. */
    private DeviceBizPropBean deviceBizPropBean;

    public DeviceBizPropBean getDeviceBizPropBean() {
        return deviceBizPropBean;
    }

    public void setDeviceBizPropBean(DeviceBizPropBean deviceBizPropBean) {
        this.deviceBizPropBean = deviceBizPropBean;
    }

    /**
     * Whether the device is reachable over the given channel: the local network (LAN), the cloud
     * (MQTT, HTTP), or, for a device of that kind, its local bluetooth or mesh link.
     */
    public boolean getCommunicationOnline(CommunicationEnum type) {
        if (type == null) {
            return false;
        }
        boolean local = Boolean.TRUE.equals(isLocalOnline);
        switch (type) {
            case LAN:
                return local;
            case MQTT:
            case HTTP:
                return cloudOnline;
            case BLE:
                return local && (singleBle || bluetooth);
            case SIGMESH:
                return local && sigMesh;
            case THING_MESH:
                return local && blueMesh;
            case THING_BEACON:
                return local && beacon;
            default:
                return false;
        }
    }

    /**
     * Whether the device has the given channel at all: the local network and the cloud (LAN,
     * MQTT, HTTP) for a product with Wi-Fi, or its own bluetooth or mesh link.
     */
    private boolean hasCommunication(CommunicationEnum type) {
        switch (type) {
            case LAN:
            case MQTT:
            case HTTP:
                return productBean != null && productBean.hasWifi();
            case BLE:
                return singleBle || bluetooth;
            case SIGMESH:
                return sigMesh;
            case THING_MESH:
                return blueMesh;
            default:
                return beacon;
        }
    }

    public boolean isHasLanCommunication() {
        return hasCommunication(CommunicationEnum.LAN);
    }

    public boolean isHasMqttCommunication() {
        return hasCommunication(CommunicationEnum.MQTT);
    }

    public boolean isHasHttpCommunication() {
        return hasCommunication(CommunicationEnum.HTTP);
    }

    public boolean isHasBleCommunication() {
        return hasCommunication(CommunicationEnum.BLE);
    }

    public boolean isHasSigmeshCommunication() {
        return hasCommunication(CommunicationEnum.SIGMESH);
    }

    public boolean getHasThingMeshCommunication() {
        return hasCommunication(CommunicationEnum.THING_MESH);
    }

    /** A device that the cloud lists among the home's local devices (see the whole-house device list). */
    private boolean localDevice;

    public boolean isLocalDevice() {
        return localDevice;
    }

    public void setLocalDevice(boolean localDevice) {
        this.localDevice = localDevice;
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public boolean isVirtual() {
        return virtual;
    }

    /** A device of the experience page: a virtual device. */
    public boolean isVirtualExperience() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isSigMesh() {
        return sigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        this.sigMesh = sigMesh;
    }

    public boolean isBlueMesh() {
        return blueMesh;
    }

    public void setBlueMesh(boolean blueMesh) {
        this.blueMesh = blueMesh;
    }

    public boolean isSigMeshWifi() {
        return sigMeshWifi;
    }

    public void setSigMeshWifi(boolean sigMeshWifi) {
        this.sigMeshWifi = sigMeshWifi;
    }

    /** A Zigbee gateway on Wi-Fi. */
    public boolean isZigBeeWifi() {
        return zigBeeWifi;
    }

    public void setZigBeeWifi(boolean zigBeeWifi) {
        this.zigBeeWifi = zigBeeWifi;
    }

    /** A 433 MHz gateway on Wi-Fi. */
    public boolean is433Wifi() {
        return wifi433;
    }

    public void set433Wifi(boolean wifi433) {
        this.wifi433 = wifi433;
    }

    /** A Bluetooth mesh gateway on Wi-Fi. */
    public boolean isBleMeshWifi() {
        return bleMeshWifi;
    }

    public void setBleMeshWifi(boolean bleMeshWifi) {
        this.bleMeshWifi = bleMeshWifi;
    }

    public boolean isBlueMeshWifi() {
        return blueMeshWifi;
    }

    public void setBlueMeshWifi(boolean blueMeshWifi) {
        this.blueMeshWifi = blueMeshWifi;
    }

    /** A sub-device of a 433 MHz gateway. */
    public boolean is433SubDev() {
        return sub433;
    }

    public void set433SubDev(boolean sub433) {
        this.sub433 = sub433;
    }

    public boolean isZigBeeSubDev() {
        return zigBeeSubDev;
    }

    public void setZigBeeSubDev(boolean zigBeeSubDev) {
        this.zigBeeSubDev = zigBeeSubDev;
    }

    public int getZigBeeBleSubEnableStatus() {
        return zigBeeBleSubEnableStatus;
    }

    public void setZigBeeBleSubEnableStatus(int zigBeeBleSubEnableStatus) {
        this.zigBeeBleSubEnableStatus = zigBeeBleSubEnableStatus;
    }

    public boolean isInfraredSubDev() {
        return infraredSubDev;
    }

    public void setInfraredSubDev(boolean infraredSubDev) {
        this.infraredSubDev = infraredSubDev;
    }

    /** An infrared hub on Wi-Fi (it can show or hide its sub-devices). */
    public boolean isInfraredWifi() {
        return infraredWifi;
    }

    public void setInfraredWifi(boolean infraredWifi) {
        this.infraredWifi = infraredWifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isBeacon() {
        return beacon;
    }

    public void setBeacon(boolean beacon) {
        this.beacon = beacon;
    }

    public boolean isSingleBle() {
        return singleBle;
    }

    public void setSingleBle(boolean singleBle) {
        this.singleBle = singleBle;
    }

    public boolean isMatter() {
        return matter;
    }

    public void setMatter(boolean matter) {
        this.matter = matter;
    }

    public boolean isTripartiteMatter() {
        return tripartiteMatter;
    }

    public void setTripartiteMatter(boolean tripartiteMatter) {
        this.tripartiteMatter = tripartiteMatter;
    }

    public boolean isThingMatter() {
        return thingMatter;
    }

    public void setThingMatter(boolean thingMatter) {
        this.thingMatter = thingMatter;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isSupportLowPowerWakeUp() {
        return supportLowPowerWakeUp;
    }

    public void setSupportLowPowerWakeUp(boolean supportLowPowerWakeUp) {
        this.supportLowPowerWakeUp = supportLowPowerWakeUp;
    }

    /** Whether the device talks over Wi-Fi (its product has Wi-Fi). */
    public boolean isWifiDevice() {
        return productBean != null && productBean.hasWifi();
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public ProductRefBean getProductRefBean() {
        return productRefBean;
    }

    public void setProductRefBean(ProductRefBean productRefBean) {
        this.productRefBean = productRefBean;
    }

    /** The gateway that a sub-device hangs on. */
    public String getParentDevId() {
        return parentId;
    }

    public void setParentDevId(String parentDevId) {
        this.parentId = parentDevId;
    }

    /** A device that talks over Bluetooth mesh, either kind. */
    public boolean isBleMesh() {
        return sigMesh || blueMesh;
    }

    /** The device's data points as JSON text, the schema of its product (null without one). */
    public String getSchema() {
        if (productBean != null && productBean.getSchemaInfo() != null) {
            return productBean.getSchemaInfo().getSchema();
        }
        return null;
    }

    /** The data point that switches the device, as its product's shortcut gives it (0 without one). */
    public int getSwitchDp() {
        if (productBean != null && productBean.getShortcut() != null) {
            return productBean.getShortcut().getSwitchDp();
        }
        return 0;
    }

    /** The data points of the device's quick operations, as JSON text (null without them). */
    public String getQuickOpDps() {
        if (productBean != null && productBean.getShortcut() != null && productBean.getShortcut().getQuickOpDps() != null) {
            return JSON.toJSONString(productBean.getShortcut().getQuickOpDps());
        }
        return null;
    }

    /** The device's data points by id, as its product's schema gives them. */
    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }

    public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
        this.schemaMap = schemaMap;
    }

    /** The extra settings of the device's data points: a JSON array of objects keyed by data point id. */
    public String getSchemaExt() {
        return schemaExt;
    }

    public void setSchemaExt(String schemaExt) {
        this.schemaExt = schemaExt;
    }

    /** The home that owns the device. */
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /** The device's own time zone, firmware versions (Wi-Fi module, base) and attribute flags, as the panels read them. */
    private String timezoneId;
    private int ability;
    private String verSw;
    private String bv;
    private long devAttribute;
    private List<Integer> otaUpgradeModes;
    /** Whether the device takes its firmware upgrades by itself (the upgrade page shows its switch). */
    private boolean supportAutoUpgrade;

    public boolean isSupportAutoUpgrade() {
        return supportAutoUpgrade;
    }

    public void setSupportAutoUpgrade(boolean supportAutoUpgrade) {
        this.supportAutoUpgrade = supportAutoUpgrade;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public List<Integer> getOtaUpgradeModes() {
        return otaUpgradeModes;
    }

    public void setOtaUpgradeModes(List<Integer> otaUpgradeModes) {
        this.otaUpgradeModes = otaUpgradeModes;
    }
}
