package com.tuya.smart.sdk.bean.cache;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/**
 * Read-only view of a cached device, as seen by code that reads it. It declares only getters, so
 * changes go through whatever owns the cache.
 */
public interface IDeviceProperty {
  String getDevId();
  
  String getName();
  
  String getIp();
  
  boolean getIsOnline();
  
  boolean getIsLocalOnline();

  boolean isCloudOnline();

  boolean isTuyaMeshCloudOnline();
  
  Map<String, Object> getPanelConfig();
  
  Map<String, Object> getSkills();
  
  Map<String, Object> getUiConfig();
  
  String getUiPhase();
  
  String getUiType();
  
  String getUi();

  String getUiName();
  
  String getUuid();
  
  Map<String, Object> getDpCodes();
  
  Map<String, Object> getDps();
  
  Map<String, Long> getDpsTime();
  
  long getDpMaxTime();
  
  String getLocalKey();
  
  boolean isSingleBle();
  
  long getSharedTime();
  
  long getTime();
  
  String getLon();
  
  String getLat();
  
  String getPv();
  
  String getVerSw();
  
  String getBv();

  String getCadv();
  
  String getProductId();
  
  boolean isHasLanCommunication();

  boolean isHasBleCommunication();
  
  boolean isBluetooth();

  String getSchema();
  
  Map<String, SchemaBean> getSchemaMap();
  
  long getBaseAttribute();
  
  long getAttribute();
  
  String getIconUrl();
  
  String getTimezoneId();
  
  /**
   * Kept for callers that still use it. It is marked deprecated, so new code should check the more
   * specific type flags below.
   */
  @Deprecated
  boolean isWifiDevice();
  
  boolean isInfraredWifi();
  
  boolean is433Wifi();
  
  boolean getRnFind();
  
  String getGwType();
  
  boolean isInfraredSubDev();
  
  boolean is433SubDev();
  
  boolean isZigBeeSubDev();
  
  boolean isZigBeeWifi();
  
  boolean isBlueMesh();
  
  boolean isBleMesh();
  
  boolean isSigMesh();
  
  boolean isSigMeshWifi();
  
  boolean isBleMeshWifi();
  
  boolean isBlueMeshWifi();
  
  boolean hasZigBee();
  
  boolean isVirtual();
  
  String getMeshId();
  
  String getDevKey();
  
  boolean getIsShare();
  
  ProductBean getProductBean();
  
  DeviceRespBean getDeviceRespBean();
  
  HgwBean getHgwBean();
  
  String getNodeId();
  
  long getErrorCode();
  
  boolean hasConfigSubPieces();
  
  boolean hasConfigSigMesh();
  
  boolean hasConfigZigbee();
  
  long getProtocolAttribute();
  
  List<DevUpgradeStatus> getDevUpgradeStatus();
  
  int getDisplayOrder();
  
  int getHomeDisplayOrder();
  
  int getAbility();
  
  boolean isEncrypt();
  
  boolean getHasTuyaMeshCommunication();
  
  Map<String, String> getDpName();
  
  int getSwitchDp();
  
  List<Integer> getFaultDps();
  
  String getParentId();
  
  long getDevAttribute();
  
  String getDeviceCategory();
  
  String getCommunicationId();
  
  String getRuntimeEnv();
  
  long getI18nTime();
  
  /**
   * Online state for a single channel. It sits alongside the overall getIsOnline, getIsLocalOnline
   * and isCloudOnline flags.
   */
  boolean getCommunicationOnline(CommunicationEnum paramCommunicationEnum);
  
  String getQuickOpDps();
  
  String getMac();
  
  String getSchemaExt();
  
  String getAppRnVersion();
  
  boolean isSupportGroup();
  
  String getParentDevId();
  
  boolean isHasSigmeshCommunication();
  
  boolean isHasMqttCommunication();
  
  boolean isHasHttpCommunication();
  
  String getDisplayDps();
  
  String getDisplayMessages();
  
  String getCategory();
  
  String getCategoryCode();
  
  boolean isSupportAutoUpgrade();
  
  List<Integer> getOtaUpgradeModes();
  
  /**
   * Plain holder pairing a module name with its upgrade status code. The fields are public and
   * mutable.
   */
  public static class DevUpgradeStatus {
    public String module;
    
    public int upgradeStatus;
  }
  
  /**
   * Describes one upgradable module. It holds its name, its ability value and the matching module
   * entry from the device response.
   */
  public static class OtaModuleBean {
    public String moduleName;
    
    public int ability;
    
    public DeviceRespBean.OTAMouldeMap deviceModule;
  }
}
