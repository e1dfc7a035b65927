/*
 * Holds menu options, each type mapped to a callback taking a String.
 */
package com.calverex.smart.scene.home.widget

data class DropdownMenuDataV2(val options: Map<DropdownMenuTypeV2, (String) -> Unit>)
