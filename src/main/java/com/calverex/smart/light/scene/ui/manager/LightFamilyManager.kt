package com.calverex.smart.light.scene.ui.manager

/**
 * Shared home id for the light scene screens; 0 until set.
 */
object LightFamilyManager {

    var homeId: Long = 0

    /** [homeId] under the name the room scene card calls. */
    fun getCurrentFamilyId(): Long = homeId

}
