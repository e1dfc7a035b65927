package com.calverex.smart.scene.condition.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_TYPE_LOCK
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The "member arrives home" condition of a door lock: the lock's members, the chosen ones, and the
 * condition saved into the edited scene. The device and condition-list use cases that the Hilt
 * component hands in are kept but unused: the members come from the lock's member list.
 */
@HiltViewModel
class LockMemberViewModel @Inject constructor(
    private val loadLockDeviceMemberListUseCase: LoadLockDeviceMemberListUseCase,
    private val loadDeviceCondListUseCase: LoadDeviceCondListUseCase,
    private val loadEditDeviceDetailUseCase: LoadEditDeviceDetailUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
) : ViewModel() {

    private var deviceId: String? = null
    private var lockIndex: Int? = null
    private val memberList = MutableStateFlow<List<LockDeviceMember>>(emptyList())

    fun deviceId(): String? = deviceId

    fun members(): StateFlow<List<LockDeviceMember>> = memberList

    fun updateDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    /**
     * Sets the edited condition's index (-1 or null: a new one) and loads the device's members;
     * when a condition is edited, the members that it names start chosen.
     */
    fun updateLockIndex(lockIndex: Int?) {
        this.lockIndex = lockIndex
        val devId = deviceId ?: return
        viewModelScope.launch {
            val result = loadLockDeviceMemberListUseCase(devId)
            if (result is Result.Success) {
                val chosen = editedMemberIds(lockIndex)
                memberList.value = result.data.map { it.copy(checked = if (chosen == null) it.checked else it.memberId in chosen) }
            }
        }
    }

    /** The chosen members replace the former choice. */
    fun selectMembers(members: List<LockDeviceMember>) {
        val ids = members.map { it.memberId }.toSet()
        memberList.value = memberList.value.map { it.copy(checked = it.memberId in ids) }
    }

    /** Saves the condition of the chosen members under [name] at [index] (-1 or null: appended). */
    fun saveCondition(name: String, index: Int?) {
        val chosen = memberList.value.filter { it.checked }
        val condition = SceneCondition().apply {
            entityType = CONDITION_TYPE_LOCK
            entityId = deviceId
            entityName = name
            entitySubIds = chosen.joinToString(",") { it.memberId.toString() }
            extraInfo = ConditionExtraInfo().apply {
                members = chosen.joinToString(",") { it.memberName.orEmpty() }
            }
        }
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(condition, index?.takeIf { it >= 0 }))
        }
    }

    /** The member ids of the edited scene's lock condition at [index], or null if there is none. */
    private suspend fun editedMemberIds(index: Int?): Set<Long>? {
        if (index == null || index < 0) return null
        val scene = (loadEditSceneUseCase(Unit).first() as? Result.Success)?.data ?: return null
        val condition = scene.conditions?.getOrNull(index) ?: return null
        if (condition.entityType != CONDITION_TYPE_LOCK || condition.entityId != deviceId) return null
        return condition.entitySubIds.orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }.toSet()
    }
}
