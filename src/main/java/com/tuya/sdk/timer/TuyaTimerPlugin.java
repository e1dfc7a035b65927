/*
 * Exposes three timer APIs through ITuyaTimerPlugin, each taken from its own source:
 * TimerInstanceFactory, CommonTimerHolder and SmartTimerHolder. dependencies names the device and
 * group plugins as required services, and init does nothing.
 */
package com.tuya.sdk.timer;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaTimerPlugin;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;

public class TuyaTimerPlugin extends AbstractComponentService implements ITuyaTimerPlugin {

  @Override
  public void init(Application application) {

  }

  @Override
  public void dependencies() {
    dependsOn(IThingDevicePlugin.class);
    dependsOn(ITuyaGroupPlugin.class);
  }

  /**
   * The method names do not match the types: getInstance returns the ITuyaTimer, while
   * getTimerInstance returns the common timer.
   */
  @Override
  public ITuyaTimer getInstance() {
    return TimerInstanceFactory.getInstance();
  }

  @Override
  public ITuyaCommonTimer getTimerInstance() {
    return CommonTimerHolder.getInstance();
  }

  @Override
  public ISyteNoTimer getSyteNoTimer() {
    return SmartTimerHolder.getInstance();
  }
}
