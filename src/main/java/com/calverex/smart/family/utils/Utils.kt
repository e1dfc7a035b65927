/*
 * Helpers for the family screens that read the current home's role and the pack configuration,
 * guard navigation and dialogs, and log under one room tag. Navigation errors are sent to
 * logRoomMessage rather than raised, and the dialog is shown only for a live activity.
 */
package com.calverex.smart.family.utils

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Normal only when the home is known not to be managed and the role is neither 0 nor -1. Example:
 * role 2 with managmentStatus false gives true; role 0 gives false. With no current home, the
 * manager flag defaults to true, so the result is false.
 */
fun isNormalMember(): Boolean {
    val absFamilyService = MicroContext.getServiceManager().getService(AbsFamilyService::class.java.name) as AbsFamilyService
    val role = absFamilyService.currentHome?.role
    val permissionFlag = role == 0 || role == -1
    val homeManger = absFamilyService.currentHome?.managmentStatus() ?: true
    return !homeManger && !permissionFlag
}

/**
 * Reads the same pack key as isEnergyAppSupported, with the app's boolean resource as the default.
 */
fun isEnergyAppSupportedInFamily() = PackConfig.getBoolean(
        "is_energy_app_support",
        ThingSdk.getApplication().resources.getBoolean(R.bool.is_energy_app_support)
)

fun logRoomMessage(msg: String) {
    L.i("HomeAdv2_Room", msg)
}

/**
 * Exceptions from navigate, such as an action unknown at the current destination, are caught and
 * logged, so callers see no failure.
 */
fun NavController.navigateSafely(@IdRes resId: Int, args: Bundle? = null) {
    try {
        navigate(resId, args)
    } catch (e: Exception) {
        logRoomMessage("err:${e.message}")
    }
}

/** Navigates to the action with its arguments, as navigateSafely. */
fun NavController.navigateWithArgs(@IdRes resId: Int, args: Bundle) = navigateSafely(resId, args)

/** The number in the text, or the default when there is none. */
fun String?.toLongOrDefault(default: Long): Long = this?.toLongOrNull() ?: default

fun showConfirmDialog(context: Activity) {
    // A finishing or destroyed activity gets no dialog, because its window can no longer host one.
    if (!context.isFinishing && !context.isDestroyed) {
        // The cancel label is empty and neither listener callback does anything beyond returning
        // true.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.family_dialog_title),context.getString(R.string.family_dialog_message), context.getString(R.string.family_dialog_confirm),"", true, object  : BooleanConfirmAndCancelListener {
            override fun onCancel(o: Any): Boolean {
                return true
            }

            override fun onConfirm(o: Any): Boolean {
                return true
            }
        })
    }
}

/**
 * Does nothing when the business service is not registered. For a member who may not manage the
 * home: the service's no-permission tip (openFamilyBusiness, which no file holds).
 */
fun openFamilyBusinessPage(activity: Activity) {
    (MicroServiceManager.getInstance()
        .getService(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService?)
        .also { it?.showNoPermissionTip(activity) }
}
