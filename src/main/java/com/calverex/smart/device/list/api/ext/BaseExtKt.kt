package com.calverex.smart.device.list.api.ext

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.common.ktx.resolveActivity
import kotlin.reflect.KClass

@Deprecated(
    message = "migrate to commonbiz-ktx",
    replaceWith = ReplaceWith(expression = "serviceOf")
)
/**
 * Returns null when no service is registered under the class's qualified name.
 */
fun <T: Any> getService(clz: KClass<T>): T? = MicroContext.a(clz.qualifiedName)

/**
 * 下标越界时返回 null
 */
fun <T> List<T>.getOrNull(index: Int): T? {
    // Negative and too-large indexes both give null instead of throwing.
    return if (index in 0 until size) {
        get(index)
    } else {
        null
    }
}

fun resolveActivity(context: Context): Activity? =
    context.resolveActivity()

// 根据资源id获取颜色
fun getResColor(color: Int): Int =
    com.calverex.smart.common.ktx.getResColor(color)

/** @return pixel size as int
 */
fun getResDimenInt(res: Int): Int =
    getResDimen(res).toInt()

fun getResString(res: Int): String =
    com.calverex.smart.common.ktx.getResString(res)

fun logInfo(msg: String) {
    L.i("new_device_list", msg)
}

/**
 * Parses into a LinkedHashMap so key order from the JSON is kept.
 */
fun parseJsonMap(raw: String): Map<String, Any>? =
    JSON.parseObject(raw, object: TypeReference<LinkedHashMap<String, Any>>(){})

/**
 * Remove id prefix (dev- 或 group-)
 */
/** [removeIdPrefix] on the id itself, as the room and home cards call it. */
@JvmName("removeIdPrefixOf")
fun String.removeIdPrefix(): String = removeIdPrefix(this)

fun removeIdPrefix(id: String): String {
    // Only the first matching prefix is removed, e.g. "dev-abc" gives "abc", "group-7" gives "7".
    return when {
        id.startsWith("dev-") -> {
            // 移除 "dev-" 前缀 (4个字符)
            id.substring(4)
        }

        id.startsWith("group-") -> {
            // 移除 "group-" 前缀 (6个字符)
            id.substring(6)
        }

        else -> {
            id // 没有前缀，直接返回
        }
    }
}

/**
 * Wraps the Runnable in a lambda so Java callers can post to the UI thread.
 */
fun runOnUiThread(runner: Runnable) {
    com.calverex.smart.common.ktx.runOnUiThread { runner.run() }
}
