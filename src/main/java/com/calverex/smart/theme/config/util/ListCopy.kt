package com.calverex.smart.theme.config.util

/**
 * A list's copy that the holder may change (empty for none), for its caller (the
 * IDE's mini-app package check, copying the IDE's allow-lists into the app's auth control).
 */
fun <T> copyToMutableList(list: List<T>?): MutableList<T> = ArrayList(list.orEmpty())
