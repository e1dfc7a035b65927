package com.calverex.smart.light.scene.core.execute

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean

/** A room's on/off action for one device or group, with the place the room shows it in. */
class ExecuteData {
    var displayOrder: Int = 0
    lateinit var action: ThingLightSceneActionBean
}
