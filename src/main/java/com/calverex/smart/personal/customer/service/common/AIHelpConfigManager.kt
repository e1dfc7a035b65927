/*
 * Loads the AIHelp settings once from the pack config JSON under aihelp_config and picks web and
 * API domains for the user's region. The init block parses the JSON into an AihelpConfig and keeps
 * an all-empty config if the string is empty or parsing throws. The region properties declared
 * after it then read that config. The key and domain getters read fields of the loaded config.
 */
package com.calverex.smart.personal.customer.service.common

import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.thingpackconfig.PackConfig
import org.json.JSONObject

object AIHelpConfigManager {

    private val EMPTY_CONFIG = AihelpConfig(
        "",
        "",
        "",
        DomainConfig("", "", ""),
        DomainConfig("", "", "")
    )

    private var config: AihelpConfig? = EMPTY_CONFIG

    /**
     * Kotlin runs object initializers in declaration order, so this block must stay above
     * regionWebDomain and regionDomain; moved below them, both would be chosen from the empty
     * config.
     */
    init {
        try {
            val aihelpObject = readConfigJson()
            if (aihelpObject.isNotEmpty()) {
                config = parseConfig(JSONObject(aihelpObject))
            }
        } catch (e: Exception) {
            // keep the empty config when the pack config is missing or invalid
        }
    }

    /**
     * Read once when the object is first used, so a region set later is not picked up; a null user
     * or domain gives null and therefore the default entries.
     */
    private val regionCode: String? = UserProxy.getUser()?.user?.domain?.regionCode

    /**
     * Example: region code IN selects webDomain.in from the JSON, AY selects webDomain.cn, and any
     * other code selects webDomain.default.
     */
    val regionWebDomain: String =
        when (regionCode) {
            "AY" -> getWebCnDomain()
            "IN" -> getWebInDomain()
            else -> getWebDefaultDomain()
        }

    private val regionDomain: String = when (regionCode) {
        "AY" -> getApiCnDomain()
        "IN" -> getApiInDomain()
        else -> getApiDefaultDomain()
    }


    private fun readConfigJson(): String {
        val aihelpConfig = PackConfig.getString("aihelp_config", "")
        StringBuilder().append("JSON String: ").append(aihelpConfig)
        if(aihelpConfig.isEmpty()){
            return ""
        }
        return aihelpConfig
    }

    private fun parseConfig(aihelpObject: JSONObject): AihelpConfig {
        val webDomain = parseDomain(aihelpObject, "webDomain")
        val apiDomain = parseDomain(aihelpObject, "apiDomain")
        val appKey = aihelpObject.optString("appKey", "")
        val appId = aihelpObject.optString("appId", "")
        val entranceId = aihelpObject.optString("entranceId", "")

        return AihelpConfig(appKey, appId, entranceId, webDomain, apiDomain)
    }

    private fun parseDomain(parent: JSONObject, domainName: String): DomainConfig {
        // Unlike the string fields, each domain object is required; the exception thrown here is
        // caught in init, so a missing webDomain or apiDomain leaves every value empty.
        if (!parent.has(domainName)) {
            throw JSONException("Missing '$domainName' field in aihelp_config")
        }
        val domainObject = parent.getJSONObject(domainName)
        val defaultDomain = domainObject.optString("default", "")
        val cnDomain = domainObject.optString("cn", "")
        val inDomain = domainObject.optString("in", "")
        return DomainConfig(defaultDomain, cnDomain, inDomain)
    }

    fun getRegionDomain(): String {
        return regionDomain
    }

    fun getApiDefaultDomain(): String {
        return getConfig().apiDomain.default
    }

    fun getApiCnDomain(): String {
        return getConfig().apiDomain.cn
    }

    fun getApiInDomain(): String {
        return getConfig().apiDomain.inDomain
    }

    fun getAppId(): String {
        return getConfig().appId
    }

    fun getConfig(): AihelpConfig {
        return config ?: throw IllegalStateException("AIHelp config not initialized")
    }

    fun getAppKey(): String {
        return getConfig().appKey
    }

    fun getEntranceId(): String {
        return getConfig().entranceId
    }

    fun getWebCnDomain(): String {
        return getConfig().webDomain.cn
    }

    fun getWebDefaultDomain(): String {
        return getConfig().webDomain.default
    }

    fun getWebInDomain(): String {
        return getConfig().webDomain.inDomain
    }
}
