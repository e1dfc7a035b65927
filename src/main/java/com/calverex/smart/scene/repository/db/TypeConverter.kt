/*
 * Converts the scene database's collection columns to and from JSON text with fastjson, one pair
 * of methods for each element type. Room calls them when it writes and reads SceneEntity's list
 * and set columns and the log details, and SceneEntity.of also calls toActionList directly to
 * build its actions. Most readers parse with fastjson's typed parseArray. Actions are instead
 * parsed into untyped JSONObjects and built field by field.
 */
package com.calverex.smart.scene.repository.db

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.scene.model.action.RelationGroup
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.scene.model.log.LogDetail

/**
 * Room type converters of the scene database: each list or set column is kept as a JSON array,
 * and a null value as SQL NULL.
 */
class TypeConverter {

    /**
     * Writes each condition as a JSON object of its properties, which toConditionList reads back
     * into the same class.
     */
    @androidx.room.TypeConverter
    fun fromConditionList(value: List<ConditionEntity>?): String? = value?.let { JSON.toJSONString(it) }

    @androidx.room.TypeConverter
    fun toConditionList(value: String?): List<ConditionEntity>? = value?.let { JSON.parseArray(it, ConditionEntity::class.java) }

    @androidx.room.TypeConverter
    fun fromActionList(value: List<ActionEntity>?): String? = value?.let { JSON.toJSONString(it) }

    /**
     * Each action through its JSON constructor, by hand: fastjson's own Kotlin path refuses an
     * action that has an id (it hands that constructor a wrong number of arguments).
     */
    @androidx.room.TypeConverter
    fun toActionList(value: String?): List<ActionEntity>? = value?.let {
        // The untyped parseArray gives one JSONObject per element; an element that is not an
        // object, such as the 1 in [1], makes the cast throw ClassCastException.
        JSON.parseArray(it).map { item ->
            val action = item as JSONObject
            // The arguments are positional, so they must keep ActionEntity's constructor order. A
            // missing key gives null for objects and strings, false for getBooleanValue and 0 for
            // getLongValue. The online flag is true when either spelling, devOnline or
            // isDevOnline, is true.
            ActionEntity(
                action.getString("id"),
                action.getString("actionExecutor"),
                action.getJSONObject("executorProperty"),
                action.getJSONObject("extraProperty"),
                action.getString("entityId"),
                action.getString("actionDisplay"),
                action.getObject("actionDisplayNew", object : TypeReference<@JvmSuppressWildcards Map<String, List<String>>>() {}.type),
                action.getBooleanValue("devDelMark"),
                action.getString("entityName"),
                action.getString("devIcon"),
                action.getBooleanValue("devOnline") || action.getBooleanValue("isDevOnline"),
                action.getString("uiid"),
                action.getString("productId"),
                action.getString("productPic"),
                action.getString("deleteDevIcon"),
                action.getString("defaultIconUrl"),
                action.getObject("uiInfo", UiInfo::class.java),
                action.getLongValue("i18nTime"),
                action.getString("pid"),
                action.getObject("androidUiInfo", UiInfo::class.java),
                action.getObject("relationGroup", RelationGroup::class.java),
                action.getString("ruleId")
            )
        }
    }

    @androidx.room.TypeConverter
    fun fromPreConditionList(value: List<PreConditionEntity>?): String? = value?.let { JSON.toJSONString(it) }

    @androidx.room.TypeConverter
    fun toPreConditionList(value: String?): List<PreConditionEntity>? = value?.let { JSON.parseArray(it, PreConditionEntity::class.java) }

    @androidx.room.TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { JSON.toJSONString(it) }

    @androidx.room.TypeConverter
    fun toStringList(value: String?): List<String>? = value?.let { JSON.parseArray(it, String::class.java) }

    @androidx.room.TypeConverter
    fun fromStringSet(value: Set<String>?): String? = value?.let { JSON.toJSONString(it) }

    /**
     * Duplicates in the stored array collapse, and toSet keeps the order in which elements first
     * appear: ["a","b","a"] reads back as {a, b}.
     */
    @androidx.room.TypeConverter
    fun toStringSet(value: String?): Set<String>? = value?.let { JSON.parseArray(it, String::class.java).toSet() }

    /**
     * Log details for the log table's `detail` column, stored as a JSON array like the other
     * lists.
     */
    @androidx.room.TypeConverter
    fun fromLogDetailList(value: List<LogDetail>?): String? = value?.let { JSON.toJSONString(it) }

    @androidx.room.TypeConverter
    fun toLogDetailList(value: String?): List<LogDetail>? = value?.let { JSON.parseArray(it, LogDetail::class.java) }
}
