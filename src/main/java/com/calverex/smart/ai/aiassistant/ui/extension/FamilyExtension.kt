/*
 * Gates a caller's action on which home it targets and whether the user may manage that home, and
 * runs block with a home id only when those checks pass. getCurrentHomeId and isHomeAdmin read the
 * family service; when a check fails the user gets a toast or the shared permission dialog, and
 * block is not run. When the requested home is not the current one, both entry points query the
 * home manager's home list and decide in its asynchronous callback. requireRoleInHome may then run
 * block from that callback after the call has returned, while requireHomeOrRole only shows a toast
 * there.
 */
package com.calverex.smart.ai.aiassistant.ui.extension

import android.content.Context
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

fun requireHome(context: Context, homeId: Long?, isCheckRole: Boolean, block: (Long) -> Unit) {
    requireHomeOrRole(context, homeId, true, isCheckRole, block)
}

fun requireHomeOrRole(
    context: Context,
    homeId: Long?,
    homeRelated: Boolean,
    isCheckRole: Boolean,
    block: (Long) -> Unit
) {
    // 1。家庭相关
    if (homeRelated) {
        val currentHomeId = getCurrentHomeId()
        // A matching home id runs block once the role check, when isCheckRole is true, passes.
        if (homeId != null && currentHomeId == homeId) {
            // 1.1 指定家庭和当前家庭一致
            if (isCheckRole && !isHomeAdmin(homeId)) {
                showPermissionDialog(context)
            } else {
                block.invoke(homeId)
            }
        } else if (homeId == null || homeId == 0L) {
            // 1.2 未指定家庭, 看是否需要校验角色
            if (isCheckRole && !isHomeAdmin(getCurrentHomeId())) {
                showPermissionDialog(context)
            } else {
                block.invoke(getCurrentHomeId())
            }
        } else {
            // No path in this callback runs block: a known but non-current home gets a toast
            // naming it, and an unknown home or a failed query gets the no-access toast.
            ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
                override fun onSuccess(homeBeans: List<HomeBean>) {
                    val home = homeBeans.find { it.homeId == homeId }
                    if (home != null) {
                        // 指定家庭存在但非当前家庭
                        ThingToast.show(MicroContext.getApplication(), R.string.B.getStringResWithParams(home.name))
                    } else {
                        // 1.3 指定家庭无权限
                        ThingToast.show(MicroContext.getApplication(), R.string.Z.getStringRes())
                    }
                }

                override fun onError(errorCode: String, error: String) {
                    ThingToast.show(MicroContext.getApplication(), R.string.Z.getStringRes())
                }
            }
            )
        }
    } else {
        // 2。 无家庭相关, 是否需要校验角色
        if (isCheckRole && !isHomeAdmin(getCurrentHomeId())) {
            showPermissionDialog(context)
        } else {
            block.invoke(getCurrentHomeId())
        }
    }
}

fun requireRoleInHome(
    context: Context,
    homeId: Long?,
    block: (Long) -> Unit
) {
    val currentHomeId = getCurrentHomeId()
    // A null homeId also takes the query path; unlike requireHomeOrRole, 0 is not mapped to the
    // current home.
    if (homeId == null || homeId != currentHomeId) {
        // 指定家庭不是当前家庭，则查询指定家庭权限
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: List<HomeBean>) {
                val home = homeBeans.find { it.homeId == homeId }
                if (home != null) {
                    // Here a non-current home can still run block, provided the user holds an
                    // admin role in it.
                    if (isHomeAdmin(home.homeId)) {
                        block.invoke(home.homeId)
                    } else {
                        showRoleDialog(context)
                    }
                } else {
                    // Reached when the requested id is not among the homes returned.
                    ThingToast.show(MicroContext.getApplication(), R.string.Z.getStringRes())
                }
            }

            override fun onError(errorCode: String, error: String) {
                ThingToast.show(MicroContext.getApplication(), R.string.Z.getStringRes())
            }
        }
        )
    } else {
        // 只需要判断角色即可，家庭ID已知
        if (isHomeAdmin(homeId)) {
            block.invoke(homeId)
        } else {
            showPermissionDialog(context)
        }

    }
}

private fun showPermissionDialog(context: Context) {
    FamilyDialogUtils.showConfirmAndCancelDialog(
        context, context.getString(com.calverex.smart.base.R.string.c3),
        context.getString(com.calverex.smart.base.R.string.j2),
        context.getString(com.calverex.smart.base.R.string.i2),
        "",
        false,
        object : BooleanConfirmAndCancelListener {
            // Both callbacks only return true, so the dialog informs the user and never leads to
            // block running.
            override fun onConfirm(o: Any): Boolean {
                return true
            }

            override fun onCancel(o: Any): Boolean {
                return true
            }
        })
}

fun getCurrentHomeId(): Long {
    // Returns 0 when the service is not registered or reports no current home.
    return (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.currentHomeId ?: 0L
}

fun isHomeAdmin(homeId: Long): Boolean {
    // Looks the service up through MicroServiceManager, while getCurrentHomeId goes through
    // MicroContext.getService.
    val familyService = MicroServiceManager.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService?
    val role = familyService?.homeProxy?.getHomeRole(homeId)
    // Only roles 1 and 2 count; any other value, or null when the service or its home proxy is
    // missing, yields false, so role 0 returns false.
    return role == 1 || role == 2
}

fun showRoleDialog(context: Context) {
    showPermissionDialog(context)
}
