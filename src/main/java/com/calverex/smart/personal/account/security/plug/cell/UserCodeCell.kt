/*
 * Shows the user's alias as a subtitle row, and the row is hidden while the alias is null or
 * empty. A long press on the subtitle copies the alias to the clipboard and shows a toast. On
 * resume, if no alias is available yet, it asks the SDK to update user info. On success it
 * re-notifies the cell so a rebind reads the refreshed value.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.toast.ThingToast

@ArcherCell
class UserCodeCell : SubTitleClickableCell(), View.OnLongClickListener {

    override suspend fun shouldShow(): Boolean {
        val userAlias = UserProxy.getUser()?.user?.userAlias
        // A null alias and an empty alias both hide the row.
        return !userAlias.isNullOrEmpty()
    }

    override fun bindViewHolder(viewHolder: SubTitleViewHolder) {
        val context: Context = viewHolder.itemView.context
        val bean: SubTitleClickableBean = SubTitleClickableBean()
        bean.setText(context.getString(R.string.user_code))
        // Binds an empty subtitle if the alias is missing at bind time.
        bean.setSubtitle(UserProxy.getUser()?.user?.userAlias ?: "")
        viewHolder.bind(bean)
        // Removes all four compound drawables from the subtitle view.
        viewHolder.getSubtitleView()?.setCompoundDrawables(null, null, null, null)
        // Only the subtitle responds to a long press, not the whole row.
        viewHolder.getSubtitleView()?.setOnLongClickListener(this)
    }

    override fun onLongClick(v: View?): Boolean {
        v?.let {
            val context = it.context
            // The toast is shown before the copy, so it appears even when the alias is null.
            ThingToast.showShortToast(context, context.getString(R.string.copy_success))
            // The alias is re-read at press time rather than taken from the bound subtitle.
            val userAlias = UserProxy.getUser()?.user?.userAlias
            // "Thing" is the clip's label; the alias is the copied text.
            val mClipData = ClipData.newPlainText("Thing", userAlias)
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                mClipData
            )
        }
        // Returning true marks the long press as consumed.
        return true
    }

    override fun onResume() {
        super.onResume()
        val userAlias = UserProxy.getUser()?.user?.userAlias
        // User info is refreshed only while the alias is missing. Errors are ignored, so the row
        // stays as it was.
        if (userAlias.isNullOrEmpty()) {
            ThingHomeSdk.getUserInstance()?.updateUserInfo(object : IResultCallback {
                override fun onError(code: String, error: String) {
                }

                override fun onSuccess() {
                    // Prompts a rebind that reads the updated alias from UserProxy.
                    getCellNotifier().notifyCellChanged(this@UserCodeCell)
                }
            })
        }
    }

}
