package com.calverex.smart.scene.edit.plug.api.condition

/**
 * The condition hooks that a scene plug-in offers; AbsPlugSceneConditionService gives their
 * defaults.
 */
interface IPlugSceneConditionApi
