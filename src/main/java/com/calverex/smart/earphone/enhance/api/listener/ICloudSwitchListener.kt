/*
 * Generic callback receiving a switch parameter and an update time, whose types the caller
 * chooses.
 */
package com.calverex.smart.earphone.enhance.api.listener

interface ICloudSwitchListener<T, P> {
    fun onSwitch(switchParam: T, updateTime: P)
}
