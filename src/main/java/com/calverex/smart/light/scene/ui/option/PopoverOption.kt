/*
 * Mutable display data for one popover row: name, text size, color.
 */
package com.calverex.smart.light.scene.ui.option

data class PopoverOption(var name: String?, var textSize: Float, var textColor: Int)
