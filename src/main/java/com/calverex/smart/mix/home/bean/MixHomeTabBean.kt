/*
 * A tab known only by tabName; its interface id is always -1, name empty, isTag false.
 */
package com.calverex.smart.mix.home.bean

import java.io.Serializable

data class MixHomeTabBean(
    val tabName: String = ""
): IMixRoomTagTabBean, Serializable {
    override val id: Long
        get() = -1L
    override val name: String
        get() = ""

    override val isTag: Boolean
        get() = false
}
