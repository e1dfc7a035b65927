/*
 * Permission UI dismiss listener, created anew for each location permission request in
 * InputWifiHomeFragment, that closes the permission tip on dismiss or positive click and does
 * nothing on negative click.
 */
package com.calverex.smart.activator.input.wifi.fragment

import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener

class PermissionDismissListener : PermissionUIDismissListener {
    override fun onDismiss() {
        PermissionUtil.dismissPermissionTip()
    }

    override fun onPositiveClick() {
        PermissionUtil.dismissPermissionTip()
    }

    override fun onNegativeClick() {
    }
}
