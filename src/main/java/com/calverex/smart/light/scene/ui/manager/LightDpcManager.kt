package com.calverex.smart.light.scene.ui.manager

import com.calverex.smart.android.common.utils.L

object LightDpcManager {

    /**
     * On while the room page runs on the dynamic page container (the DSL room page sets it), off
     * after sign-out.
     */
    private var isDpcMode = false

    val isDpcEnable: Boolean
        get() = isDpcMode

    /** The name under which the light scene's rows and data managers read [isDpcEnable]. */
    fun isDpcEnabled(): Boolean = isDpcEnable

    fun setDpcMode(isDpcMode: Boolean) {
        L.i("LightRoomDSLFragment", "============ LightDpcManager set $isDpcMode ===========")
        this.isDpcMode = isDpcMode
    }

}
