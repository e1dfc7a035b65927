/*
 * Fills ${name} placeholders in a template string with values given to put, and returns the
 * rendered text from getResult. Placeholders that have no value are left as written.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import java.util.regex.Matcher
import java.util.regex.Pattern

class JsTemplate(private val template: String) {
    companion object {
        private val PLACEHOLDER: Pattern by lazy {
            Pattern.compile("""\$\{([^}]*)\}""")
        }
    }

    private val values: MutableMap<String, String> = mutableMapOf()
    /**
     * Set on the first getResult and never cleared, so values put after that do not change the
     * text returned.
     */
    private var cachedResult: String? = null

    private fun render(): String {
        val matcher = PLACEHOLDER.matcher(template)
        val builder = StringBuffer()
        while (matcher.find()) {
            // continue leaves the match in place; for "a${x}b${y}" with only x=1, the result is
            // "a1b${y}".
            val value = values[matcher.group(1)] ?: continue
            // quoteReplacement keeps any $ or \ in the value literal.
            matcher.appendReplacement(builder, Matcher.quoteReplacement(value))
        }
        matcher.appendTail(builder)
        return builder.toString()
    }

    fun getResult(): String {
        var result = cachedResult
        if (result == null) {
            result = render()
            cachedResult = result
        }
        return result
    }

    fun put(key: String, value: String) {
        values[key] = value
    }
}
