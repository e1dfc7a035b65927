/*
 * Pairs the dropdown menu options with optional extra attributes keyed by option.
 */
package com.calverex.smart.scene.list.plug.api.home.bean

import com.calverex.smart.scene.model.home.DropdownMenuType

data class DropdownMenuData(
    val options: List<DropdownMenuType>,
    val extra:  Map<DropdownMenuType, Map<String, Any?>>?
)
