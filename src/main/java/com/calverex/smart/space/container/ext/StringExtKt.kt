/*
 * Evaluates ability and dp value templates against a single variable, and parses data type specs,
 * using fastjson. All four value parsers lead into parseJsonOrRaw, which hands the text to
 * SpaceAbilityExp either as a JSON map or as an expression.
 */
package com.calverex.smart.space.container.ext

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.utils.SpaceAbilityExp

/**
 * 扩展函数：解析Json字符串工具集
 * 核心功能：
 * 1. JSON字符串解析
 * 2. 表达式计算
 */

/**
 * 以key对应cpValue解析 Ability 的取值
 */
fun <T : Any> String.parseAbilityValue(key: String, cpValue: Any): T? {
    return this.parseJsonOrRaw(key, cpValue)
}

/**
 * 解析入参为JSON或表达式
 */
fun <T : Any> String.parseJsonOrRaw(key: String, cpValue: Any): T? {
    val variables = mapOf(key to cpValue)
    // Any exception, whether from parsing or from evaluating the JSON, sends the same text to
    // expression evaluation instead.
    val result = try {
        val json = JSON.parseObject(this)
        SpaceAbilityExp.evaluateJson(json.toMap(), variables)
    } catch (e: Exception) {
        // 非 JSON 格式，尝试作为表达式解析
        SpaceAbilityExp.evaluateExpression(this, variables)
    }

    // The cast is unchecked, so a wrong T fails only where the caller uses the value.
    return result as T?
}

/**
 * 以key对应dpValue解析 DP 的取值
 */
fun <T : Any> String.parseDpValue(key: String, dpValue: Any): T? {
    return this.parseJsonOrRaw(key, dpValue)
}

//将16进制ucode转String
fun String.hexToString():String{
    // The text is read as a hex code point, so "41" gives 65, which gives "A"; non-hex text throws
    // NumberFormatException.
    return String(Character.toChars(this.toInt(16)))
}

fun String?.extractDpName():String{
    if (this == null) return "dp_value"
    // The lazy group takes the first pair of dollar signs, so "$power$*10" yields "power"; if
    // there is no match, the result is "dp_value".
    return Regex("""\$(.*?)\$""")
        .find(this)  // 查找匹配项
        ?.groups?.get(1)?.value ?: "dp_value"  // 返回第一个捕获组
}

fun <T : Any> String.parseDpValueOrNull(key: String = "deviceId", devIdValue: Any?): T? {
    if (devIdValue == null) {
        return null
    }
    return this.parseJsonOrRaw(key, devIdValue)
}

/** [parseDpValueOrNull] of a service parameter, with the device id under its key "deviceId". */
fun <T : Any> String.parseParamValue(devId: String?): T? = parseDpValueOrNull(devIdValue = devId)

fun String.parseDataTypeSpec(): DataTypeSpec? {
    val jsonObject = this.parseJsonObject()
    if (jsonObject != null && jsonObject.containsKey("type")) {
        // Each known type is parsed again into its own class; a failed parse or an unknown type
        // gives null.
        return when (jsonObject["type"]) {
            "bool" -> {
                try {
                    JSON.parseObject(this, DataTypeSpec.BoolDataTypeSpec::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            "enum" -> {
                try {
                    JSON.parseObject(this, DataTypeSpec.EnumDataTypeSpec::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            "value" -> {
                try {
                    JSON.parseObject(this, DataTypeSpec.ValueDataTypeSpec::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        }
    }
    return null
}

fun String.parseJsonObject(): JSONObject? {
    return try {
        com.alibaba.fastjson.JSON.parseObject(this)
    } catch (e: Exception) {
        null
    }
}
