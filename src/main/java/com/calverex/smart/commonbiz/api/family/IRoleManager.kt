package com.calverex.smart.commonbiz.api.family

import android.content.Context

/**
 * The current user's role in the current home and the checks that screens make against it: a
 * check runs its callback when the role allows the action and shows the no-permission dialog
 * otherwise.
 */
interface IRoleManager {

    fun getRole(): Int

    fun isAdmin(): Boolean

    fun hasManagePermission(): Boolean

    fun isLimitedRole(): Boolean

    fun isRestricted(): Boolean

    fun isRestrictedRole(): Boolean

    fun getFamilyCount(): Int

    fun checkPermission(context: Context, callback: (() -> Unit)?)

    fun checkManagePermission(context: Context, callback: (() -> Unit)?)

    fun showNoPermissionDialog(context: Context, callback: (() -> Unit)?)

    fun showNoPermission(context: Context, callback: (() -> Unit)?)

    fun show(context: Context, callback: (() -> Unit)?)
}
