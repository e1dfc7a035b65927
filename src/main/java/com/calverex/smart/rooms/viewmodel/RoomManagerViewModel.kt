/*
 * Holds the current home's room groups and load errors as LiveData for the room list presenter.
 * fetchRooms requests the groups for homeId and posts them. On failure it falls back to the
 * synchronously read local copy. It posts an error message only when that copy is empty. Both
 * streams use postValue, so observers receive values asynchronously.
 */
package com.calverex.smart.rooms.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.model.SingleLiveEvent
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class RoomManagerViewModel : ViewModel() {

    private var canManage = true

    private val roomsSource = MutableLiveData<List<RoomGroupBean>>()
    val roomsData = roomsSource

    private val errorSource = SingleLiveEvent<String>()
    val errorEvent = errorSource

    private val familyService =
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )

    /**
     * This is read once at construction, and is 0 when the family service is missing or returns
     * null.
     */
    var homeId: Long = familyService?.getCurrentHomeId() ?: 0
        private set

    init {
        val homeBean = familyService?.getCurrentHome()
        // Roles 0 and -1 cannot manage rooms
        canManage = when (homeBean?.role) {
            0, -1 -> false
            else -> true
        }
    }

    private val wholeHouseService = MicroContext.getServiceManager()
        .findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)

    fun fetchRooms() {
        FamilyManagerCoreKit.getRoomTagUseCase()?.getRoomGroups(homeId, object :
            IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                roomsSource.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // getCachedRooms never returns null, so the error message, which may itself be
                // null, is posted only when the cached list is empty.
                getCachedRooms()?.takeIf {
                    it.isNotEmpty()
                }?.also { localList ->
                    roomsSource.postValue(localList)
                } ?: errorSource.postValue(errorMessage)
            }
        })
    }

    /**
     * A missing local copy becomes an empty list, which the presenter shows as the empty state.
     */
    fun getCachedRooms(): List<RoomGroupBean> {
        val localList = FamilyManagerCoreKit.getRoomTagUseCase().getRoomGroupsSync(homeId)

        return localList ?: ArrayList()
    }
}
