/*
 * Shows one privacy-setting row for a group of permissions, with title and tip text from the
 * subclass and a granted flag checked on each bind. Tapping the row opens the system app-details
 * page. Returning from that page, resuming, or receiving a refresh event makes the cell manager
 * rebind the row. Each instance registers on the SDK event bus in onCreate and unregisters in
 * onDestroy, so every live PermissionCell rebinds when any of them posts the event.
 */
package com.calverex.smart.privacy.setting.cell.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.R
import com.calverex.smart.privacy.setting.event.IRefreshPermissionEvent
import com.calverex.smart.privacy.setting.event.RefreshPermissionEventModel
import com.calverex.smart.privacy.setting.plug.PrivacySettingBean
import com.calverex.smart.privacy.setting.plug.PrivacySettingViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.utilscore.thingpermission.ThingPermission

abstract class PermissionCell
/**
 * showItemDecoration defaults to true and is copied into every bound bean.
 */
constructor(private val permissions: Array<String>, private val showItemDecoration: Boolean = true) : BaseArcherCell<PrivacySettingViewHolder>(),
    IRefreshPermissionEvent {

    companion object {
        // 打开系统应用设置页时使用的请求码
        private const val REQUEST_CODE_APP_SETTINGS = 7534
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // This must stay paired with the unregister in onDestroy, or the cell stays registered
        // after it is destroyed.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A permission may have changed while the app was in the background, so each resume
        // rebinds with a fresh check.
        getCellManager().refreshCell(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the settings request trigger a refresh, and posting it to the bus makes
        // every registered permission cell rebind, not just this one.
        if (requestCode == REQUEST_CODE_APP_SETTINGS) {
            ThingSdk.getEventBus().post(RefreshPermissionEventModel())
        }
    }

    override fun bindViewHolder(viewHolder: PrivacySettingViewHolder) {
        // 根据权限，更新 ViewHolder 里面的内容
        val view = viewHolder.itemView
        val context = view.context
        val title = getTitleText(context)
        val summary = getTipsText(context)
        // The whole array is passed and checked on every bind rather than cached.
        val isGranted = ThingPermission.hasPermissions(context, *permissions)
        val dataBean = PrivacySettingBean(title, summary, isGranted)
        dataBean.setShowItemDecoration(showItemDecoration)
        viewHolder.bindData(dataBean)

        // The click listener is set again on each bind, replacing any earlier one on this view.
        view.setOnClickListener { openAppSettings(context, it) }
    }

    private fun openAppSettings(context: Context, view: View) {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only an Activity can deliver the result that onActivityResult waits for; other contexts
        // just open the page and leave the refresh to onResume.
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS)
        } else {
            context.startActivity(intent)
        }
    }

    protected abstract fun getTitleText(context: Context): String
    protected abstract fun getTipsText(context: Context): String

    override fun createViewHolder(parent: ViewGroup): PrivacySettingViewHolder {
        val context = parent.context
        val root = LayoutInflater.from(context).inflate(R.layout.k, parent, false)
        return PrivacySettingViewHolder(root)
    }

    // Handles the event posted from onActivityResult by any registered cell.
    override fun onEventMainThread(model: RefreshPermissionEventModel) {
        getCellManager().refreshCell(this)
    }
}
