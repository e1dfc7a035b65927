/*
 * Exposes emergency-contact operations as LiveData. Each public request method sets a private
 * trigger, and a switchMap on that trigger calls the matching EmergencyRepository method with the
 * current home id and forwards its Resource. Results flow only while a result LiveData is
 * observed, and a new request switches away from the previous call's LiveData. The request methods
 * use setValue, so they must run on the main thread.
 */
package com.tuya.smart.homearmed.protection.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.tuya.smart.homearmed.base.BaseViewModel
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.EmergencyRepository
import unnamed.CoverRequestFactory
import unnamed.EmptyLiveData
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean

class EmergencyViewModel : BaseViewModel() {
    private val emergencyRepository by lazy { EmergencyRepository() }

    private val refreshTrigger = MutableLiveData<String>()
    private val contactTrigger = MutableLiveData<EmergencyContactBean>()
    private val contactIdsTrigger = MutableLiveData<ArrayList<Int>>()
    private val contactListTrigger = MutableLiveData<ArrayList<EmergencyContactBean>>()
    /**
     * A null trigger value maps to EmptyLiveData. The public setters pass non-null arguments, and
     * the string constant serves only to fire the trigger, so each refreshContacts call starts
     * fetchContacts again.
     */
    val emergencyContacts: LiveData<Resource<ArrayList<EmergencyContactBean>>> = refreshTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.get()
        } else {
            emergencyRepository.fetchContacts(CoverRequestFactory.homeId())
        }
    }
    val contactIdsResult: LiveData<Resource<Boolean>> = contactIdsTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.get()
        } else {
            emergencyRepository.deleteContacts(CoverRequestFactory.homeId(), it)
        }
    }
    val contactListResult: LiveData<Resource<Boolean>> = contactListTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.get()
        } else {
            emergencyRepository.saveContacts(CoverRequestFactory.homeId(), it)
        }
    }
    val contactResult: LiveData<Resource<EmergencyContactBean>> = contactTrigger.switchMap {
        if (it == null) {
            EmptyLiveData.get()
        } else {
            it.run {
                // Only phone, first and last name and areaCode are taken from the bean; the last
                // argument is a fixed 10.
                emergencyRepository.addContact(CoverRequestFactory.homeId(),
                    phone,
                    firstName,
                    lastName,
                    areaCode,
                    10)
            }
        }
    }

    fun refreshContacts() = refreshTrigger.setValue("refreshEmergencyList")

    fun requestContact(bean: EmergencyContactBean) =
        contactTrigger.setValue(bean)

    fun requestContactsByIds(ids: ArrayList<Int>) = contactIdsTrigger.setValue(ids)

    fun requestContactList(ids: ArrayList<EmergencyContactBean>) =
        contactListTrigger.setValue(ids)
}
