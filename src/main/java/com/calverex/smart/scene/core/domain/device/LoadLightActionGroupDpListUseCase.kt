package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.repository.api.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadLightActionGroupDpListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<String, List<ActionDeviceDataPointDetail>>(dispatcher) {

    /** The datapoints that a scene action can set on the group (its id), in the cloud's order. */
    override suspend fun execute(parameters: String): List<ActionDeviceDataPointDetail> =
        deviceRepository.getActionGroupDpList(parameters)
}
