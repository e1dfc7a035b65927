/*
 * Exposes one device's cached data by reading two cache entries, one keyed by device id and one by
 * product id, and answers online and capability questions from them. The constructor loads the
 * device entry first and then, using the product id found in it, the product entry.
 * getDeviceRespBean and getProductBean retry those lookups lazily while the holders are still
 * null, so the product entry can only load after the device entry exists. Most getters pass one
 * field through and return null, 0 or false when an entry, sub-object or plugin is absent. Online
 * checks combine cached flags with live status from BLE, mesh and hardware plugins fetched through
 * PluginManager, and may build a second DeviceProperty for the communication node so that a device
 * can follow the node it talks through.
 */
package com.tuya.sdk.device.bean.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.cache.bean.CacheObj;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.calverex.smart.sdk.api.cache.ISmartCacheManager;
import com.calverex.smart.sdk.api.cache.IThingCachePlugin;
import com.calverex.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.cache.IDeviceProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.tuya.smart.sdk.enums.DeviceActiveEnum;

public class DeviceProperty implements IDeviceProperty {
    /**
     * Id given to the constructor and used as the device cache key; getDevId instead returns the
     * id stored inside the cached entry, which is null when nothing is cached.
     */
    public final String deviceId;

    /**
     * Holder of the cached device entry, null until a lookup succeeds. It is public and non-final,
     * so outside code may replace it; every device getter reads content from whatever holder is
     * set here at call time.
     */
    public CacheObj<DeviceRespBean> deviceCacheObj;
    /**
     * Holder of the cached product entry; it is looked up by the product id taken from the device
     * entry, so it stays null while the device entry is missing.
     */
    public CacheObj<ProductBean> productCacheObj;

    /**
     * Tries both lookups at once. If the cache manager is unavailable or the device entry is
     * absent, both holders stay null and the getters retry on first use, so an unknown id is not
     * rejected here.
     */
    public DeviceProperty(String devId) {
        this.deviceId = devId;
        ISmartCacheManager smartCacheManager = getDeviceCache();
        if (smartCacheManager != null) {
            // cache type 1: device entries
            this.deviceCacheObj = smartCacheManager.entity().get(1, deviceId);
            // getProductId reads through getDeviceRespBean, so it depends on the device holder
            // filled on the previous line; swapping these two lookups would leave the product
            // holder empty.
            String productId = getProductId();
            if (productId != null) {
                // cache type 5: product entries
                this.productCacheObj = smartCacheManager.entity().get(5, productId);
            }
        }

    }

    /**
     * Resolves the cache manager through the registered cache plugin; it returns null when the
     * plugin is not registered or has no manager, and callers treat that as nothing cached.
     */
    private ISmartCacheManager getDeviceCache() {
        IThingCachePlugin pluginManager = PluginManager.service(IThingCachePlugin.class);
        if (pluginManager == null) return null;
        ISmartCacheManager smartCacheManager = pluginManager.getCacheManager();
        if (smartCacheManager == null) return null;
        return smartCacheManager;
    }

