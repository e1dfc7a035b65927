/*
 * Declares suspend calls that add, delete, list and reorder a home's emergency contacts, each
 * returning a Resource.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import java.util.ArrayList

/**
 * sdk emergency contact 紧急联系人增删改查
 */
interface IEmergencyService : IService {

    suspend fun addEmergencyContact(homeId: Long, contactId:String, contactValue:String, areaCode:String
                                                                    , event:String, verifyCode:Int
    ): Resource<EmergencyContactBean?>

    /**
     * Contacts are deleted by integer ids, while adding one takes a String contactId plus a
     * verifyCode.
     */
    suspend fun deleteEmergencyContacts(homeId: Long, contactIds: ArrayList<Int>): Resource<Boolean?>

    suspend fun getEmergencyContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean?>?>

    /**
     * Takes the whole contact list in its new order rather than single positions.
     */
    suspend fun sortEmergencyContacts(homeId: Long, emergencyList: ArrayList<EmergencyContactBean>): Resource<Boolean?>

}
