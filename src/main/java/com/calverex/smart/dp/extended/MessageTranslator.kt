package com.calverex.smart.dp.extended

/** Turns a data point's value into the text shown for it (null when there is none), as NumParser's rule does. */
interface MessageTranslator {
    fun translate(value: Int): String?
}
