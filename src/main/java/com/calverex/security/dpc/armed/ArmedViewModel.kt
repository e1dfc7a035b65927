package com.calverex.security.dpc.armed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.homearmed.base.service.FamilyStatusBean

/**
 * The home security cards' shared state on a page (one per activity): whether the home's arm
 * switch is on, and the shifts of the current home, heard from the family service.
 */
class ArmedViewModel : ViewModel(), OnFamilyChangeObserver {

    private val armedState = MutableLiveData<Boolean>()
    private val familyStatus = MutableLiveData<FamilyStatusBean>()
    private var prepared = false
    private var homeId = 0L

    fun getArmedState(): MutableLiveData<Boolean> = armedState

    fun getFamilyStatus(): LiveData<FamilyStatusBean> = familyStatus

    fun familyStatusLiveData(): LiveData<FamilyStatusBean> = familyStatus

    /** Listens to the family service's home changes (once). */
    fun prepare() {
        if (!prepared) {
            prepared = true
            serviceOf<AbsFamilyService>()?.registerFamilyChangeObserver(this)
        }
    }

    /** Takes the current home as the one watched; a home other than the last one watched is a shift. */
    fun start() {
        val service = serviceOf<AbsFamilyService>() ?: return
        val current = service.getCurrentHomeId()
        if (homeId != 0L && current != homeId) {
            familyStatus.postValue(FamilyStatusBean.FamilyShiftBean(current, service.getCurrentHomeName()))
        }
        homeId = current
    }

    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        if (familyId != homeId) {
            homeId = familyId
            familyStatus.postValue(FamilyStatusBean.FamilyShiftBean(familyId, familyName))
        }
    }

    override fun onCleared() {
        if (prepared) {
            serviceOf<AbsFamilyService>()?.unregisterFamilyChangeObserver(this)
        }
        super.onCleared()
    }
}
