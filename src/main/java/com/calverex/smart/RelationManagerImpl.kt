/*
 * Answers the device list's relation queries from the family service, treating the current home as
 * the relation and forwarding role, admin and permission checks to that service's role manager.
 * The service and its home proxy are looked up lazily on first use, and the queries fall back to
 * fixed defaults such as false, -999 or 0 when the service or role manager is absent.
 */
package com.calverex.smart

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.commonbiz.api.family.IHomeProxy

/**
 * 描述每个列表项的关联关系实现
 * The device list config's relation manager (DeviceInitializeService sets it): the relation is the
 * current home, and its check is the home role's permission check.
 */
class RelationManagerImpl : IRelationManager {

    private val familyServiceLazy = lazy { serviceOf<AbsFamilyService>() }
    private val homeProxyLazy = lazy { serviceOf<AbsFamilyService>()?.homeProxy }

    private val homeProxy : IHomeProxy? by homeProxyLazy

    private val familyService : AbsFamilyService? by familyServiceLazy

    fun isAdmin(): Boolean {
        return familyService?.roleManager?.isAdmin()?:false
    }

    fun checkPermission(context: Context, callback: () -> Unit) {
        familyService?.roleManager?.checkPermission(context,callback)
    }

    fun checkManagePermission(context: Context, callback: () -> Unit) {
        familyService?.roleManager?.checkManagePermission(context,callback)
    }

    override fun getRole(): Int {
        // -999 is the value reported when there is no family service or no role manager.
        return familyService?.roleManager?.getRole()?:-999
    }

    override fun getCurrentHomeId(): Long {
        return familyService?.currentHomeId?: 0L
    }

    /**
     * 判断是否家庭管理员
     */
    fun isHomeAdmin(): Boolean {
        val isHomeAdmin = homeProxy?.isHomeAdmin(getCurrentHomeId()) ?: false
        return isHomeAdmin
    }

    override fun getGid(): Long = getCurrentHomeId()

    override fun getCurrentRelationId(): Long = getCurrentHomeId()

    override fun isRelationEnable(): Boolean = false

    override fun isRelation(): Boolean = false

    /**
     * With no role manager the comparison becomes null == false, which is false, so adding devices
     * is refused rather than allowed when the service is missing.
     */
    override fun isSupportAddDevice(): Boolean = familyService?.roleManager?.isRestrictedRole() == false

    override fun checkRelation(context: Context, callback: () -> Unit) = checkPermission(context, callback)

    override fun isRelationLoaded(): Boolean = familyService?.currentHome != null

    /**
     * Home id 0 is also what getCurrentHomeId returns when there is no service, so a missing
     * service reads as an empty relation too.
     */
    override fun isRelationEmpty(): Boolean = getCurrentHomeId() == 0L
}