    /**
     * Ability number chosen by getOtaModule; 0 when there is no cached entry, no OTA info, or no
     * branch sets it, for example wifi together with mcu, or infrared alone.
     */
    @Override
    public int getAbility() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null) {
                return otaModuleBean.ability;
            }
        }
        return 0;
    }

    @Override
    public String getAppRnVersion() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getAppRnVersion();
            }
        }
        return null;
    }

    /**
     * Product attribute bit field; isLowPowerDevice reads bit 12 of this same value.
     */
    @Override
    public long getAttribute() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getAttribute();
        }
        return 0;
    }

    /**
     * Requires the communication sub-object even though the value is read from the entry itself,
     * so an entry without communication info reports 0.
     */
    @Override
    public long getBaseAttribute() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            return deviceRespBean.getBaseAttribute();
        }
        return 0;
    }

    /**
     * Reads the version from whichever module getOtaModule selected, so a device with both
     * bluetooth and wifi modules reports the wifi module's value.
     */
    @Override
    public String getBv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null) {
                DeviceRespBean.OTAMouldeMap otaMouldeMap = otaModuleBean.deviceModule;
                if (otaMouldeMap != null) {
                    return otaMouldeMap.getBv();
                }
            }
        }
        return null;
    }

    @Override
    public String getCadv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getGatewayVerCAD();
        }
        return null;
    }

    @Override
    public String getCategory() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getCategory();
        }
        return null;
    }

    @Override
    public String getCategoryCode() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getCategoryCode();
        }
        return null;
    }

    /**
     * Node id the device communicates through; it equals getDevId when the device talks for
     * itself, and hasWifi and the online checks compare the two to tell direct devices from those
     * behind another node.
     */
    @Override
    public String getCommunicationId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            return deviceRespBean.getCommunication().getCommunicationNode();
        }
        return null;
    }

    /**
     * Answers whether one channel is usable now: BLE and mesh ask the matching plugin for local
     * status, LAN requires an activated hardware entry, MQTT uses cloud status, and HTTP is always
     * reported usable. Any other constant gives false.
     */
    @Override
    public boolean getCommunicationOnline(CommunicationEnum communicationEnum) {
        switch (communicationEnum) {
            case BLE:
                if (isBluetooth()) {
                    return isSingleBleLocalOnline();
                }
                return false;
            case HTTP:
                return true;
            case LAN:
                ITuyaHardwarePlugin iTuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
                // Looks up the hardware entry by the cached device id; an unregistered hardware
                // plugin yields null and therefore false below.
                HgwBean hgwBean = iTuyaHardwarePlugin != null ? iTuyaHardwarePlugin.getHardwareInstance().getDevId(getDevId()) : null;
                // An entry that is found but whose active value differs from the ACTIVED type
                // still gives false.
                if (hgwBean == null || DeviceActiveEnum.ACTIVED.getType() != hgwBean.getActive()) {
                    return false;
                }
                return true;
            case MQTT:
                return isCloudOnline();
            case SIGMESH:
            case THING_MESH:
                // Both mesh constants share this check; the device must be a mesh product and
                // carry a non-empty mesh id, because mesh local status is keyed by mesh id and
                // node id.
                if (isBleMesh() && !TextUtils.isEmpty(getMeshId())) {
                    return isAllMeshLocalOnline();
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public long getDevAttribute() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDevAttribute();
        }
        return 0;
    }

    @Override
    public String getDevId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDevId();
        }
        return null;
    }

    @Override
    public String getDevKey() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDevKey();
        }
        return null;
    }

    /**
     * Builds a list with exactly one status, for the module getOtaModule picked; its upgradeStatus
     * is left unset when no module map was chosen. It returns null only when there is no entry or
     * no OTA info.
     */
    @Override
    public List<IDeviceProperty.DevUpgradeStatus> getDevUpgradeStatus() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null) {
                List<IDeviceProperty.DevUpgradeStatus> list = new ArrayList<>();
                IDeviceProperty.DevUpgradeStatus devUpgradeStatus = new IDeviceProperty.DevUpgradeStatus();
                devUpgradeStatus.module = otaModuleBean.moduleName;
                DeviceRespBean.OTAMouldeMap otaMouldeMap = otaModuleBean.deviceModule;
                if (otaMouldeMap != null) {
                    devUpgradeStatus.upgradeStatus = otaMouldeMap.getUpgradeStatus();
                }
                list.add(devUpgradeStatus);
                return list;
            }
        }
        return null;
    }

    @Override
    public String getDeviceCategory() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getCategory();
        }
        return null;
    }

    /**
     * Lazy loader shared by nearly every device getter: it repeats the cache lookup only while the
     * holder is null, so a found holder is reused for this object's lifetime and a miss is retried
     * on each call.
     */
    @Override
    public DeviceRespBean getDeviceRespBean() {
        if (this.deviceCacheObj == null) {
            ISmartCacheManager smartCacheManager = getDeviceCache();
            if (smartCacheManager != null) {
                deviceCacheObj = smartCacheManager.entity().get(1, deviceId);
            }
        }
        return deviceCacheObj != null ? deviceCacheObj.content : null;
    }

    /**
     * Serializes the shortcut's display dp list to a JSON string with fastjson. The explicit check
     * returns a real null for a missing list instead of serializing it, and null also comes back
     * when the product or shortcut is missing.
     */
    @Override
    public String getDisplayDps() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getShortcut() != null) {
                if (productBean.getShortcut().getDisplayDps() == null) {
                    return null;
                }
                return JSON.toJSONString(productBean.getShortcut().getDisplayDps());
            }
        }
        return null;
    }

    /**
     * Same rule as getDisplayDps, applied to the shortcut's display messages.
     */
    @Override
    public String getDisplayMessages() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getShortcut() != null) {
                if (productBean.getShortcut().getDisplayMsgs() == null) {
                    return null;
                }
                return JSON.toJSONString(productBean.getShortcut().getDisplayMsgs());
            }
        }
        return null;
    }

    @Override
    public int getDisplayOrder() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDisplayOrder();
        }
        return 0;
    }

    /**
     * Delegates to the device plugin's list cache manager, keyed by the id stored in the cached
     * entry; the device entry must exist first even though the codes come from that manager.
     */
    @Override
    public Map<String, Object> getDpCodes() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
            if (iTuyaDevicePlugin != null) {
                IThingDevListCacheManager manager = iTuyaDevicePlugin.getDevListCacheManager();
                if (manager != null) {
                    return manager.getDpCodes(deviceRespBean.getDevId());
                }
            }
        }
        return null;
    }

    @Override
    public long getDpMaxTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDpMaxTime();
        }
        return 0;
    }

    @Override
    public Map<String, String> getDpName() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDpName();
        }
        return null;
    }

    @Override
    public Map<String, Object> getDps() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDps();
        }
        return null;
    }

    @Override
    public Map<String, Long> getDpsTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getDpsTime();
        }
        return null;
    }


    @Override
    public long getErrorCode() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getErrorCode();
        }
        return 0;
    }

    @Override
    public List<Integer> getFaultDps() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getShortcut() != null) {
                return productBean.getShortcut().getFaultDps();
            }
        }
        return null;
    }

    /**
     * Returns v for a virtual device, s for any other cached device, and null when the device
     * entry is missing.
     */
    @Override
    public String getGwType() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.isVirtual() ? "v" : "s";
        }
        return null;
    }

    /**
     * True when the communication modes list holds the THING_MESH type; see
     * isHasTypedCommunication for how types are matched.
     */
    @Override
    public boolean getHasTuyaMeshCommunication() {
        return isHasTypedCommunication(CommunicationEnum.THING_MESH);
    }

    /**
     * Fetches the hardware entry for the cached device id, returning null when the entry, the
     * hardware plugin or its instance is absent; isEncrypt reads from this result.
     */
    @Override
    public HgwBean getHgwBean() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            ITuyaHardwarePlugin iTuyaPlugin = PluginManager.service(ITuyaHardwarePlugin.class);
            if (iTuyaPlugin != null) {
                ITuyaHardware iTuyaHardware = iTuyaPlugin.getHardwareInstance();
                if (iTuyaHardware != null) {
                    return iTuyaHardware.getDevId(deviceRespBean.getDevId());
                }
            }
        }
        return null;
    }

    @Override
    public int getHomeDisplayOrder() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getHomeDisplayOrder();
        }
        return 0;
    }

    @Override
    public long getI18nTime() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getI18nTime();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getIconUrl();
        }
        return null;
    }

    @Override
    public String getIp() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getIp();
        }
        return null;
    }

    /**
     * Decides local reachability in priority order. Mesh products without sigmesh wifi use mesh
     * local status, and pure single-BLE products use BLE status alone. Other bluetooth products
     * return true on BLE status and otherwise fall through. A device routed through another node
     * takes that node's local status, but only while its own cloud flag is set. A direct device is
     * local when its hardware entry is activated.
     */
    @Override
    public boolean getIsLocalOnline() {
        if (isBleMesh() && !isSigMeshWifi()) {
            return isAllMeshLocalOnline();
        }
        if (isBluetooth()) {
            if (isSingleBle()) {
                return isSingleBleLocalOnline();
            }
            if (isSingleBleLocalOnline()) {
                return true;
            }
        }

        if (!TextUtils.equals(getCommunicationId(), getDevId())) {
            if (isOnline()) {
                // Builds a view of the communication node and asks it the same question, so a
                // sub-device behind a gateway is local when the gateway is; the recursion stops
                // once it reaches a node that is its own communication node.
                return new DeviceProperty(getCommunicationId()).getIsLocalOnline();
            }
            return false;
        }
        ITuyaHardwarePlugin iTuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        HgwBean hgwBean = iTuyaHardwarePlugin != null ? iTuyaHardwarePlugin.getHardwareInstance().getDevId(getDevId()) : null;
        // The gateway entry counts as local only when its active value equals DeviceActiveEnum.ACTIVED's type.
        // A missing hardware plugin or entry means not local.
        if (hgwBean == null || DeviceActiveEnum.ACTIVED.getType() != hgwBean.getActive()) {
            return false;
        }

        return true;
    }

    /**
     * Overall status, checked in order: virtual devices are always online; then local
     * reachability; then low-power BLE or mesh products; then devices behind another node; and
     * last the device's own cloud status.
     */
    @Override
    public boolean getIsOnline() {
        if (isVirtual()) {
            return true;
        }
        if (getIsLocalOnline()) {
            return true;
        }
        // Low-power means bit 12 of the product attribute; such a BLE or mesh product counts as
        // online even with no local or cloud status.
        if ((isSingleBle() || isBleMesh()) && isLowPowerDevice()) {
            return true;
        }

        if (!TextUtils.equals(getCommunicationId(), getDevId())) {
            if (isBleMesh()) {
                return isTuyaMeshCloudOnline();
            } else {
                // The node and this device's own cloud flag must both be true; for example, an
                // online gateway with the sub-device's flag false gives false. Mesh devices behind
                // a node use the mesh plugin's cloud status instead.
                return new DeviceProperty(getCommunicationId()).getIsOnline() && isOnline();
            }
        }

        return isCloudOnline();
    }

    @Override
    public boolean getIsShare() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getIsShare();
        }
        return false;
    }

    @Override
    public String getLat() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getLat();
        }
        return null;
    }

    @Override
    public String getLocalKey() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getLocalKey();
        }
        return null;
    }

    @Override
    public String getLon() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getLon();
        }
        return null;
    }

    @Override
    public String getMac() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getMac();
        }
        return null;
    }

    @Override
    public String getMeshId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getMeshId();
        }
        return null;
    }

    @Override
    public String getName() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getName();
        }
        return null;
    }

    @Override
    public String getNodeId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getNodeId();
        }
        return null;
    }

    @Override
    public List<Integer> getOtaUpgradeModes() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getOtaInfo() != null) {
            return deviceRespBean.getOtaInfo().getOtaUpgradeModes();
        }
        return null;
    }

    @Override
    public Map<String, Object> getPanelConfig() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.getPanelConfig();
        }
        return null;
    }

    @Override
    public String getParentDevId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            if (deviceRespBean.getDeviceTopo() != null) {
                return deviceRespBean.getDeviceTopo().getParentDevId();
            }
        }
        return null;
    }

    /**
     * Returns the same topology parent id as getParentDevId; null without a cached entry or
     * topology.
     */
    @Override
    public String getParentId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            if (deviceRespBean.getDeviceTopo() != null) {
                return deviceRespBean.getDeviceTopo().getParentDevId();
            }
        }
        return null;
    }

    /**
     * Lazy loader for the product entry. It needs the product id from the device entry, so a
     * missing device entry keeps this null; as with the device holder, a found holder is kept and
     * a miss is retried on each call.
     */
    @Override
    public ProductBean getProductBean() {
        if (productCacheObj == null) {
            ISmartCacheManager smartCacheManager = getDeviceCache();
            if (smartCacheManager != null) {
                String productId = getProductId();
                if (productId != null) {
                    this.productCacheObj = smartCacheManager.entity().get(5, productId);
                }
            }
        }
        return productCacheObj != null ? productCacheObj.content : null;
    }

    @Override
    public String getProductId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getProductId();
        }
        return null;
    }

    /**
     * Protocol attribute bit field, returned as 0 when the communication sub-object is absent; the
     * hasConfig methods read the entry's value directly without that check.
     */
    @Override
    public long getProtocolAttribute() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            return deviceRespBean.getProtocolAttribute();
        }
        return 0;
    }

    /**
     * Same module selection as getBv; the value comes from the chosen module's map.
     */
    @Override
    public String getPv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null) {
                DeviceRespBean.OTAMouldeMap otaMouldeMap = otaModuleBean.deviceModule;
                if (otaMouldeMap != null) {
                    return otaMouldeMap.getPv();
                }
            }
        }
        return null;
    }

    @Override
    public String getQuickOpDps() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getShortcut() != null) {
                if (productBean.getShortcut().getQuickOpDps() == null) {
                    return null;
                }
                return JSON.toJSONString(productBean.getShortcut().getQuickOpDps());
            }
        }
        return null;
    }

    @Override
    public boolean getRnFind() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getRnFind();
            }
        }
        return false;
    }

    @Override
    public String getRuntimeEnv() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getRuntimeEnv();
        }
        return null;
    }

    @Override
    public String getSchema() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getSchemaInfo() != null) {
                return productBean.getSchemaInfo().getSchema();
            }
        }
        return null;
    }

    @Override
    public String getSchemaExt() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getSchemaInfo() != null) {
                return productBean.getSchemaInfo().getSchemaExt();
            }
        }
        return null;
    }

    @Override
    public Map<String, SchemaBean> getSchemaMap() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getSchemaInfo() != null) {
                return productBean.getSchemaInfo().getSchemaMap();
            }
        }
        return null;
    }

    @Override
    public long getSharedTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getSharedTime();
        }
        return 0;
    }

    @Override
    public Map<String, Object> getSkills() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getSkills();
        }
        return null;
    }

    @Override
    public int getSwitchDp() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getShortcut() != null) {
                return productBean.getShortcut().getSwitchDp();
            }
        }
        return 0;
    }

    /**
     * Reports the entry's active time.
     */
    @Override
    public long getTime() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getActiveTime();
        }
        return 0;
    }

    @Override
    public String getTimezoneId() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getTimezoneId();
        }
        return null;
    }

    @Override
    public String getUi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getUi();
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getUiConfig() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getUiConfig();
            }
        }
        return null;
    }

    @Override
    public String getUiName() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getName();
            }
        }
        return null;
    }

    @Override
    public String getUiPhase() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getPhase();
            }
        }
        return null;
    }

    @Override
    public String getUiType() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (productBean.getUiInfo() != null) {
                return productBean.getUiInfo().getType();
            }
        }
        return null;
    }

    @Override
    public String getUuid() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.getUuid();
        }
        return null;
    }

    /**
     * Same module selection as getBv, reading the software version of the chosen module.
     */
    @Override
    public String getVerSw() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            OtaModuleBean otaModuleBean = getOtaModule(deviceRespBean);
            if (otaModuleBean != null) {
                DeviceRespBean.OTAMouldeMap otaMouldeMap = otaModuleBean.deviceModule;
                if (otaMouldeMap != null) {
                    return otaMouldeMap.getVerSw();
                }
            }
        }
        return null;
    }

    /**
     * Tests bit 0 of the protocol attribute; for example, attribute 5 (binary 101) gives true here
     * and in hasConfigSubPieces, but false in hasConfigZigbee.
     */
    @Override
    public boolean hasConfigSigMesh() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return (deviceRespBean.getProtocolAttribute() & 1) > 0;
        }
        return false;
    }

    /**
     * Tests bit 2, value 4, of the protocol attribute; attribute 3 gives false and attribute 6
     * gives true.
     */
    @Override
    public boolean hasConfigSubPieces() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return (deviceRespBean.getProtocolAttribute() & 4) > 0;
        }
        return false;
    }

    /**
     * Tests bit 1, value 2; attribute 3 gives true and attribute 4 gives false.
     */
    @Override
    public boolean hasConfigZigbee() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return (deviceRespBean.getProtocolAttribute() & 2) > 0;
        }
        return false;
    }

    @Override
    public boolean hasZigBee() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasZigBee();
        }
        return false;
    }

    /**
     * Sub-device means the product has 433 but no wifi. A virtual device uses the product's wifi
     * flag; a real one uses hasWifi, so a 433 product routed through another node counts as a
     * sub-device even if its product lists wifi.
     */
    @Override
    public boolean is433SubDev() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.has433() && !productBean.hasWifi();
            } else {
                return productBean.has433() && !hasWifi();
            }
        }
        return false;
    }

    /**
     * Counterpart of is433SubDev: it picks the wifi source the same way by isVirtual, but requires
     * wifi instead of excluding it.
     */
    @Override
    public boolean is433Wifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.has433() && productBean.hasWifi();
            } else {
                return productBean.has433() && hasWifi();
            }
        }
        return false;
    }

    /**
     * True for either mesh flavor; getIsLocalOnline and getIsOnline use it to send status queries
     * to the mesh plugin.
     */
    @Override
    public boolean isBleMesh() {
        return isBlueMesh() || isSigMesh();
    }

    @Override
    public boolean isBleMeshWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasBleMesh() && productBean.hasWifi();
        }
        return false;
    }

    @Override
    public boolean isBlueMesh() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasBlueMesh();
        }
        return false;
    }

    @Override
    public boolean isBlueMeshWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasBlueMesh() && productBean.hasWifi();
        }
        return false;
    }

    /**
     * Uses the product's hasBluetooth flag, separate from the isBluetooth flag read by
     * isSingleBle; getIsLocalOnline checks this first and then isSingleBle to decide whether BLE
     * status alone gives the answer.
     */
    @Override
    public boolean isBluetooth() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasBluetooth();
        }
        return false;
    }

    /**
     * Blue-mesh products without ble-mesh wifi take cloud status from the mesh plugin; every other
     * product, sigmesh-only ones included, uses the cached entry's cloud flag.
     */
    @Override
    public boolean isCloudOnline() {
        if (isBlueMesh() && !isBleMeshWifi()) {//blemesh的蓝牙子设备
            return isTuyaMeshCloudOnline();
        }
        return isOnline();
    }

    /**
     * Read from the hardware entry, not the cached device entry; false when no hardware entry is
     * found.
     */
    @Override
    public boolean isEncrypt() {
        HgwBean hgwBean = getHgwBean();
        if (hgwBean != null) {
            return hgwBean.isEncrypt();
        }
        return false;
    }

    @Override
    public boolean isHasBleCommunication() {
        return isHasTypedCommunication(CommunicationEnum.BLE);
    }

    @Override
    public boolean isHasHttpCommunication() {
        return isHasTypedCommunication(CommunicationEnum.HTTP);
    }

    @Override
    public boolean isHasLanCommunication() {
        return isHasTypedCommunication(CommunicationEnum.LAN);
    }

    @Override
    public boolean isHasMqttCommunication() {
        return isHasTypedCommunication(CommunicationEnum.MQTT);
    }

    @Override
    public boolean isHasSigmeshCommunication() {
        return isHasTypedCommunication(CommunicationEnum.SIGMESH);
    }

    /**
     * Same wifi rule as is433SubDev, applied to the infrared flag.
     */
    @Override
    public boolean isInfraredSubDev() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasInfrared() && !productBean.hasWifi();
            } else {
                return productBean.hasInfrared() && !hasWifi();
            }
        }
        return false;
    }

    @Override
    public boolean isInfraredWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasInfrared() && productBean.hasWifi();
            } else {
                return productBean.hasInfrared() && hasWifi();
            }
        }
        return false;
    }

    @Override
    public boolean isSigMesh() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.hasSigMesh();
        }
        return false;
    }

    /**
     * Virtual devices use the product's wifi flag and real ones use hasWifi; when this is true,
     * getIsLocalOnline skips the mesh local check and goes on to the other checks.
     */
    @Override
    public boolean isSigMeshWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasSigMesh() && productBean.hasWifi();
            } else {
                return productBean.hasSigMesh() && hasWifi();
            }
        }
        return false;
    }

    /**
     * Uses the product's isBluetooth flag; in getIsLocalOnline a true value makes BLE local status
     * the whole answer.
     */
    @Override
    public boolean isSingleBle() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.isBluetooth();
        }
        return false;
    }

    /**
     * False when there is no cached entry or it has no OTA info.
     */
    @Override
    public boolean isSupportAutoUpgrade() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null && deviceRespBean.getOtaInfo() != null) {
            return deviceRespBean.getOtaInfo().isSupportAuto();
        }
        return false;
    }

    @Override
    public boolean isSupportGroup() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.isSupportGroup();
        }
        return false;
    }

    /**
     * Queries the mesh plugin by mesh id and device id, while mesh local status is keyed by node
     * id; false when the plugin is not registered.
     */
    @Override
    public boolean isTuyaMeshCloudOnline() {
        IThingBlueMeshPlugin iTuyaBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return iTuyaBlueMeshPlugin != null && iTuyaBlueMeshPlugin.getMeshStatusInstance().getMeshDeviceCloudStatus(getMeshId(), getDevId());
    }

    /**
     * False when no device entry is cached, so an unknown device is treated as real and the
     * sub-device and wifi checks go through hasWifi.
     */
    @Override
    public boolean isVirtual() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.isVirtual();
        }
        return false;
    }

    @Override
    @Deprecated
    public boolean isWifiDevice() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return productBean.isWifi();
        }
        return false;
    }

    /**
     * Same wifi rule as is433SubDev, applied to the zigbee flag.
     */
    @Override
    public boolean isZigBeeSubDev() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasZigBee() && !productBean.hasWifi();
            } else {
                return productBean.hasZigBee() && !hasWifi();
            }
        }
        return false;
    }

    /**
     * Real devices need the product's zigbee flag and hasWifi, that is, the device must be its own
     * communication node.
     */
    @Override
    public boolean isZigBeeWifi() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            if (isVirtual()) {
                return productBean.hasZigBee() && productBean.hasWifi();
            } else {
                return hasZigBee() && hasWifi();
            }
        }
        return false;
    }

    /**
     * Picks the single OTA module that represents the device, by fixed priority. Infrared is set
     * first and is kept only when none of bluetooth, wifi, gprs, subpieces, nbIot or zigbee is
     * present, because any later branch that matches overwrites it. Bluetooth wins over everything
     * else, but when wifi is also present the wifi module is reported instead. The mcu entry never
     * becomes the module; it only decides the wifi ability. The result is null only when the entry
     * has no OTA info; with no known module its name and module stay null and ability stays 0.
     */
    private OtaModuleBean getOtaModule(DeviceRespBean deviceRespBean) {
        if (deviceRespBean.getOtaInfo() == null) {
            return null;
        }
        // Each module is looked up by its exact key; an absent key yields null and simply drops
        // that module from the priority chain below.
        DeviceRespBean.OTAMouldeMap wifiModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("wifi");
        DeviceRespBean.OTAMouldeMap zigbeeModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("zigbee");
        DeviceRespBean.OTAMouldeMap nbIotModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("nbIot");
        DeviceRespBean.OTAMouldeMap gprsModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("gprs");
        DeviceRespBean.OTAMouldeMap subpiecesModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("subpieces");
        DeviceRespBean.OTAMouldeMap bluetoothModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("bluetooth");
        DeviceRespBean.OTAMouldeMap infraredModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("infrared");
        DeviceRespBean.OTAMouldeMap mcuModule = deviceRespBean.getOtaInfo().getOtaModuleMap().get("mcu");

        OtaModuleBean otaModuleBean = new OtaModuleBean();
        // For example, infrared plus zigbee gives zigbee, because the zigbee branch overwrites it,
        // while infrared alone gives infrared with ability 0.
        if (infraredModule != null) {
            otaModuleBean.moduleName = "infrared";
            otaModuleBean.deviceModule = infraredModule;
        }
        if (bluetoothModule != null) {
            // For example, bluetooth plus wifi reports wifi with ability 2, and bluetooth alone
            // reports bluetooth with ability 5.
            if (wifiModule != null) {
                otaModuleBean.ability = 2;
                otaModuleBean.moduleName = "wifi";
                otaModuleBean.deviceModule = wifiModule;
            } else {
                otaModuleBean.ability = 5;
                otaModuleBean.moduleName = "bluetooth";
                otaModuleBean.deviceModule = bluetoothModule;
            }
        } else if (wifiModule != null) {
            // For example, wifi plus mcu gives module wifi with ability 0, and wifi alone gives
            // ability 4.
            if (mcuModule == null) {
                otaModuleBean.ability = 4;
            }
            otaModuleBean.moduleName = "wifi";
            otaModuleBean.deviceModule = wifiModule;

        } else if (gprsModule != null) {
            otaModuleBean.ability = 6;
            otaModuleBean.moduleName = "gprs";
            otaModuleBean.deviceModule = gprsModule;

        } else if (subpiecesModule != null) {
            // This branch and the nbIot and zigbee branches set no ability, so getAbility reports
            // 0 for them, while gprs above reports 6.
            otaModuleBean.moduleName = "subpieces";
            otaModuleBean.deviceModule = subpiecesModule;

        } else if (nbIotModule != null) {
            otaModuleBean.moduleName = "nbIot";
            otaModuleBean.deviceModule = nbIotModule;

        } else if (zigbeeModule != null) {
            otaModuleBean.moduleName = "zigbee";
            otaModuleBean.deviceModule = zigbeeModule;

        }
        return otaModuleBean;
    }


    /**
     * Treats a device as having wifi exactly when it is its own communication node.
     * TextUtils.equals returns true when both ids are null, so with no cached entry this reports
     * true.
     */
    private boolean hasWifi() {
        return TextUtils.equals(getCommunicationId(), getDevId());
    }

    /**
     * Asks the BLE plugin by the cached device id; false when the plugin is not registered.
     */
    private boolean isSingleBleLocalOnline() {
        IThingBlePlugin iTuyaBlePlugin = PluginManager.service(IThingBlePlugin.class);
        return iTuyaBlePlugin != null && iTuyaBlePlugin.getThingBleManager().isBleLocalOnline(getDevId());
    }

    /**
     * Matches each mode's numeric type against the enum constant's ordinal, so the result depends
     * on the declaration order of CommunicationEnum and reordering its constants would change
     * which modes match. Any matching mode yields true, and an empty list yields false.
     */
    private boolean isHasTypedCommunication(CommunicationEnum communicationEnum) {
        int type = communicationEnum.ordinal();
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        boolean isHasTypedCommunication = false;
        if (deviceRespBean != null && deviceRespBean.getCommunication() != null) {
            List<DeviceRespBean.CommunicationModuleT> modulet = deviceRespBean.getCommunication().getCommunicationModes();
            for (DeviceRespBean.CommunicationModuleT communicationModuleT : modulet) {
                if (communicationModuleT.getType() == type) {
                    isHasTypedCommunication = true;
                }
            }
        }
        return isHasTypedCommunication;
    }

    /**
     * Tests bit 12 of the product attribute: 4096, with only that bit set, gives true, while 4095,
     * with bits 0 to 11 set, gives false.
     */
    private boolean isLowPowerDevice() {
        ProductBean productBean = getProductBean();
        if (productBean != null) {
            return ((productBean.getAttribute() >> 12) & 1) != 0;
        }
        return false;
    }

    /**
     * Raw cloud flag from the cached entry, false when no entry is cached; isCloudOnline adds the
     * blue-mesh case on top of it.
     */
    private boolean isOnline() {
        DeviceRespBean deviceRespBean = getDeviceRespBean();
        if (deviceRespBean != null) {
            return deviceRespBean.isCloudOnline();
        }
        return false;
    }

    /**
     * Keyed by mesh id and node id rather than device id; false when the mesh plugin is not
     * registered.
     */
    private boolean isAllMeshLocalOnline() {
        IThingBlueMeshPlugin iTuyaBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return iTuyaBlueMeshPlugin != null && iTuyaBlueMeshPlugin.getMeshStatusInstance().getMeshDeviceLocalStatus(getMeshId(), getNodeId());
    }
}
