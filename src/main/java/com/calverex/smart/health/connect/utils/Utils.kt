package com.calverex.smart.health.connect.utils

import androidx.health.connect.client.impl.converters.datatype.RECORDS_TYPE_NAME_MAP
import androidx.health.connect.client.records.Record
import kotlin.reflect.KClass

object Utils {

    /**
     * The Health Connect record class of a record type name (PermissionEnum.records): the
     * library's type name (such as "HeartRateSeries") or the record class's name less "Record"
     * (such as "ExerciseSession", whose type name is "ActivitySession"); an unknown name throws
     * IllegalArgumentException.
     */
    fun toKClass(records: String): KClass<out Record> {
        return RECORDS_TYPE_NAME_MAP[records]
            ?: RECORDS_TYPE_NAME_MAP.values.firstOrNull { it.java.simpleName == records + "Record" }
            ?: throw IllegalArgumentException("Unknown record type: $records")
    }

    /** The record class of a record type name, as {@link toKClass}. */
    fun getRecord(records: String): KClass<out Record> = toKClass(records)

    /**
     * Whether the phone runs HarmonyOS: its build class answers the OS brand "harmony"; on any
     * other system the class is missing and the answer is false.
     */
    fun isHarmony(): Boolean {
        return try {
            val buildEx = Class.forName("com.huawei.system.BuildEx")
            "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), ignoreCase = true)
        } catch (e: Throwable) {
            false
        }
    }
}
