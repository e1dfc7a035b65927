package com.tuya.sdk.ble.core.manager;

import androidx.annotation.Keep;

/**
 * Kept so shrinking tools do not remove or rename these public codes.
 */
@Keep
public class DeviceType {

  /**
   * 单 ble device,固件版本为 p1
   */
  public final static int SINGLE_BLE_P1 = 100;

  /**
   * wifi&ble device,固件版本为 p1
   */
  public final static int WIFI_BLE_P1 = 101;


  /**
   * 单 ble device,固件版本为 p1+
   */
  public final static int SINGLE_BLE_P1_PLUS = 102;

  /**
   * 单 ble device,固件版本为 p2
   */
  public final static int SINGLE_BLE_P2 = 200;

  /**
   * 纯蓝牙设备，固件版本为 p3
   */
  public final static int SINGLE_BLE_P3 = 300;

  /**
   * wifi&ble device,固件版本为 p3
   */
  public final static int WIFI_BLE_P3 = 301;

  /**
   * 单 ble device for wifi(固件版本为 p3),命令与wifi&ble device 代码一致
   */
  public final static int SINGLE_BLE_FOR_WIFI_P3 = 302;

  /**
   * 单 ble device for nb&cat1 device,命令与wifi&ble device 代码一致
   */
  public final static int SINGLE_BLE_FOR_CAT1 = 303;

  /**
   * 1、wifi&ble双模设备，wifi和蓝牙为不同功能点，分属于不同dp点。
   * 2、不支持网关管理配网。
   * 3、设备功能点可修改，配网后由双模设备主动上报给app。
   * 4、ble&wifi绑定可以不一样。
   * 5、蓝牙只保留激活绑定，丢弃其他回连。
   * 6、ota均支持p3+ota。
   * 7、p3+协议分CMD帧和SINGLE帧。
   */
  public final static int SINGLE_BLE_FOR_WIFI_P3_PLUS = 304;

  /**
   * 与 SINGLE_BLE_FOR_WIFI_P3_PLUS 差别如下
   * 1，蓝牙先绑定，然后才走的wifi绑定。。。
   */
  public final static int SINGLE_BLE_FOR_WIFI_P3_PLUS_BLE_FIRST = 305;

  /**
   * 单 ble device,固件版本为 p4
   */
  public final static int SINGLE_BLE_P4 = 400;
  /**
   * 单 ble device,固件版本为 p4+
   */
  public final static int SINGLE_BLE_FOR_WIFI_P4_PLUS = 404;

  /**
   * 单 ble device,固件版本为 p4+
   */
  public final static int SINGLE_BLE_FOR_WIFI_P4_PLUS_BLE_FIRST = 405;

  /**
   * wifi&ble device,固件版本为 p4
   */
  public final static int WIFI_BLE_P4 = 401;

  /**
   * 单 ble device,固件版本为 p4
   */
  public final static int SINGLE_BLE_FOR_WIFI_P4 = 402;


  /**
   * zigbee + ble 双模产品，配网需要绑定蓝牙
   */
  public final static int ZIGBEE_BLE_P4 = 403;

  /**
   * 固件P4
   * 共享协议 版本1  引导式蓝牙配网
   * * 共享协议
   * * 1、wifi&ble双模设备，wifi和蓝牙为不同功能点，分属于不同dp点。
   * * 2、标准功能点，无需等待回答。
   * * 3、ov verify必做，ophone必做，授权通道可选。
   * * 4、蓝牙协议标准。
   */
  public final static int SINGLE_BLE_FOR_CAT1_P4 = 413;

  /**
   * The constant values are protocol codes compared against deviceType, so existing values must
   * stay the same.
   */
  public final static int TUYA_BEACON = 500;
}
