/*
 * Shows a row reporting whether the app may use full-screen intents, and opens the matching system
 * settings page when tapped. The cell appears only on Android 14 (UPSIDE_DOWN_CAKE) and above.
 * Every onResume refreshes it, so after returning from the settings page the row is rebound with
 * the current value read from NotificationManager.
 */
package com.calverex.smart.privacy.setting.cell

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.BaseArcherCell
import com.calverex.smart.privacy.setting.plug.PrivacySettingBean
import com.calverex.smart.privacy.setting.plug.PrivacySettingViewHolder

/**
 * Android 14
 */
@ArcherCell
class FullScreenIntentCell :
    BaseArcherCell<PrivacySettingViewHolder>() {

    override suspend fun isAvailable(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    override fun onResume() {
        super.onResume()
        adapter.refreshCell(this)
    }

    override fun bindViewHolder(viewHolder: PrivacySettingViewHolder) {
        val notificationManager =
            MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The version guard is needed because canUseFullScreenIntent() exists only from API 34;
        // below that the row reports true.
        val enabled: Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                notificationManager.canUseFullScreenIntent()
            } else {
                // 安卓 14 以下默认为通过通知权限
                true
            }

        val context = viewHolder.itemView.context
        val data = PrivacySettingBean(
            context.getString(R.string.A),
            context.getString(R.string.z),
            enabled
        )

        data.isShowDivider = true

        viewHolder.bindData(data)
        viewHolder.itemView.setOnClickListener { v -> openFullScreenIntentSettings(context, v) }
    }

    private fun openFullScreenIntentSettings(context: Context, view: View) {
        try {
            val intent = Intent().apply {
                // The system action for managing full-screen intent access. The package URI built
                // from this app's package name points the page at this app.
                action = "android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT"
                data = Uri.fromParts("package", context.packageName, null)
            }
            // If starting the activity throws, for example because no activity handles the action,
            // the error is logged and the tap has no other effect.
            context.startActivity(intent)
        } catch (e: Exception) {
            L.e("FullScreenIntentCell", "FullScreenIntentCell click error:" + e.message)
        }
    }

    /**
     * Inflates R.layout.k with attachToRoot false, so the list adds the row itself;
     * NotificationSettingCell uses the same layout.
     */
    override fun createViewHolder(parent: ViewGroup): PrivacySettingViewHolder {
        return PrivacySettingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.k, parent, false)
        )
    }

}
