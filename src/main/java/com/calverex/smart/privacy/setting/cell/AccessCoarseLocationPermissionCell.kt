/*
 * Declares a settings cell for the coarse-location permission. It passes that single permission to
 * PermissionCell and supplies its title and tip text from string resources.
 */
package com.calverex.smart.privacy.setting.cell

import android.Manifest.permission
import android.content.Context
import com.calverex.smart.R
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.PermissionCell

@ArcherCell
class AccessCoarseLocationPermissionCell : PermissionCell(arrayOf(permission.ACCESS_COARSE_LOCATION)) {
    override fun getTipsText(context: Context): String {
        return context.getString(R.string.J)
    }

    override fun getTitleText(context: Context): String {
        return context.getString(R.string.I)
    }
}
