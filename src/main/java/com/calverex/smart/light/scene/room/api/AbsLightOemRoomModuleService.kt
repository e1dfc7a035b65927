package com.calverex.smart.light.scene.room.api

import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService

/**
 * A brand's own room light module, to which the light scene's room module hands every row that
 * is not its own. Looked up by this class's name.
 */
abstract class AbsLightOemRoomModuleService : AbsRoomLightModuleService()
