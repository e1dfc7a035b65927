/*
 * Builds a JSON string of mini-app version data from the service registered in MicroContext. It
 * writes every versionInfo entry, then BasicLibrary and containerVersion, with null values written
 * as empty strings.
 */
package com.calverex.smart.personal.core

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService
import com.calverex.smart.api.MicroContext
import org.json.JSONObject

object PersonalUtil {
    fun getVersionInfo(): String {
        val jsonObject = JSONObject()
        // The cast throws if no service is registered under that name or if it is of another type.
        val service = MicroContext.getService(AbsMiniAppVersionService::class.java.name) as AbsMiniAppVersionService
        val versionInfo: MutableMap<String, String?> = service.versionInfo
        for ((key, value) in versionInfo) {
            // A versionInfo key named BasicLibrary or containerVersion is overwritten by the puts
            // that follow.
            jsonObject.put(key, value ?: "")
        }
        //基础库版本
        jsonObject.put("BasicLibrary", service.miniAppVersion ?: "")
        jsonObject.put("containerVersion", service.miniAppContainerVersion ?: "")
        return jsonObject.toString()
    }
}
