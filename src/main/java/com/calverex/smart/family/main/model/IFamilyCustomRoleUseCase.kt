/*
 * Each operation returns a Flow of ThingResult, so a caller collects it to get either the value or
 * a failure. saveRole takes a nullable roleId and roleName, and getHomeResourceList narrows one
 * resource type by up to three levels of hierarchy ids.
 */
package com.calverex.smart.family.main.model

import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import kotlinx.coroutines.flow.Flow

/** A home's custom roles: list, save, rename and remove them, and the resources they may be given. */
interface IFamilyCustomRoleUseCase {
    fun updateRoleName(homeId: Long, roleId: Long, name: String): Flow<ThingResult<Boolean>>

    fun getHomeRoleList(homeId: Long): Flow<ThingResult<HomeRoleInfoBean>>

    fun saveRole(homeId: Long, roleId: Long?, roleName: String?, permissionStr: String): Flow<ThingResult<Boolean>>

    fun getHomeResourceList(
        homeId: Long,
        resourceType: Int,
        firstHierarchyIds: List<String>?,
        secondHierarchyIds: List<String>?,
        thirdHierarchyIds: List<String>?,
        isShow: Boolean,
    ): Flow<ThingResult<ArrayList<HomeResourceBean>>>

    fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>>
}
