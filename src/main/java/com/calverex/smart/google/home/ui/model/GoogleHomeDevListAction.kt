package com.calverex.smart.google.home.ui.model

import com.calverex.smart.common.ktx.mvi.IAction

/**
 * Requests the screen can send: load the Google Home device list, ask for permissions, or check
 * permission state.
 */
sealed class GoogleHomeDevListAction : IAction {
    object GetGoogleHomeDevList : GoogleHomeDevListAction()
    object RequestPermissions : GoogleHomeDevListAction()
    object GetPermissionsState : GoogleHomeDevListAction()
}
