package com.calverex.smart.light.scene.room.api

import com.calverex.smart.api.service.MicroService

/**
 * The light scene's list delegates for the home and room pages. Looked up by this class's name.
 */
abstract class AbsPlugLightSceneUIService : MicroService(), IPlugLightSceneUI
