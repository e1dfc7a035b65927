/*
 * Routing arguments where every field has a default: a checked-action array string, a SceneType
 * and isFromRn false, so a no-argument construction works.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

import com.calverex.smart.scene.model.constant.SceneType

data class LinkageTypeListRouter(
    val rnCheckedActionArrayStr: String? = null,
    val rnSmartType: SceneType? = null,
    val isFromRn: Boolean = false,
)
