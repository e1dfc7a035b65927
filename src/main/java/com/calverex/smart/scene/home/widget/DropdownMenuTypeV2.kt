/*
 * Lists the three option kinds used as keys in DropdownMenuDataV2.
 */
package com.calverex.smart.scene.home.widget

enum class DropdownMenuTypeV2 {
    DELAY_EXECUTION,
    CANCEL_DELAYED_EXECUTION,
    EDIT_SCENE_DETAIL
}
