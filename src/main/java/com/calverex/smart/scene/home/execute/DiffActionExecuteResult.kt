/*
 * Bundles one action's execution result with the room tags and manual scene list needed to render
 * it, and exposes the result's entity id and action key as shortcuts.
 */
package com.calverex.smart.scene.home.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag

 data class DiffActionExecuteResult(

    val actionExecuteResult: ActionExecuteResult,

     val roomTagsData: List<RoomTag>?,

     val manualList: List<NormalScene>?,

) {
     val resultId: String? get() = actionExecuteResult.getEntityId()
     val resultName: String get() = actionExecuteResult.getActionKey()
}
