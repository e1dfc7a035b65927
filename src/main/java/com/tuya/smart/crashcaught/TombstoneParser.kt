package com.tuya.smart.crashcaught

import java.io.File

/**
 * Reads a crash record into its fields: each "key: value" line is one field, and a line "name:"
 * opens a section whose following lines, up to a blank line, are that field's text.
 */
object TombstoneParser {

    @JvmStatic
    fun parse(file: File): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        var section: String? = null
        val text = StringBuilder()
        for (line in file.readLines()) {
            if (section != null) {
                if (line.isEmpty()) {
                    result[section] = text.toString()
                    section = null
                    text.setLength(0)
                } else {
                    text.append(line).append('\n')
                }
                continue
            }
            if (line.endsWith(":") && !line.contains(": ")) {
                section = line.dropLast(1).trim()
            } else {
                val at = line.indexOf(": ")
                if (at > 0) {
                    result[line.substring(0, at).trim()] = line.substring(at + 2).trim()
                }
            }
        }
        if (section != null) {
            result[section] = text.toString()
        }
        return result
    }
}
