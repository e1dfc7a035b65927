/*
 * Returns the hardware network-join service and one config object each for AP, EZ and wired
 * network setup. Every accessor takes no arguments.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.hardware.ITuyaAPConfig;
import com.tuya.smart.interior.hardware.ITuyaEZConfig;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.tuya.smart.interior.hardware.ITuyaWiredConfig;

public interface ITuyaHardwarePlugin {
    /**
     * 硬件配置接口，简单的入网事件
     *
     * @return
     */
    ITuyaHardware getHardwareInstance();


    /**
     * AP配网模式激活
     *
     * @return
     */
    ITuyaAPConfig getAPInstance();

    /**
     * EZ配网模式激活
     *
     * @return
     */
    ITuyaEZConfig getEZInstance();

    /**
     * 有线配网模式
     *
     * @return
     */
    ITuyaWiredConfig getWareConfigInstance();


}
