package com.calverex.smart.google.home.api

import androidx.activity.result.ActivityResultCaller
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import kotlinx.coroutines.flow.Flow

/**
 * The Google Home client: asks for the Google Home permissions, sends data points to a device and
 * gives the devices and the permission state. The short names d, e and g
 * and register hand on to the named methods.
 */
interface GHAHomeClientPlugin {

    fun requestPermissions(callback: GHAPermissionsResultCallBack)

    fun registerLauncher(actResultLanucher: ActivityResultCaller)

    fun sendCommand(devId: String, code: String, dpVal: String?)

    fun sendCommands(devId: String, codeList: HashMap<String, String>)

    fun getAllDeviceLocalCache(): MutableList<GHAHomeDevice>?

    fun findDeviceById(devId: String): GHAHomeDevice?

    fun getAllDeviceFlow(): Flow<List<GHAHomeDevice>?>

    fun getPermissionsStateFlow(): Flow<GoogleHomePermissionsState?>

    fun register(actResultLanucher: ActivityResultCaller) = registerLauncher(actResultLanucher)

    fun d(devId: String, codeList: HashMap<String, String>) = sendCommands(devId, codeList)

    fun e(): List<GHAHomeDevice>? = getAllDeviceLocalCache()

    @Suppress("UNCHECKED_CAST")
    fun g(): Flow<List<GHAHomeDevice>> = getAllDeviceFlow() as Flow<List<GHAHomeDevice>>
}
