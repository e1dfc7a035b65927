/*
 * Getter-only view of a device group: identity, naming, data points, display order, sharing and
 * mesh membership, with members reachable both as ids through getDevIds and as IDeviceProperty
 * views through getDeviceBeans.
 */
package com.tuya.smart.sdk.bean.cache;

import com.calverex.smart.interior.device.bean.GroupRespBean;

import java.util.List;
import java.util.Map;

public interface IGroupProperty {
  long getId();
  
  String getName();
  
  String getPv();
  
  String getIconUrl();
  
  boolean getIsOnline();
  
  Map<String, Object> getDps();
  
  Map<String, Object> getDpCodes();
  
  Map<String, String> getDpName();
  
  long getTime();
  
  String getProductId();
  
  int getType();
  
  List<String> getDevIds();
  
  GroupRespBean getGroupRespBean();
  
  int getDeviceNum();
  
  String getLocalKey();
  
  boolean isShare();
  
  int getDisplayOrder();
  
  int getHomeDisplayOrder();
  
  String getLocalId();
  
  List<IDeviceProperty> getDeviceBeans();
  
  String getMeshId();
  
  String getCategory();
  
  boolean isStandard();
}
