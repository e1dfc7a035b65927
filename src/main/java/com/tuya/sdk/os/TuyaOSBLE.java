/*
 * Static entry points for Bluetooth LE: connectService and gateway come from the
 * ITuyaBlueServicePlugin service, looked up on each call and null when it is absent, while manager
 * and operator construct new objects without any plugin.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.tuya.sdk.ble.core.OpenBleManager;
import com.tuya.sdk.ble.core.TuyaBleOperateImpl;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.tuya.smart.android.ble.api.ITuyaBleGateway;
import com.tuya.smart.bluet.api.ITuyaBleConnectService;
import com.tuya.smart.bluet.api.ITuyaBlueServicePlugin;

@Keep
public class TuyaOSBLE {

  public static ITuyaBleConnectService connectService() {
    ITuyaBlueServicePlugin mTuyaBlePlugin = PluginManager.service(ITuyaBlueServicePlugin.class);
    if (mTuyaBlePlugin != null) {
      return mTuyaBlePlugin.getBleConnectService();
    }
    return null;
  }

  public static ITuyaBleGateway gateway() {
    ITuyaBlueServicePlugin mTuyaBlePlugin = PluginManager.service(ITuyaBlueServicePlugin.class);
    if (mTuyaBlePlugin != null) {
      return mTuyaBlePlugin.getTuyaBleGateway();
    }
    return null;
  }

  public static IThingBleManager manager() {
    // A new instance is created on every call; callers that need one shared manager must keep the
    // returned object.
    return new OpenBleManager();
  }

  public static IThingBleOperator operator() {
    return new TuyaBleOperateImpl();
  }

}
