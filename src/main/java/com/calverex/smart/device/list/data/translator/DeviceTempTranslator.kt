/*
 * Resolves a per-device temperature unit from the device's unit-conversion dp instead of the
 * global setting. findTranslateRule loads the dp id and the unit into two SparseArrays keyed by
 * entityId.hashCode(). needUpdate refreshes the unit from reported dps, and getTargetUnit and
 * canCache read the unit cache.
 */
package com.calverex.smart.device.list.data.translator

import android.util.SparseArray
import com.calverex.smart.commonbiz.bean.IDpParseBean
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.api.ext.toDeviceId
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.utils.TemperatureUtils

class DeviceTempTranslator : TempDpTranslator() {
    private val unitCache by lazy { SparseArray<String>() }
    private val idCache by lazy { SparseArray<String>() }
    /**
     * Hash of the last entity seen by findTranslateRule, so the schema scan runs only when the
     * entity changes.
     */
    private var lastEntityHash = -1

    override fun needUpdate(entityId: String, dps: Map<String, Any>): Boolean {
        val hash = entityId.hashCode()
        // Reads the reported value only if findTranslateRule already recorded a unit dp id for
        // this entity.
        val targetDp = idCache[hash]?.let { dps[it] }
        val ret = targetDp != null
        if (ret) {
            saveToCache(hash, idCache[hash]!!, targetDp!!.toString(), true)
            log("$hash dp changed, need update, unit is ${unitCache[hash]}")
        }
        return ret
    }

    override fun findTranslateRule(
        entityId: String,
        original: IDpParseBean,
        list: Set<IDpTranslateRule>
    ): IDpTranslateRule? {
        val hash = entityId.hashCode()
        // On an entity change the cached unit is dropped and rebuilt from the enum schema item
        // coded temp_unit_convert; with no such item nothing is stored and getTargetUnit yields an
        // empty string.
        if (lastEntityHash != hash) {
            lastEntityHash = hash
            unitCache.remove(lastEntityHash)
            DeviceListDataManager.manager.getDeviceBean(entityId.toDeviceId())?.run {
                productBean?.schemaInfo?.schemaMap?.forEach {
                    if (it.value.schemaType == "enum" && it.value.code == "temp_unit_convert") {
                        saveToCache(lastEntityHash, it.key, dps?.get(it.key)?.toString() ?: "", false)
                    }
                }
            }
        }
        return super.findTranslateRule(entityId, original, list)
    }

    override fun canCache(entityId: String, dp: IDpParseBean): Boolean {
        // Allows caching only while no unit sign is stored for the entity.
        return unitCache[entityId.hashCode()] == null
    }

    override fun getTargetUnit(entityId: String): String {
        return unitCache[entityId.hashCode()] ?: ""
    }

    // Maps the unit dp value ("c" / "f") to the unit sign and caches it for the entity
    private fun saveToCache(hash: Int, cacheId: String, value: String, skipIdCache: Boolean) {
        // Any other value, for example an empty string, stores null, so getTargetUnit returns an
        // empty string and no formula is chosen.
        val temperatureUnit = when (value) {
            "c" -> TemperatureUtils.CELSIUS_SIGN
            "f" -> TemperatureUtils.FAHRENHEIT_SIGN
            else -> null
        }
        log("$hash save to cache:$temperatureUnit")
        if (!skipIdCache) {
            idCache.put(hash, cacheId)
        }
        unitCache.put(hash, temperatureUnit)
    }
}
