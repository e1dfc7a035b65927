package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 * The parameter of IPlugSceneConditionRouter's route of the same name. No caller reads a field of
 * it, so it carries none.
 */
class LockMemberRouter
