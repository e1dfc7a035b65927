package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadLockDeviceMemberListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String, List<LockDeviceMember>>(dispatcher) {

    /** The members of the door lock (its device id); none when the cloud gives no list. */
    override suspend fun execute(parameters: String): List<LockDeviceMember> =
        conditionRepository.getLockDeviceMembers(parameters).orEmpty()
}
