package com.calverex.smart.theme.config.util

/**
 * A list's copy that the holder may change (empty for none), under the short name its caller (the
 * IDE's mini-app package check, copying the IDE's allow-lists into the app's auth control) uses.
 */
fun <T> a(list: List<T>?): MutableList<T> = ArrayList(list.orEmpty())
