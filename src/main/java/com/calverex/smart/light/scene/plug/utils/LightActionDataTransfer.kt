/*
 * Converts light scene action beans to the generic SceneAction model and back by copying the same
 * eleven fields in each direction. Converting back also writes an "isOtherTask" key into
 * extraProperty. extractOtherTasks and hasOtherTaskFlag later test only whether that key is
 * present, so actions that came from the generic model can be told apart from native light
 * actions.
 */
package com.calverex.smart.light.scene.plug.utils

import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.smart.scene.model.action.SceneAction

internal object LightActionDataTransfer {

    /**
     * 将灯光场景的Action数据结构，转成通用场景场景Action的数据结构 SceneAction
     */
    private fun toSceneAction(lightSceneAction: ThingLightSceneActionBean): SceneAction {
        // Unlike toLightSceneActionBean, this direction adds no isOtherTask marker.
        val sceneAction = SceneAction()
        sceneAction.actionExecutor = lightSceneAction.actionExecutor
        sceneAction.extraProperty = lightSceneAction.extraProperty
        sceneAction.executorProperty = lightSceneAction.executorProperty
        sceneAction.entityId = lightSceneAction.entityId
        sceneAction.entityName = lightSceneAction.entityName
        sceneAction.actionDisplayNew = lightSceneAction.actionDisplayNew
        sceneAction.i18nTime = lightSceneAction.i18nTime
        sceneAction.uiInfo = lightSceneAction.uiInfo
        sceneAction.androidUiInfo = lightSceneAction.androidUiInfo
        sceneAction.uiid = lightSceneAction.uiid
        sceneAction.pid = lightSceneAction.pid
        return sceneAction
    }

    /**
     * 将通用场景场景Action的数据结构 SceneAction，转成灯光场景的Action数据结构
     */
    private fun toLightSceneActionBean(sceneAction: SceneAction): ThingLightSceneActionBean {
        val lightSceneAction = ThingLightSceneActionBean()
        lightSceneAction.actionExecutor = sceneAction.actionExecutor
        lightSceneAction.extraProperty = sceneAction.extraProperty
        lightSceneAction.executorProperty = sceneAction.executorProperty
        lightSceneAction.entityId = sceneAction.entityId
        lightSceneAction.entityName = sceneAction.entityName
        lightSceneAction.actionDisplayNew = sceneAction.actionDisplayNew
        lightSceneAction.i18nTime = sceneAction.i18nTime
        lightSceneAction.uiInfo = sceneAction.uiInfo
        lightSceneAction.androidUiInfo = sceneAction.androidUiInfo
        lightSceneAction.uiid = sceneAction.uiid
        lightSceneAction.pid = sceneAction.pid

        // 在extraProperty中标记为“其他任务”
        if (lightSceneAction.extraProperty == null) {
            lightSceneAction.extraProperty = hashMapOf()
        }
        // Later checks use containsKey, so the stored value is not inspected; a key mapped to
        // false would still count as an other task.
        lightSceneAction.extraProperty["isOtherTask"] = true
        return lightSceneAction
    }

    /**
     * 从灯光Action列表中，抽取出“其他任务”，其他任务会从灯光Action列表中移除
     */
    fun extractOtherTasks(lightSceneActionList: MutableList<ThingLightSceneActionBean>): List<ThingLightSceneActionBean> {
        // filter builds the result first, and removeAll then mutates the caller's list in place;
        // beans with a null extraProperty stay. Example: [a, b(flagged), c] leaves [a, c] in the
        // caller's list and returns [b].
        val otherTasks = lightSceneActionList.filter {
            it.extraProperty?.containsKey("isOtherTask") ?: false
        }
        lightSceneActionList.removeAll(otherTasks)

        return otherTasks
    }

    /**
     * 是否包含“其他任务”标记
     */
    fun hasOtherTaskFlag(extraProperty: Map<String, *>?): Boolean {
        // Same key-presence test as extractOtherTasks; a null map gives false.
        return extraProperty?.containsKey("isOtherTask") ?: false
    }

    /**
     * 将灯光场景的Action列表，转成通用场景的Action列表
     */
    fun toSceneActions(lightSceneActionList: List<ThingLightSceneActionBean>): List<SceneAction> {
        // One-to-one and order-preserving; an empty list gives an empty list.
        return lightSceneActionList.map {
            toSceneAction(it)
        }
    }

    /**
     * 将通用场景的Action列表，转成灯光场景的Action列表
     */
    fun toLightSceneActionBeans(value: List<SceneAction>): List<ThingLightSceneActionBean> {
        // Every resulting bean carries the isOtherTask key, so passing these beans to
        // extractOtherTasks would pull all of them out.
        return value.map {
            toLightSceneActionBean(it)
        }
    }
}
