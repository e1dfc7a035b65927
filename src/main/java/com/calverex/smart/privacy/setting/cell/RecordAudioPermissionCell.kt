/*
 * Declares a privacy-setting row for the record-audio permission, whose title and tip text are
 * read from string resources.
 */
package com.calverex.smart.privacy.setting.cell

import android.Manifest
import android.content.Context
import com.calverex.smart.R
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.PermissionCell

@ArcherCell
class RecordAudioPermissionCell() : PermissionCell(arrayOf(Manifest.permission.RECORD_AUDIO)) {

    override fun getTipsText(context: Context): String = context.getString(R.string.H)

    override fun getTitleText(context: Context): String = context.getString(R.string.G)

}
