/*
 * Shared base for the role pages' view models. It holds the current home id, publishes request
 * state through LiveData for the page to observe, and gets the home's role list as a flow from the
 * custom role use case. The role list is built for whatever home id is set when the flow is
 * created, so the home must be set first.
 */
package com.calverex.smart.family.base.share

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import kotlinx.coroutines.flow.Flow

/** A role page's view model: the home it works on, the state of its requests, and the home's roles. */
open class BaseRoleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reads 0 until a home is set.
     */
    private var currentHomeId = 0L

    /** The home (the role pages' property); the role manager calls getHomeId/setHomeId. */
    var homeId: Long
        @JvmName("homeIdOf") get() = currentHomeId
        @JvmName("homeIdTo") set(value) {
            currentHomeId = value
        }

    fun getHomeId(): Long = currentHomeId

    fun setHomeId(homeId: Long) {
        currentHomeId = homeId
    }

    private val netState = MutableLiveData<NetRequestState>()
    val netStateLiveData: LiveData<NetRequestState> get() = netState

    /**
     * Created on first use, so a model that never asks for roles builds no use case.
     */
    private val roleUseCase by lazy { FamilyCustomRoleUseCase() }

    fun updateNetState(state: NetRequestState) {
        // The value is set rather than posted, so this must be called on the main thread.
        netState.value = state
    }

    fun updateState(state: NetRequestState) = updateNetState(state)

    fun updateLoadingState(state: NetRequestState) = updateNetState(state)

    fun showLoading(state: NetRequestState) = updateNetState(state)

    fun getHomeRoleInfoFlow(): Flow<ThingResult<HomeRoleInfoBean>> = roleUseCase.getHomeRoleList(homeId)

    fun fetchRoleList(): Flow<ThingResult<HomeRoleInfoBean>> = getHomeRoleInfoFlow()
}
