package com.calverex.smart.google.home.data

import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl
import com.calverex.smart.google.home.data.devtype.light.LightTypeMode
import com.calverex.smart.google.home.data.devtype.outlet.OutletTypeMode
import com.calverex.smart.google.home.data.devtype.switchtype.SwitchTypeMode
import com.google.home.ConnectivityState
import com.google.home.FactoryRegistry
import com.google.home.matter.standard.BasicInformation
import com.google.home.matter.standard.BridgedDeviceBasicInformation
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff

/** The traits and device types that the app's device controls read and match devices by. */
internal fun traitsAndTypesRegistry(): FactoryRegistry = FactoryRegistry(
    traits = listOf(OnOff, LevelControl, ColorControl, BasicInformation, BridgedDeviceBasicInformation),
    types = listOf(SwitchTypeMode, OutletTypeMode, LightTypeMode).flatMap { it.types() }.distinct(),
)

/** The state of a device's last reported connectivity; unknown until one is reported. */
internal fun BaseDeviceControl.TypeConnectivity?.toConnectivityState(): ConnectivityState =
    this?.connectivityState ?: ConnectivityState.UNKNOWN
