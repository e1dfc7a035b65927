/*
 * Appends text to a SpannableStringBuilder and spans it with each given object, returning the
 * builder for chaining.
 */
package com.calverex.security.vas.base.ext

import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendWithSpans(
    text: CharSequence,
    what: List<Any>,
    flags: Int
): SpannableStringBuilder{
    // The start is read before appending, so spans cover only the new text.
    val startLength = this.length
    this.append(text)
    what.forEach { spanObject ->
        this.setSpan(
            spanObject,
            startLength,
            this.length,
            flags
        )
    }
    return this
}
