package com.calverex.smart.homepage.api

import com.calverex.smart.android.common.utils.L

/**
 * The home page's logic blocks log through these, each line under its block's tag.
 */
fun homeBlockLog(tag: String, msg: String) {
    L.i(tag, msg)
}

fun logHomeBlock(tag: String, msg: String) {
    L.i(tag, msg)
}

fun logBlock(tag: String, msg: String) {
    L.i(tag, msg)
}

fun log(tag: String, msg: String) {
    L.i(tag, msg)
}

fun String.blockLog(msg: String) {
    L.i(this, msg)
}

fun String.logDebug(msg: String) {
    L.d(this, msg)
}
