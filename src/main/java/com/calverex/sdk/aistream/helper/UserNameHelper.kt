package com.calverex.sdk.aistream.helper

import com.calverex.smart.home.sdk.ThingHomeSdk
import java.util.concurrent.ConcurrentHashMap

/**
 * The stream user name of each connection (the app's under "2", a device's under its own name),
 * and the key a connection is made with: the signed-in user's for the app, the device's for a
 * device.
 */
object UserNameHelper {

    private val userNames = ConcurrentHashMap<String, String>()

    fun putUserName(key: String?, userName: String?) {
        if (key == null) return
        if (userName == null) userNames.remove(key) else userNames[key] = userName
    }

    fun getUserName(key: String?): String? = key?.let { userNames[it] }

    fun getLocalKey(clientType: Int, deviceId: String?): String? {
        return if (clientType == 2) {
            ThingHomeSdk.getUserInstance().user?.ecode
        } else {
            deviceId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it)?.localKey }
        }
    }
}
