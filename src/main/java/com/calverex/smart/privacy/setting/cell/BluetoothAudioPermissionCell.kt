/*
 * Declares a settings cell covering the Bluetooth scan, advertise and connect permissions
 * together. The cell is offered only when both the device and the app's target SDK are Android 12
 * (S) or newer.
 */
package com.calverex.smart.privacy.setting.cell

import android.Manifest.permission
import android.content.Context
import android.os.Build
import com.calverex.smart.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.PermissionCell

@ArcherCell
class BluetoothAudioPermissionCell : PermissionCell(arrayOf(permission.BLUETOOTH_SCAN, permission.BLUETOOTH_ADVERTISE, permission.BLUETOOTH_CONNECT), false) {

    override suspend fun isAvailable(): Boolean {
        val targetSdkVersion = MicroContext.getApplication().applicationInfo.targetSdkVersion
        // Both checks must pass. For example, an S device running an app that targets API 30 keeps
        // the cell hidden, since these three permissions exist only from S on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && targetSdkVersion >= Build.VERSION_CODES.S
    }

    override fun getTipsText(context: Context): String {
        return context.getString(R.string.E)
    }

    override fun getTitleText(context: Context): String {
        return context.getString(R.string.D)
    }

}
