/*
 * Returns three timer objects of three different types, two of which the device plugin also
 * returns.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;

public interface ITuyaTimerPlugin {

    public ITuyaCommonTimer getTimerInstance();

    public ITuyaTimer getInstance();


    public ISyteNoTimer getSyteNoTimer();
}
