package com.calverex.smart.light.scene.ui.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.homepage.light.util.LightHomeUtil

object LightDpcManager {

    /**
     * Written here but not read in this object; isDpcEnable reads from LightHomeUtil instead.
     */
    private var isDpcMode = false

    val isDpcEnable: Boolean
        get() = LightHomeUtil.isDpcEnable()

    fun setDpcMode(isDpcMode: Boolean) {
        L.i("LightRoomDSLFragment", "============ LightDpcManager set $isDpcMode ===========")
        this.isDpcMode = isDpcMode
    }

}
