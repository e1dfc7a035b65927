package com.calverex.smart

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy

/**
 * 描述每个列表项的关联关系实现
 */
class RelationManagerImpl : IRelationManager {

    /**
     * Services are looked up on first use, so this object can be built before they are registered.
     */
    private val familyServiceLazy = lazy { serviceOf<AbsFamilyService>() }
    private val homeProxyLazy = lazy { serviceOf<AbsHomeRepoService>()?.deviceCoreProxy }

    private val deviceCoreProxy : IHomeDeviceCoreProxy? by homeProxyLazy

    private val familyService : AbsFamilyService? by familyServiceLazy

    override fun isAdmin(): Boolean {
        return familyService?.roleManager?.isAdmin()?:false
    }

    override fun checkPermission(context: Context, callback: () -> Unit) {
        // With no family service or role manager the callback is never invoked.
        familyService?.roleManager?.checkPermission(context,callback)
    }

    override fun checkManagePermission(context: Context, callback: () -> Unit) {
        familyService?.roleManager?.checkManagePermission(context,callback)
    }

    override fun getRole(): Int {
        // -999 is returned when no family service or role manager is available.
        return familyService?.roleManager?.getRole()?:-999
    }

    override fun getCurrentHomeId(): Long {
        return familyService?.currentHomeId?: 0L
    }

    /**
     * 判断是否家庭管理员
     */
    override fun isHomeAdmin(): Boolean {
        // Checks the current home; with no family service the home id falls back to 0L and the
        // result to false.
        val isHomeAdmin = deviceCoreProxy?.isHomeAdmin(getCurrentHomeId()) ?: false
        return isHomeAdmin
    }
}
