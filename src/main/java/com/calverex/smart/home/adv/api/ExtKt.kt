/*
 * Helpers for home cards: two composite string keys and a JSON parse that returns null on failure.
 */
@file:JvmName("ExtKt")

package com.calverex.smart.home.adv.api

import com.alibaba.fastjson.JSON
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * Example: type "a", style "b" and a null content id give "a_b_".
 */
fun HomeCardData.key() = "${cardType}_${cardStyle}_${cardContentId ?: ""}"

fun HomeCardData.key2() = "${cardId}_${cardType}_${cardStyle}_${cardContentId ?: ""}"

/**
 * Any parse exception gives null, so callers cannot tell bad JSON from a null result.
 */
inline fun <reified T : Any> String.safeParseObject(): T? {
    return try {
        JSON.parseObject(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}
