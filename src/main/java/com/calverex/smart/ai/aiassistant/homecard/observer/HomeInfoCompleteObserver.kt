/*
 * Watches home and room events and, after a quiet period, calls the inherited
 * checkNotifyRefreshAction. Two callback flows turn listener interfaces into coroutine flows: the
 * home info flow is collected from register until unregister, and the room flow from start until
 * stop. Each flow sends true only for the one event it cares about (home info changed, room added)
 * and false for all others. Both collectors run in the scope passed to the constructor, and
 * cancelling a collector's job closes its flow, whose awaitClose then removes the listener.
 */
package com.calverex.smart.ai.aiassistant.homecard.observer

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 监听家庭信息是否完善, 例如是否添加房间等
 */
internal class HomeInfoCompleteObserver(
    scope: CoroutineScope,
    bizSource: Int?,
) : AbsGuiTypeObserver("HOME_INFO_COMPLETE", scope, bizSource) {

    /**
     * Job of the room collector. Null means nothing is collecting, which start checks so repeated
     * start calls don't launch a second collector.
     */
    private var recommendViewShown: Job? = null
    /**
     * Job of the home info collector, kept so unregister can cancel it.
     */
    private var homeChangeJob: Job? = null

    /**
     * Resolved on first use, which is the first collection of either flow, and then shared by
     * both.
     */
    private val homePlugin: IThingHomePlugin by lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    override fun register() {
        homeChangeJob = scope.launch {
            // This collection runs until unregister or the scope cancels it, and only then does
            // awaitClose remove the home listener.
            homeChangeFlow()
                .filter { it }
                .debounce(1_000)
                .collect { refresh ->
                    L.i("AI_LOG_REFRESH_AbsGuiTypeObserver", "HomeChangeCallbackFlow onCollect, $refresh")
                    // Only true values reach the debounce, so the last of a one-second burst of
                    // home info changes arrives here.
                    if (refresh) {
                        // With the one-second debounce, checkNotifyRefreshAction runs about 2.2 s
                        // after the last home info change.
                        delay(1200)
                        checkNotifyRefreshAction()
                    }
                }
        }
    }

    override fun unregister() {
        homeChangeJob?.cancel()
        // Cleared so a later register holds only the job it launches.
        homeChangeJob = null
    }

    override fun start() {
        super.start()
        if (recommendViewShown == null) {
            recommendViewShown = scope.launch {
                // Unlike the home flow, false values are not filtered out here, so the debounce
                // keeps whichever value came last before one quiet second. A refresh follows only
                // if that last value came from onRoomAdd.
                roomChangeFlow()
                    .debounce(1_000)
                    .collect { refresh ->
                        L.i("AI_LOG_REFRESH_AbsGuiTypeObserver", "RoomChangeCallbackFlow onCollect, $refresh")
                        if (refresh) {
                            // Same 1.2 s wait as the home path, so a room add leads to
                            // checkNotifyRefreshAction about 2.2 s after the last room event.
                            delay(1200)
                            checkNotifyRefreshAction()
                        }
                    }
            }
        }
    }

    override fun stop() {
        super.stop()
        // Cancelling closes roomChangeFlow and removes its listener, and nulling lets the next
        // start launch a new collector.
        recommendViewShown?.cancel()
        recommendViewShown = null
    }

    /**
     * Only onHomeInfoChanged sends true. Other home events send false, which the collector drops
     * before the debounce window.
     */
    private fun homeChangeFlow(): Flow<Boolean> = callbackFlow {
        val callback = object : IThingHomeChangeListener {
            override fun onHomeAdded(homeId: Long) {
                trySend(false)
            }

            override fun onHomeInfoChanged(homeId: Long) {
                L.i("AI_LOG_REFRESH_AbsGuiTypeObserver", "onHomeInfoChanged: homeId=$homeId")
                trySend(true)
            }

            override fun onHomeInvite(homeId: Long, homeName: String?) {
                trySend(false)
            }

            override fun onHomeRemoved(homeId: Long) {
                trySend(false)
            }

            override fun onServerConnectSuccess() {
                trySend(false)
            }

            override fun onSharedDeviceList(sharedDeviceList: MutableList<DeviceBean>?) {
                trySend(false)
            }

            override fun onSharedGroupList(sharedGroupList: MutableList<GroupBean>?) {
                trySend(false)
            }
        }
        // Registered before awaitClose suspends, so events arrive only while the flow is being
        // collected. trySend results are ignored, so a value the channel does not accept is
        // dropped without notice.
        homePlugin.homeManagerInstance.registerThingHomeChangeListener(callback)
        awaitClose {
            homePlugin.homeManagerInstance.unRegisterThingHomeChangeListener(callback)
        }
    }

    private fun roomChangeFlow(): Flow<Boolean> = callbackFlow {
        // Falls back to 0L when the relation service is not available. The same id is used both to
        // register and to unregister.
        var homeId = serviceOf(AbsRelationService::class)?.B1() ?: 0L
        val roomChangeListener = object : IThingHomeRoomInfoChangeListener {
            override fun onRoomAdd(homeId: String?, roomId: Long?) {
                L.i("AI_LOG_REFRESH_AbsGuiTypeObserver", "onRoomAdd: homeId=$homeId, roomId=$roomId")
                trySend(true)
            }

            override fun onDeviceRoomInfoUpdate(devId: String?) {
                trySend(false)
            }

            override fun onGroupRoomInfoUpdate(groupId: Long?) {
                trySend(false)
            }

            override fun onRoomDelete(homeId: String?, roomId: Long?) {
                trySend(false)
            }

        }
        // The listener is registered on a home instance for this id, and awaitClose below builds
        // another instance for the same id to remove it.
        homePlugin.newHomeInstance(homeId)
            .registerHomeDeviceRoomInfoListener(roomChangeListener)
        awaitClose {
            homePlugin.newHomeInstance(homeId)
                .unRegisterHomeDeviceRoomInfoListener(roomChangeListener)
        }
    }
}
