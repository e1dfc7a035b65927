/*
 * Flat record of one device's attributes as public fields: strings, boxed Long and Integer values,
 * primitive booleans, Object-valued maps, and lists. It has no methods, so every value comes from
 * whoever fills it. The androidx annotations are only hints to tooling, so a boxed or object field
 * that is never assigned is still null at runtime.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class DeviceInfo {

    @NonNull
    public Map<String, String> dpName;

    @NonNull
    public String verSw;

    @NonNull
    public Long bizAttribute;

    /**
     * Primitive boolean fields like this one default to false when unset, so the annotation adds
     * nothing for them.
     */
    @NonNull
    public boolean isLocalOnline;

    @NonNull
    public boolean isVirtualDevice;

    @NonNull
    public Long baseAttribute;

    @NonNull
    public Map<String, Object> meta;

    @NonNull
    public Integer wifiEnableState;

    @NonNull
    public String category;

    @NonNull
    public Integer connectionStatus;

    @NonNull
    public Map<String, Object> configMetas;

    @NonNull
    public Map<String, Object> dps;

    @NonNull
    public List<Object> schema;

    @NonNull
    public String iconUrl;

    @NonNull
    public String productId;

    @NonNull
    public Long devAttribute;

    @NonNull
    public String devTimezoneId;

    @NonNull
    public Integer yuNetState;

    @NonNull
    public boolean isSupportOTA;

    @NonNull
    public Long activeTime;

    /**
     * Values here are typed Object, unlike the Map<String, Long> dpsTime in DpsChanged, so readers
     * must cast.
     */
    @NonNull
    public Map<String, Object> dpsTime;

    @NonNull
    public Integer capability;

    @NonNull
    public boolean hasWifi;

    @NonNull
    public String latitude;

    @NonNull
    public boolean isRelayOpen;

    @NonNull
    public Integer ability;

    @NonNull
    public String uuid;

    @NonNull
    public String longitude;

    @NonNull
    public boolean isOnline;

    @NonNull
    public Long protocolAttribute;

    @NonNull
    public String meshId;

    @NonNull
    public String name;

    @NonNull
    public boolean isSupportLink;

    @NonNull
    public String icon;

    @NonNull
    public String sigmeshId;

    @NonNull
    public boolean isGW;

    @NonNull
    public String productVer;

    @NonNull
    public boolean isSupportGroup;

    @NonNull
    public String pcc;

    @NonNull
    public Map<String, Object> panelConfig;

    @NonNull
    public Map<String, Object> dpCodes;

    @NonNull
    public Boolean isZigbeeInstallCode;

    @NonNull
    public String nodeId;

    @NonNull
    public boolean isCloudOnline;

    @NonNull
    public List<Integer> switchDps;

    @NonNull
    public boolean isZigBeeSubDev;

    @NonNull
    public boolean isTripartiteMatter;

    /**
     * A primitive, so this is false unless set, whatever the annotation says.
     */
    @Nullable
    public boolean isSupportAppleHomeKit;

    @NonNull
    public String groupId;

    @NonNull
    public boolean isMatter;

    @NonNull
    public Integer switchDp;

    @NonNull
    public String devId;

    @NonNull
    public Integer extModuleType;

    @NonNull
    public boolean isProxyOpen;

    @NonNull
    public Long attribute;

    @NonNull
    public boolean isShare;

    @Nullable
    public Object standSchemaModel;

    @NonNull
    public boolean isSupportProxyAndRelay;

    /**
     * This field and parentId, ip, mac, bluetoothCapability and cadv start as empty strings, so
     * they are non-null even if never assigned; the other String fields start as null.
     */
    @NonNull
    public String roomName = "";

    @NonNull
    public String parentId = "";

    @NonNull
    public String ip = "";

    @NonNull
    public String mac = "";

    @NonNull
    public String bv;

    @NonNull
    public String attributeString;

    @NonNull
    public String bluetoothCapability = "";

    @NonNull
    public String cadv = "";
}
