package com.calverex.smart.family.base.share

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.family.familymember.view.IRightSettingView
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import unnamed.StringIds

/**
 * The invitation's share sheet: a row with the role that the invitation gives (a tap opens the
 * screen's role menu, where the screen is a rights setting view) and one row for each way to share
 * (the app's own account unless it is a new invitation to the same person, a message, a copy of
 * the text and the phone's other apps: the ways that need no other app); a tap on a way closes the
 * sheet and tells the listener.
 */
object ShareUtil {

    fun showShareDialog(
        activity: Activity,
        roleViewModel: InviteMemberRoleViewModel,
        reInvite: Boolean,
        listener: ShareItemClickListener
    ) {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        var dialog: ThingCommonDialog? = null
        if (activity is IRightSettingView) {
            val roleRow = row(activity, roleName(activity, roleViewModel))
            roleRow.setOnClickListener {
                activity.showRightSettings(
                    activity, roleViewModel.inviterRole, roleViewModel.roleType,
                    roleViewModel.customRoleId, roleViewModel.homeRoleList
                )
                dialog?.dismiss()
            }
            list.addView(roleRow)
        }
        val ways = ArrayList<Pair<String, ShareType>>()
        if (!reInvite) {
            ways.add(activity.applicationInfo.loadLabel(activity.packageManager).toString() to ShareType.TYPE_APP)
        }
        ways.add(activity.getString(com.calverex.smart.base.R.string.F3) to ShareType.TYPE_SMS)
        ways.add(activity.getString(com.calverex.smart.base.R.string.l2) to ShareType.TYPE_COPY)
        ways.add(activity.getString(com.calverex.smart.base.R.string.h) to ShareType.TYPE_MORE)
        for ((text, type) in ways) {
            val way = row(activity, text)
            way.setOnClickListener {
                dialog?.dismiss()
                listener.onShareItemClick(type)
            }
            list.addView(way)
        }
        dialog = ThingCommonDialog.Builder(activity)
            .setCustomView(list)
            .setBottom(true)
            .setCanceledOnTouchOutside(true)
            .build()
        dialog.show()
    }

    private fun roleName(activity: Activity, roleViewModel: InviteMemberRoleViewModel): String =
        when (roleViewModel.roleType) {
            1 -> activity.getString(StringIds.ty_manager)
            -1 -> roleViewModel.customRoleName ?: activity.getString(StringIds.family_member_jurisdiction_custom)
            else -> activity.getString(StringIds.family_ordinary_member)
        }

    private fun row(activity: Activity, text: String): View {
        val view = TextView(activity)
        view.text = text
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        return view
    }
}
