/*
 * Declares a privacy-setting row for storage access, picking the permission to check from the
 * running Android version.
 */
package com.calverex.smart.privacy.setting.cell

import android.Manifest
import android.content.Context
import android.os.Build
import com.calverex.smart.R
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.PermissionCell

@ArcherCell
class WriteExternalStoragePermissionCell : PermissionCell(arrayOf(getStoragePermission())) {

    companion object {

        @JvmStatic
        fun getStoragePermission(): String {
            // Android 13 (TIRAMISU) and above checks READ_MEDIA_IMAGES, and earlier versions check
            // WRITE_EXTERNAL_STORAGE, so the constructor receives a one-element array.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        }
    }

    override fun getTipsText(context: Context): String = context.getString(R.string.K)

    override fun getTitleText(context: Context): String = context.getString(R.string.y)

}
