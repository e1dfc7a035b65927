/*
 * Turns two callback-style AIBusiness requests into Flows. One loads the home's AI-capable devices
 * and fills in each device's room name from the rooms in the same response. The other turns AI
 * recommendations on or off. Each flow sends one Result from the listener callback and then stays
 * open. Both flows share one AIBusiness, which is created on the first request.
 */
package com.calverex.smart.ai.aiassistant.repo

import com.calverex.smart.ai.aiassistant.business.AIBusiness
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeData
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AiToolbarRepo {

    /**
     * The AIBusiness is built on the first getBusiness call and then reused by both flows.
     */
    private val businessLazy = lazy { AIBusiness() }

    private fun getBusiness() = businessLazy.value

    fun getSupportAiDevs(): Flow<Result<MutableList<AiHomeDevice>>> = callbackFlow {
        getBusiness().getHomeSupportDevices(object :
            Business.ResultListener<AiHomeData?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: AiHomeData?,
                apiName: String?
            ) {
                // errorMsg may be null, which gives an Exception with a null message.
                trySend(Result.failure(Exception(bizResponse?.errorMsg)))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: AiHomeData?,
                apiName: String?
            ) {
                val aiDevs = mutableListOf<AiHomeDevice>()
                bizResult?.devices?.let {
                    for (device in it) {
                        // A device whose roomId is null or 0 keeps its roomName. Any other device
                        // gets the name of the first room with the same id, or null if no room
                        // matches. For example, roomId 5 with rooms [{5, "Kitchen"}] gives
                        // "Kitchen".
                        if (device.roomId != null && device.roomId != 0L) {
                            val room = bizResult.rooms?.firstOrNull { it.roomId == device.roomId }
                            device.roomName = room?.roomName
                        }
                    }
                    // The device objects are changed in place and added as they are. A null result
                    // or a null device list gives an empty success list.
                    aiDevs.addAll(it)
                }
                trySend(Result.success(aiDevs))
            }

        })
        // awaitClose keeps the flow from completing after the emission, so a collector must cancel
        // it or take just the first value.
        awaitClose { }
    }

    fun switchAiRecommend(isOpen:Boolean):Flow<Result<Boolean?>> = callbackFlow {
        getBusiness().switchRecoAction(isOpen,object : Business.ResultListener<Boolean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                trySend(Result.failure(Exception(bizResponse?.errorMsg)))
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // A null bizResult still counts as success and is passed through unchanged.
                trySend(Result.success(bizResult))
            }

        })
        awaitClose { }
    }

}
