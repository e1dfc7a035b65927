/*
 * Keeps a list of FamilyChangeListener objects and relays home events to them. On construction it
 * registers one IThingHomeChangeListener with the plugin's home manager, and each callback it
 * receives is passed on to every listener in list order. The onHomeRemoved flag is true only when
 * the removed id matches the id stored by setCurrentFamilyId. Room info listeners are not kept in
 * this list. Each one is attached to a home instance made for the given home id.
 */
package com.calverex.smart.family.usecase

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.callback.FamilyChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.concurrent.CopyOnWriteArrayList

class FamilyChangeTrack {

    /**
     * CopyOnWriteArrayList makes each forEach walk a snapshot, so a listener added or removed
     * during a notification does not disturb the loop in progress.
     */
    private val listeners = CopyOnWriteArrayList<FamilyChangeListener>()
    /**
     * Starts at -1L, so any removed home id other than -1 reports false until setCurrentFamilyId
     * is called.
     */
    private var currentFamilyId: Long = -1L
    /**
     * Resolved once, on the first getHomePlugin call, which is the init block below, so the lookup
     * happens when the tracker is constructed.
     */
    private val homePluginLazy = lazy {
        PluginManager.service(IThingHomePlugin::class.java)
    }

    init {
        // If the plugin or its home manager is null, nothing is registered and this tracker
        // receives no home events.
        getHomePlugin()?.homeManagerInstance?.registerThingHomeChangeListener(
            object : IThingHomeChangeListener {
                override fun onHomeAdded(homeId: Long) = notifyHomeAdded(homeId)

                override fun onHomeInfoChanged(homeId: Long) = notifyHomeInfoChanged(homeId)

                override fun onHomeInvite(homeId: Long, homeName: String?) =
                    notifyHomeInvite(homeId, homeName)

                // Example: with currentFamilyId 42, removing home 42 passes true and removing home
                // 7 passes false.
                override fun onHomeRemoved(homeId: Long) =
                    notifyHomeRemoved(homeId, homeId == currentFamilyId)

                override fun onServerConnectSuccess() = notifyServerConnectSuccess()

                override fun onSharedDeviceList(sharedDeviceList: MutableList<DeviceBean>?) =
                    notifySharedDeviceList(sharedDeviceList)

                override fun onSharedGroupList(sharedGroupList: MutableList<GroupBean>?) =
                    notifySharedGroupList(sharedGroupList)
            })
    }

    /**
     * Returns the home plugin, resolved on first use
     */
    private fun getHomePlugin(): IThingHomePlugin? = homePluginLazy.value

    companion object {
        /**
         * Created eagerly when the companion is initialised, which also runs init and the plugin
         * lookup.
         */
        private val INSTANCE = FamilyChangeTrack()

        fun getInstance(): FamilyChangeTrack {
            return INSTANCE
        }
    }

    /**
     * Sets the current family id
     * @param familyId ID for the current selected family
     */
    fun setCurrentFamilyId(familyId: Long) {
        // Affects only onHomeRemoved events that arrive after this call.
        currentFamilyId = familyId
    }

    private fun notifyServerConnectSuccess() {
        listeners.forEach { listener -> listener.onServerConnectSuccess() }
    }

    private fun notifySharedDeviceList(sharedDeviceList: MutableList<DeviceBean>?) {
        listeners.forEach { listener -> listener.onSharedDeviceList(sharedDeviceList) }
    }

    private fun notifySharedGroupList(sharedGroupList: MutableList<GroupBean>?) {
        listeners.forEach { listener -> listener.onSharedGroupList(sharedGroupList) }
    }

    fun notifyHomeAdded(homeId: Long){
        listeners.forEach { listener -> listener.onFamilyAdded(homeId) }
    }

    fun notifyHomeInfoChanged(homeId: Long){
        listeners.forEach { listener -> listener.onFamilyInfoChanged(homeId) }
    }

    fun notifyHomeInvite(homeId: Long, homeName: String?) {
        listeners.forEach { listener -> listener.onFamilyInvite(homeId, homeName) }
    }

    fun notifyHomeRemoved(homeId: Long, isBySelfRemoved: Boolean) {
        listeners.forEach { listener -> listener.onFamilyRemoved(homeId, isBySelfRemoved) }
    }

    /**
     * None of the home manager callbacks above reach this method, so callers must invoke it
     * themselves when the selected family changes.
     */
    fun notifyFamilyShift(homeId: Long, homeName: String) {
        listeners.forEach { listener -> listener.onFamilyShift(homeId, homeName) }
    }

    fun registerRoomInfoListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        // A new home instance is requested on every call. If the plugin is null, the listener is
        // silently not registered.
        getHomePlugin()?.newHomeInstance(homeId)
            ?.registerHomeDeviceRoomInfoListener(listener)
    }

    fun unregisterRoomInfoListener(homeId: Long, listener: IThingHomeRoomInfoChangeListener) {
        // Pass the same home id used at registration so the listener is removed from that home's
        // instance.
        getHomePlugin()?.newHomeInstance(homeId)
            ?.unRegisterHomeDeviceRoomInfoListener(listener)
    }
}
