package com.calverex.smart.device.list.block

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.IPopView

/**
 * The home page's pop view that asks for the location permission that Bluetooth devices need;
 * shown only while the permission is missing.
 */
class PermissionPopView(private val activity: FragmentActivity) : IPopView {

    override val isCanShow: Boolean
        get() = !LocationPermissionUtils.hasLocationPermission(activity)

    override val isInterruptType: Boolean = false

    override val isInterruptEndStepPopView: Boolean = false

    override val isCanMuliShow: Boolean = false

    override fun category(): Int = 0

    override fun order(): Int = 0

    override fun tag(): String = "PermissionPopView"

    override fun show(onEnd: () -> Unit) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            0
        )
        onEnd()
    }
}
