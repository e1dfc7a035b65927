/*
 * Single-field holder for a gateway name shown as a list row.
 */
package com.calverex.smart.ota.ui.kit.bean

data class GwNameUIBean(
    val gwName: String
)
