/*
 * Replaces #{name} placeholders in a tag. Only #{id} gets a value, which is the instance's
 * identity hash code, and other placeholders stay as they are.
 */
@file:JvmName("LoggableKt")

package com.zenlanex.smart.gzlminiapp.core.api.utils

/**
 * 支持在Tag中编写参数,目前仅支持编写当前实例ID，用法如：
 * private val tag = "AbDownloadTool#{id}"
 */
fun Loggable.resolveTag(tag: String): String {
    var resolved = tag
    var start = 0

    while (true) {
        // The search starts at start, so unknown placeholders that were left in place are not
        // matched again.
        val r = "#\\{\\w+\\}".toRegex().find(resolved, start)
        if (r == null) break
        val argRegion = r.groups[0] ?: continue
        // Strips the "#{" and the "}", so "#{id}" gives "id".
        val argName = argRegion.value.substring(2, argRegion.value.length - 1)
        val value = when (argName) {
            "id" -> {
                System.identityHashCode(this).toString()
            }
            else -> {
                // other args
                null
            }
        }

        if (value != null) {
            resolved = resolved.replaceRange(argRegion.range, value).toString()
            // Moves start to the end of the inserted text. For "A#{id}B" with the hash
            // "987654321", start = 6 + (9 - 5) = 10, the index of B.
            start = argRegion.range.last + 1 + (value.length - argRegion.value.length)
        } else {
            start = argRegion.range.last + 1
        }
    }

    return resolved
}
