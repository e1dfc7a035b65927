/*
 * Tracks which tab of a pager that mixes home and room pages is current, and which room each room
 * tab shows. It turns tab changes into enter, leave and refresh blocks sent through the common
 * logic service. initRoomInfo seeds a default room for each room tag, the three-argument
 * setCurrentRoomInfo handles tab switches, and the two-argument overload records a room picked
 * inside a tab. Tab index 0 is the home page and any other index is a room page.
 */
package com.calverex.smart.home.adv.api.mix

import android.os.Bundle
import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

/**
 * view model for mix room pages and home pages
 */
class MixRoomPagesViewModel : ViewModel() {

    companion object {
        private const val TAG = "MixRoomPagesViewModel"
    }

    /**
     * Tab index from the previous tab switch, used to decide which leave event to send.
     */
    private var lastTabIndex = 0

    private val logicService: AbsHomeCommonLogicService? by lazy {
        serviceOf(AbsHomeCommonLogicService::class)
    }
    val refreshing: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    /**
     * Last room id picked for each room tag id, written by the two-argument setCurrentRoomInfo.
     */
    private val roomInfo: LongSparseArray<Long> by lazy {
        LongSparseArray()
    }

    /**
     * Default room id for each room tag, used when no room has been picked yet.
     */
    private val initRoomInfo: LongSparseArray<Long> by lazy {
        LongSparseArray()
    }

    private val _currentTabIndex = MutableLiveData(0)

    private val _currentRoomIdObserver = MutableLiveData<Long>()

    private val _roomTabChangeObserver = MutableLiveData<Pair<Long, Long>>()


    private fun logHomeMix(msg: String) {
        L.i("MixHomeAdv", msg)
    }

    val currentTabIndex: MutableLiveData<Int>
        get() {
            return _currentTabIndex
        }

    val currentRoomIdObserver: LiveData<Long>
        get() {
            return _currentRoomIdObserver
        }

    val roomTabChangeObserver: LiveData<Pair<Long, Long>>
        get() {
            return _roomTabChangeObserver
        }


    /**
     * Returns to the home tab and forgets both maps. The room id and tag-change observers keep
     * their last values.
     */
    fun clear() {
        lastTabIndex = 0
        _currentTabIndex.value = 0
        roomInfo.clear()
        initRoomInfo.clear()
    }

    fun destroy() {
        clear()
    }

    fun initRoomInfo(roomTabList: List<MixRoomTab>) {
        logHomeMix("$TAG initRoomInfo roomTabList size:${roomTabList.size}")
        for (mixRoomTab in roomTabList) {
            initRoomInfo.put(mixRoomTab.roomTagId, mixRoomTab.roomId)
        }
    }

    fun isCurrentHomePage(): Boolean {
        return _currentTabIndex.value == 0
    }

    fun notifyHomePageTabChange(isEnter: Boolean) {
        if (isEnter) {
            logicService?.executeBlock(
                "homeadv_page_tab_change",
                Bundle().apply { putBoolean("isEnter", true) })
        } else {
            // Leaves the home page only if the previous tab was the home tab.
            if (lastTabIndex == 0) {
                logicService?.executeBlock(
                    "homeadv_page_tab_change",
                    Bundle().apply { putBoolean("isEnter", false) })
            }
        }
    }

    fun notifyRoomPageRefreshEvent(isPullRefresh: Boolean = false) {
        if (!isCurrentHomePage()) {
            val roomId = _currentRoomIdObserver.value
            if (roomId != null) {
                logicService?.executeBlock("room_page_refresh_event", Bundle().apply {
                    putBoolean("isPullRefresh", isPullRefresh)
                    putLong("roomId", roomId)
                })
            }
        }
    }

    fun notifyRoomPageTabChange(isEnter: Boolean) {
        if (!isCurrentHomePage()) {
            logicService?.executeBlock(
                "room_page_tab_change",
                Bundle().apply { putBoolean("isEnter", isEnter) })
        }
    }

    fun notifyRoomTabChange(roomTagId: Long, roomId: Long) {
        _roomTabChangeObserver.value = Pair(roomTagId, roomId)
    }


    /**
     * Setting the same value again makes LiveData dispatch it, so observers reload the current
     * room. This is skipped on the home tab.
     */
    fun refreshCurrentRoomPage() {
        if(isCurrentHomePage()) {
            return
        }
        _currentRoomIdObserver.value = _currentRoomIdObserver.value
    }

    fun setCurrentRoomInfo(tabIndex: Int, roomTagId: Long, roomId: Long) {
        logHomeMix("$TAG setCurrentRoom tabIndex:$tabIndex roomTagId:$roomTagId roomId:$roomId")
        _currentTabIndex.value = tabIndex
        // Room without a tag, for example tag -1 and room 7: room 7 becomes current directly.
        if (roomTagId == -1L && roomId != -1L) {
            logHomeMix("$TAG setCurrentRoomInfo: no room tag, set current roomId to $roomId")
            _currentRoomIdObserver.value = roomId
            notifyRoomPageRefreshEvent()
            notifyHomePageTabChange(false)
        } else if (roomTagId != -1L && roomId == -1L) {
            // For example, if tag 3 was seeded with room 10 and room 12 was later picked, the
            // result is 12. With no pick it is 10, and an unknown tag gives -1.
            val initRoomId = initRoomInfo.get(roomTagId, -1L)
            val lastRoomId = roomInfo.get(roomTagId, initRoomId)
            logHomeMix("$TAG setCurrentRoomInfo: room tag $roomTagId, no roomId, initRoomId:$initRoomId get last roomId:$lastRoomId")
            notifyRoomTabChange(roomTagId, lastRoomId)
            _currentRoomIdObserver.value = lastRoomId
            notifyRoomPageRefreshEvent()
            notifyHomePageTabChange(false)
        } else {
            logHomeMix("$TAG setCurrentRoomInfo: no room tag and roomId, change to cy tab.")
            _currentRoomIdObserver.value = -1L
            // _currentTabIndex is already updated, so the previous tab index decides whether the
            // room page leave event is sent.
            if (lastTabIndex != 0) {
                logicService?.executeBlock(
                    "room_page_tab_change",
                    Bundle().apply { putBoolean("isEnter", false) })
            }
            notifyHomePageTabChange(true)
        }
        // Updated last, so that every notification above compares against the tab being left.
        lastTabIndex = tabIndex
    }

    fun setCurrentRoomInfo(roomTagId: Long, roomId: Long) {
        logHomeMix("$TAG setCurrentRoomInfo: room tag $roomTagId, roomId $roomId")
        // Stored so that switching back to this tag restores the room.
        roomInfo.put(roomTagId, roomId)
        _currentRoomIdObserver.value = roomId
        notifyRoomPageRefreshEvent()
    }

}
