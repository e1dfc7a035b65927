/*
 * Declares suspend calls for one home's alarm data: setting the alarm state and plan, and fetching
 * alarm actions, messages and emergency contacts, each wrapped in Resource.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.sdk.security.bean.alarm.AlarmMessageBean
import java.util.ArrayList

interface IAlarmService : IService {

    suspend fun setAlarmState(homeId: Long, alarmState: Int): Resource<Boolean>

    suspend fun setAlarmPlan(homeId: Long, plan: String): Resource<Boolean>

    /**
     * Both the list and its elements are nullable, so callers must check each level.
     */
    suspend fun getAlarmActions(homeId: Long): Resource<ArrayList<AlarmActionBean?>?>

    suspend fun getAlarmMessages(homeId: Long): Resource<ArrayList<AlarmMessageBean>?>

    suspend fun getAlarmContacts(homeId: Long): Resource<ArrayList<EmergencyContactBean?>?>

}
