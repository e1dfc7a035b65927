package com.tuya.tyutils.callback

import android.app.Dialog

/** The dialogs a permission request shows: why it asks, and where to turn it on after a denial. */
interface PermissionDialog {
    fun createDeniedDialog(callback: InnerRationaleCallbacks?): Dialog?
    fun createRationaleDialog(callback: InnerRationaleCallbacks?): Dialog?
}
