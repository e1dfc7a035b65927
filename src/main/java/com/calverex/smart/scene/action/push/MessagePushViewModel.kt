package com.calverex.smart.scene.action.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.keyByPushType
import com.calverex.smart.scene.business.extensions.pushTypeByKey
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class MessagePushViewModel @Inject constructor(
    private val loadPushListUseCase: LoadPushListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadMobilePushUseCase: LoadMobilePushUseCase,
    private val loadSmsPushUseCase: LoadSmsPushUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadMobileStatusUseCase: LoadMobileStatusUseCase,
    private val loadSmsStatusUseCase: LoadSmsStatusUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
) : ViewModel() {

    private val items = MutableStateFlow<List<PushItemData>>(emptyList())

    /** The three ways to send a notice, in [PushType]'s order, ticked as the edited scene holds them. */
    val pushItems: StateFlow<List<PushItemData>> = items

    /**
     * Ticks the kinds whose actions the edited scene holds, and the kinds in [checked] (push type
     * names or action executors). SMS and phone calls carry the paid package's remaining times.
     */
    fun loadPushItems(checked: Array<String>?) {
        viewModelScope.launch {
            val scene = loadEditSceneUseCase(Unit).first().data
            val on = scene?.actions.orEmpty().mapNotNull { pushTypeByKey[it.actionExecutor] }.toMutableSet()
            checked?.forEach { kind -> (PushType.getByValue(kind) ?: pushTypeByKey[kind])?.let { on.add(it) } }
            val (times, desc, contacts) = loadSmsPushUseCase(scene?.id).data ?: Triple(0L, "", "")
            items.value = PushType.values().map { type ->
                if (type == PushType.PUSH_TYPE_MESSAGE) {
                    PushItemData(type, type in on)
                } else {
                    PushItemData(type, type in on && times > 0, lastTimes = times, unableTip = desc, contacts = contacts)
                }
            }
        }
    }

    /** Flips the item at [position]; SMS and calls without remaining times stay off. False when it stays as it was. */
    fun toggle(position: Int): Boolean {
        val item = items.value.getOrNull(position) ?: return false
        if (!item.checked && item.pushType != PushType.PUSH_TYPE_MESSAGE && item.lastTimes <= 0) {
            return false
        }
        items.value = items.value.toMutableList().also { it[position] = item.copy(checked = !item.checked) }
        return true
    }

    /**
     * Takes out the scene's actions of kinds the user unticked (an SMS or call row without remaining
     * times could not be touched, so its action stays), then puts one action a ticked kind into the
     * edited scene, where its kind goes.
     */
    suspend fun savePushActions() {
        val unticked = items.value.filter { !it.checked && (it.pushType == PushType.PUSH_TYPE_MESSAGE || it.lastTimes > 0) }
            .map { it.pushType }
        loadEditSceneUseCase(Unit).first().data?.actions.orEmpty()
            .filter { pushTypeByKey[it.actionExecutor] in unticked }
            .forEach { removeActionUseCase(it) }
        val actions = items.value.filter { it.checked }.map { item ->
            SceneAction().apply { actionExecutor = keyByPushType[item.pushType] }
        }
        updateEditActionUseCase(Pair(actions, null))
    }
}
