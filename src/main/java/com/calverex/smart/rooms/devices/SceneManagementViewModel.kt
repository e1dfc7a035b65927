package com.calverex.smart.rooms.devices

import androidx.lifecycle.MutableLiveData
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.rooms.business.SceneManagementBusiness

/**
 * A room's scene management: the room's scenes as rows that are picked and unpicked, and the picked
 * ones taken out of the room in the cloud.
 */
class SceneManagementViewModel(private val roomId: Long) {
    private val business by lazy { SceneManagementBusiness() }

    val selections = MutableLiveData<List<SceneSelection>>(emptyList())

    /** The room's scenes, the one named [checkedRuleId] picked. */
    fun setScenes(scenes: List<RoomInfoBean.SceneInRoom>, checkedRuleId: String?) {
        selections.value = scenes.mapNotNull { scene ->
            scene.ruleId?.let {
                SceneSelection(it, scene.ruleName, scene.icon, scene.background, scene.hasTimer, it == checkedRuleId)
            }
        }
    }

    fun toggleSceneSelection(id: String) {
        selections.value = selections.value.orEmpty().map { if (it.id == id) it.copy(selected = !it.selected) else it }
    }

    /** Takes the picked scenes out of the room; [done] is told whether the cloud took them out. */
    fun removeSelected(done: (Boolean) -> Unit) {
        val ids = selections.value.orEmpty().filter { it.selected }.map { it.id }
        if (ids.isEmpty()) {
            done(false)
            return
        }
        business.removeRoomRules(roomId, ids, object : SimpleCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                if (data) {
                    selections.value = selections.value.orEmpty().filterNot { it.selected }
                }
                done(data)
            }

            override fun onFailure(code: String?, msg: String?) {
                done(false)
            }
        })
    }
}
