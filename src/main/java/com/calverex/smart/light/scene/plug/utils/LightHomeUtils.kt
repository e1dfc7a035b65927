/*
 * Looks up the family service through MicroServiceManager to read the current home id and the
 * user's role in a home. Missing results fall back to 0 and false.
 */
package com.calverex.smart.light.scene.plug.utils

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

object LightHomeUtils {

    fun getCurrentHomeId():Long{
        val serviceImpl = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?;
        return serviceImpl?.currentHomeId?:0
    }

    /**
     * 是否是家庭拥有者
     */
    fun isHomeOwner(homeId:Long):Boolean{
        // Ids of 0 or less are rejected before the service lookup; this includes the 0 that
        // getCurrentHomeId returns when no family service is found.
        if(homeId<=0){
            return false
        }
        val serviceImpl = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?;

        if(serviceImpl!=null){
            //如果是拥有者（角色类型为2）
            if(serviceImpl.getRoleType(homeId) == 2){
                return true
            }
        }
        return false

    }
}
