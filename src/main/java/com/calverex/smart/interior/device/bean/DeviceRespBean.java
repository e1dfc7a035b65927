/*
 * Carries one cloud device record as plain fields with one-line accessors, plus four nested blocks
 * for data points, communication, OTA and topology. The data point block is also reachable through
 * shortcut methods on the outer bean: the getters read through dataPointInfo and answer null, or 0
 * for the newest time, while it is absent, and the two setters create it on first use via
 * ensureDataPointInfo. Each nested block that has collections starts them empty, so an existing
 * block holds no null map or list until a setter puts one there.
 */
package com.calverex.smart.interior.device.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud's answer for one device (device list, shared list, group device list). The device
 * caches keep it as it came and build DeviceBean from it. Written from its callers' reads and
 * writes: data points, communication, OTA modules and topology are nested blocks.
 */
public class DeviceRespBean {

    /**
     * Every String and map field stays null, and every number or flag stays 0 or false, until set;
     * nothing here checks or trims the values.
     */
    private String devId;
    private String name;
    private String productId;
    private String productVer;
    private String uuid;
    private String mac;
    private String ip;
    private String lat;
    private String lon;
    private String localKey;
    private String devKey;
    private String meshId;
    private String nodeId;
    private String iconUrl;
    private String category;
    private String timezoneId;
    private String runtimeEnv;
    private String gatewayVerCAD;
    private boolean virtual;
    /**
     * Read through getIsShare rather than isShare, unlike the other booleans such as isVirtual.
     */
    private boolean isShare;
    private boolean cloudOnline;
    private boolean matter;
    /**
     * activeTime and sharedTime carry no unit here and stay 0 until set.
     */
    private long activeTime;
    private long sharedTime;
    private long errorCode;
    /**
     * The three attribute longs are stored whole; nothing here reads single bits of them.
     */
    private long devAttribute;
    private long baseAttribute;
    private long protocolAttribute;
    private long resptime;
    private int displayOrder;
    private int homeDisplayOrder;
    /**
     * meta and skills hold raw Object values, so readers must cast each entry; their getters hand
     * back the stored map itself, so a change made through the result changes this bean.
     */
    private Map<String, Object> meta;
    private Map<String, Object> skills;
    /**
     * Null until setDataPointInfo, setDps or setDpsTime runs; the dp getters below turn that null
     * into null or 0 instead of throwing.
     */
    private DataPointModule dataPointInfo;
    private CommunicationModule communication;
    private OTAModule otaInfo;
    /**
     * Null until set, so a read such as getDeviceTopo().getParentDevId() needs a null check first.
     */
    private DeviceTopo deviceTopo;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String productVer) { this.productVer = productVer; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    public String getDevKey() { return devKey; }
    public void setDevKey(String devKey) { this.devKey = devKey; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public String getRuntimeEnv() { return runtimeEnv; }
    public void setRuntimeEnv(String runtimeEnv) { this.runtimeEnv = runtimeEnv; }
    public String getGatewayVerCAD() { return gatewayVerCAD; }
    public void setGatewayVerCAD(String gatewayVerCAD) { this.gatewayVerCAD = gatewayVerCAD; }
    public boolean isVirtual() { return virtual; }
    public void setVirtual(boolean virtual) { this.virtual = virtual; }
    public boolean getIsShare() { return isShare; }
    public void setIsShare(boolean isShare) { this.isShare = isShare; }
    public boolean isCloudOnline() { return cloudOnline; }
    public void setCloudOnline(boolean cloudOnline) { this.cloudOnline = cloudOnline; }
    public boolean isMatter() { return matter; }
    public void setMatter(boolean matter) { this.matter = matter; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }
    public long getSharedTime() { return sharedTime; }
    public void setSharedTime(long sharedTime) { this.sharedTime = sharedTime; }
    public long getErrorCode() { return errorCode; }
    public void setErrorCode(long errorCode) { this.errorCode = errorCode; }
    public long getDevAttribute() { return devAttribute; }
    public void setDevAttribute(long devAttribute) { this.devAttribute = devAttribute; }
    public long getBaseAttribute() { return baseAttribute; }
    public void setBaseAttribute(long baseAttribute) { this.baseAttribute = baseAttribute; }
    public long getProtocolAttribute() { return protocolAttribute; }
    public void setProtocolAttribute(long protocolAttribute) { this.protocolAttribute = protocolAttribute; }
    /** Time the cloud answered, in ms; the caches compare it to keep the newer answer. */
    public long getResptime() { return resptime; }
    public void setResptime(long resptime) { this.resptime = resptime; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int homeDisplayOrder) { this.homeDisplayOrder = homeDisplayOrder; }
    public Map<String, Object> getMeta() { return meta; }
    public void setMeta(Map<String, Object> meta) { this.meta = meta; }
    public Map<String, Object> getSkills() { return skills; }
    public void setSkills(Map<String, Object> skills) { this.skills = skills; }
    /**
     * Gives the module itself, so writes through it, such as setDpName or setDpMaxTime, show up in
     * getDpName and getDpMaxTime here.
     */
    public DataPointModule getDataPointInfo() { return dataPointInfo; }
    public void setDataPointInfo(DataPointModule dataPointInfo) { this.dataPointInfo = dataPointInfo; }
    public CommunicationModule getCommunication() { return communication; }
    public void setCommunication(CommunicationModule communication) { this.communication = communication; }
    public OTAModule getOtaInfo() { return otaInfo; }
    public void setOtaInfo(OTAModule otaInfo) { this.otaInfo = otaInfo; }
    public DeviceTopo getDeviceTopo() { return deviceTopo; }
    public void setDeviceTopo(DeviceTopo deviceTopo) { this.deviceTopo = deviceTopo; }

    /** Data point values, names and times, read through dataPointInfo (null when absent). */
    public Map<String, Object> getDps() {
        // Null means there is no block at all, while an empty map means a block with no values: a
        // fresh bean answers null, but after setDpsTime alone it answers the block's empty default
        // map.
        return dataPointInfo == null ? null : dataPointInfo.getDps();
    }

    public void setDps(Map<String, Object> dps) {
        // Writes into the existing block when there is one, so the map lands in a module that the
        // caller may also hold through setDataPointInfo.
        ensureDataPointInfo().setDps(dps);
    }

    /**
     * There is no top-level setter for names; they are written through
     * getDataPointInfo().setDpName, and a block created by a dp setter starts with an empty map.
     */
    public Map<String, String> getDpName() {
        return dataPointInfo == null ? null : dataPointInfo.getDpName();
    }

    public Map<String, Long> getDpsTime() {
        return dataPointInfo == null ? null : dataPointInfo.getDpsTime();
    }

    public void setDpsTime(Map<String, Long> dpsTime) {
        ensureDataPointInfo().setDpsTime(dpsTime);
    }

    public long getDpMaxTime() {
        // Answers 0 both when there is no block and when the block's newest time was never set;
        // setDps and setDpsTime leave dpMaxTime unchanged, so only DataPointModule.setDpMaxTime
        // changes it.
        return dataPointInfo == null ? 0L : dataPointInfo.getDpMaxTime();
    }

    /**
     * A null block is replaced by a new one with empty maps; a block already present, even one
     * passed in from outside, is reused as it is.
     */
    private DataPointModule ensureDataPointInfo() {
        if (dataPointInfo == null) {
            dataPointInfo = new DataPointModule();
        }
        return dataPointInfo;
    }

    /** The device's data points: values by dp id, names, report times and the newest time. */
    public static class DataPointModule {
        /**
         * The empty defaults keep reads of a new block non-null, but setDps(null) or the other
         * setters given null store null, and after that the outer getters answer null as well.
         */
        private Map<String, Object> dps = new HashMap<>();
        private Map<String, String> dpName = new HashMap<>();
        private Map<String, Long> dpsTime = new HashMap<>();
        /**
         * Only its own setter changes it; it is not worked out from dpsTime.
         */
        private long dpMaxTime;

        public Map<String, Object> getDps() { return dps; }
        public void setDps(Map<String, Object> dps) { this.dps = dps; }
        public Map<String, String> getDpName() { return dpName; }
        public void setDpName(Map<String, String> dpName) { this.dpName = dpName; }
        public Map<String, Long> getDpsTime() { return dpsTime; }
        public void setDpsTime(Map<String, Long> dpsTime) { this.dpsTime = dpsTime; }
        public long getDpMaxTime() { return dpMaxTime; }
        public void setDpMaxTime(long dpMaxTime) { this.dpMaxTime = dpMaxTime; }
    }

    /** How the device talks: its communication node and the modes (type number, protocol version). */
    public static class CommunicationModule {
        private String communicationNode;
        /**
         * Starts empty, so a new block has no modes rather than a null list; setCommunicationModes
         * replaces the list by reference.
         */
        private List<CommunicationModuleT> communicationModes = new ArrayList<>();

        public String getCommunicationNode() { return communicationNode; }
        public void setCommunicationNode(String communicationNode) { this.communicationNode = communicationNode; }
        public List<CommunicationModuleT> getCommunicationModes() { return communicationModes; }
        public void setCommunicationModes(List<CommunicationModuleT> communicationModes) {
            this.communicationModes = communicationModes;
        }
    }

    /** One communication mode; type is a CommunicationEnum ordinal. */
    public static class CommunicationModuleT {
        private int type;
        /**
         * Kept as text; nothing here parses or compares the version.
         */
        private String pv;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getPv() { return pv; }
        public void setPv(String pv) { this.pv = pv; }
    }

    /** OTA info: whether auto upgrade is supported, the upgrade modes and the modules by name. */
    public static class OTAModule {
        private boolean supportAuto;
        /**
         * The upgrade modes are bare integers with no meaning given here; the list starts empty.
         */
        private List<Integer> otaUpgradeModes = new ArrayList<>();
        /**
         * The module names are free text keys; looking up a name that has no entry answers null,
         * not a default module.
         */
        private Map<String, OTAMouldeMap> otaModuleMap = new HashMap<>();

        public boolean isSupportAuto() { return supportAuto; }
        public void setSupportAuto(boolean supportAuto) { this.supportAuto = supportAuto; }
        public List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
        public void setOtaUpgradeModes(List<Integer> otaUpgradeModes) { this.otaUpgradeModes = otaUpgradeModes; }
        public Map<String, OTAMouldeMap> getOtaModuleMap() { return otaModuleMap; }
        public void setOtaModuleMap(Map<String, OTAMouldeMap> otaModuleMap) { this.otaModuleMap = otaModuleMap; }
    }

    /** One upgradable module (wifi, zigbee, mcu...): versions and upgrade status. */
    public static class OTAMouldeMap {
        private String bv;
        private String pv;
        private String verSw;
        /**
         * 0 until set; no status values are defined here.
         */
        private int upgradeStatus;

        public String getBv() { return bv; }
        public void setBv(String bv) { this.bv = bv; }
        public String getPv() { return pv; }
        public void setPv(String pv) { this.pv = pv; }
        public String getVerSw() { return verSw; }
        public void setVerSw(String verSw) { this.verSw = verSw; }
        public int getUpgradeStatus() { return upgradeStatus; }
        public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }
    }

    /** Where the device hangs in a gateway tree. */
    public static class DeviceTopo {
        /**
         * Null until set, and it is the only field of this block.
         */
        private String parentDevId;

        public String getParentDevId() { return parentDevId; }
        public void setParentDevId(String parentDevId) { this.parentDevId = parentDevId; }
    }
}
