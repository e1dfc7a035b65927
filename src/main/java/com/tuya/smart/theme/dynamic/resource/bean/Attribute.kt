/*
 * Mutable data holder for one attribute, with every String field defaulting to empty.
 */
package com.tuya.smart.theme.dynamic.resource.bean

data class Attribute(
        var namespace: String = "",
        var prefix: String = "",
        var name: String = "",
        var value: String = "",
        var type: String = ""
)
