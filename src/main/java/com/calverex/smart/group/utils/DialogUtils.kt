package com.calverex.smart.group.utils

import android.app.Activity
import android.app.AlertDialog
import com.calverex.group_usecase_api.bean.MeshGroupFailBean

/** The group screens' dialogs. */
object DialogUtils {

    /**
     * Lists the devices whose change failed (name and tip each); its confirm tells [result] whether any of the
     * [total] changes went through.
     */
    fun showMeshGroupFailDialog(
        activity: Activity, failList: ArrayList<MeshGroupFailBean>, total: Int, result: (Boolean) -> Unit
    ): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(com.calverex.smart.base.R.string.d3)
            .setMessage(failList.joinToString("\n") { "${it.name}: ${it.tip}" })
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> result(failList.size != total) }
            .create()
        dialog.show()
        return dialog
    }
}
