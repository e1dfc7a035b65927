/*
 * All four contact calls go through request, which creates the LiveData, hands the call a listener
 * that writes into it, and returns the LiveData before the cloud answers. Callers observe the
 * returned LiveData rather than waiting on the method. One EmergencyBusiness instance serves every
 * call until release ends it.
 */
package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.security.vas.base.Status
import com.calverex.security.vas.setting.emergency.business.EmergencyBusiness
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.data.bean.Resource

/**
 * A home's emergency contacts in the cloud (the security service's contact calls of
 * [EmergencyBusiness]). Each call answers a LiveData that holds a loading resource first, then the
 * cloud's answer or its error.
 */
class EmergencyRepository : IRepository {

    /**
     * Shared by every call below and ended by release.
     */
    private val business = EmergencyBusiness()

    fun fetchContacts(homeId: Long): LiveData<Resource<ArrayList<EmergencyContactBean>>> =
        request { business.listEmergencyContacts(homeId, it) }

    fun deleteContacts(homeId: Long, ids: ArrayList<Int>): LiveData<Resource<Boolean>> =
        request { business.removeContacts(homeId, ids, it) }

    /** Saves the contacts' names, phones and order as given. */
    fun saveContacts(homeId: Long, contacts: ArrayList<EmergencyContactBean>): LiveData<Resource<Boolean>> =
        request { business.updateContacts(homeId, contacts, it) }

    fun addContact(homeId: Long, phone: String?, firstName: String?, lastName: String?, areaCode: String?,
                   sequence: Int): LiveData<Resource<EmergencyContactBean>> =
        request { business.addContact(homeId, phone, null, firstName, lastName, areaCode, sequence, it) }

    fun release() {
        business.onDestroy()
    }

    /**
     * The initial LOADING value lets an observer show progress before the answer arrives. Failure
     * keeps only the response's error code and message, both null when the response is null.
     * Success stores data as given, even when it is null. LiveData.setValue must run on the main
     * thread, so the listener is expected to be called there.
     */
    private fun <T> request(send: (Business.ResultListener<T>) -> Unit): LiveData<Resource<T>> {
        val live = MutableLiveData<Resource<T>>(Resource(Status.LOADING, null, null, null))
        send(object : Business.ResultListener<T> {
            override fun onFailure(response: BusinessResponse?, data: T?, apiName: String?) {
                live.value = Resource(Status.ERROR, null, response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: T?, apiName: String?) {
                live.value = Resource(Status.SUCCESS, data, null, null)
            }
        })
        return live
    }
}
