package com.calverex.smart.scene.edit.plug.api.condition.protocol

/**
 * The condition list that a scene plug-in hands back from AbsPlugSceneConditionService.getConditionList.
 */
interface IConditionListContainer
