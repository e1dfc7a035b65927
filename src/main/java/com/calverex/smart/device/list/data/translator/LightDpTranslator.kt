/*
 * Matches color temperature dps to a DpColorTempInfo rule for the same entity and remembers that
 * entity, so it is then reported as needing updates and is excluded from caching.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.commonbiz.bean.IDpParseBean
import com.calverex.smart.device.list.api.bean.dp.DpColorTempInfo
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.isColorTempCode
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule

class LightDpTranslator : IDpTranslator {

    // Entity ids that were matched to a color temperature rule
    private val map by lazy { HashSet<String>() }
    override fun needUpdate(entityId: String, dps: Map<String, Any>): Boolean {
        return map.contains(entityId)
    }

    override fun findTranslateRule(
        entityId: String,
        original: IDpParseBean,
        list: Set<IDpTranslateRule>
    ): IDpTranslateRule? =
        (original.functionSchemaBean?.standardCode?.isColorTempCode() == true)
            .takeIf { it }?.run {
                list.firstOrNull { it is DpColorTempInfo && it.modelId == entityId }?.run {
                    map.add(entityId)
                    this
                }
            }


    override fun canCache(entityId: String, dp: IDpParseBean): Boolean {
        return !map.contains(entityId)
    }

    override fun getTargetUnit(entityId: String): String {
        // Fixed unit, the same for every entity.
        return "K"
    }
}
