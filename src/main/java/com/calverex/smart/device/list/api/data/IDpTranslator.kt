package com.calverex.smart.device.list.api.data

import com.calverex.smart.commonbiz.bean.IDpParseBean
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule

/**
 * Picks, for one entity (device or group) and one of its data points, the rule that turns the dp
 * value into another unit (temperature scale, colour temperature in kelvin), and says which unit
 * that is.
 */
interface IDpTranslator {

    /** Whether the reported [dps] change this entity's translation, so its card must be redrawn. */
    fun needUpdate(entityId: String, dps: Map<String, Any>): Boolean

    /** The rule from [list] that translates [original] for the entity, or null to show it as is. */
    fun findTranslateRule(
        entityId: String,
        original: IDpParseBean,
        list: Set<IDpTranslateRule>
    ): IDpTranslateRule?

    /** Whether the text translated for [dp] may be cached. */
    fun canCache(entityId: String, dp: IDpParseBean): Boolean

    /** The unit the entity's values are translated into; empty for none. */
    fun getTargetUnit(entityId: String): String

    /** The unit a rule shows for the entity: the same as [getTargetUnit]. */
    fun translateUnit(entityId: String): String = getTargetUnit(entityId)
}
