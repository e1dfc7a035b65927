/*
 * Collects the offline devices that one scene uses. It loads the scene detail, resolves the
 * scene's conditions and actions to devices through ExtRepository, keeps the devices whose
 * isOnline is false, and returns them with each devId appearing once.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LoadOfflineDeviceUserCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, List<DeviceBean>>(dispatcher) {

    override suspend fun execute(parameters: Pair<Long, String>): List<DeviceBean> {
        // A null scene skips the let block, so the result is an empty list.
        val scene = sceneRepository.getSceneDetail(parameters.first, parameters.second)
        val deviceSet = mutableSetOf<DeviceBean>()
        
        scene?.let { sceneBean ->
            sceneBean.conditions?.mapNotNull { condition ->
                extRepository.getDevice(condition.entityId ?: "")
            }?.filter { !it.isOnline }?.let { deviceSet.addAll(it) }

            // Batch-control executors and spaceSnapshot actions list their devices in
            // relationGroup groups, read from each group's entityId entry. Any other action
            // resolves to at most one device through its own entityId.
            sceneBean.actions?.flatMap { action ->
                if (action.actionExecutor in scenarioV2BatchControlTypeArray || 
                    action.actionExecutor == "spaceSnapshot") {
                    action.relationGroup?.groups?.mapNotNull { group ->
                        extRepository.getDevice((group["entityId"] as? String) ?: "")
                    } ?: emptyList()
                } else {
                    extRepository.getDevice(action.entityId ?: "")?.let { listOf(it) } ?: emptyList()
                }
            }?.filter { !it.isOnline }?.let { deviceSet.addAll(it) }
        }

        // distinctBy keeps the first device for each devId, and conditions come ahead of actions.
        // Devices with a null devId share one key, so only one of them remains.
        return deviceSet.toList().distinctBy { it.devId ?: "" }
    }
}
