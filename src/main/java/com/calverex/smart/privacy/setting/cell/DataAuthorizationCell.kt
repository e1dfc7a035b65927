/*
 * Shows a switch for data-authorization consent and keeps it in step with the privacy
 * authorization service. onCreate looks the service up and asks it to check the status, refreshing
 * the cell when the answer comes back. bindViewHolder then reads the service's stored state. A
 * user toggle goes through updateAuthorization, and only a successful update reaches
 * handleAuthorizationResult. That method rebinds the cell and posts RefreshMarketingPushEventModel
 * so the marketing-push cell rebinds too. Switching data authorization off also sends a second
 * request to switch marketing push off when it is on.
 */
package com.calverex.smart.privacy.setting.cell

import android.content.Context
import com.calverex.smart.R
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService
import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback
import com.calverex.smart.privacy.auth.api.IStatusChangeCallback
import com.calverex.smart.privacy.setting.cell.base.SwitchPanelCell
import com.calverex.smart.privacy.setting.config.PrivacyConfig
import com.calverex.smart.privacy.setting.event.RefreshMarketingPushEventModel
import com.calverex.smart.privacy.setting.widget.list.SwitchPanelBean
import com.calverex.smart.privacy.setting.widget.list.SwitchPanelViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean
import java.util.HashMap

@ArcherCell
class DataAuthorizationCell :
    SwitchPanelCell() {

    /**
     * Set in onCreate and null when no service is registered. Every call on it uses ?., so without
     * a service the switch binds unchecked and updates do nothing.
     */
    private var authorizationService: AbsPrivacyAuthorizationService? = null

    /**
     * Runs only after the service accepts an update. For DATA_AUTHORIZATION it rebinds this cell,
     * then either starts the marketing-push switch-off or posts the refresh event. For
     * MARKETING_PUSH, which comes from that switch-off, it only posts the refresh event.
     */
    private fun handleAuthorizationResult(context: Context, type: AuthorizationType?, isOpen: Boolean) {
        if (AuthorizationType.DATA_AUTHORIZATION == type) {
            adapter.refreshCell(this@DataAuthorizationCell)

            if (!isOpen) {
                // 关闭时 营销推送也要失效
                if (authorizationService?.isMarketingPushEnabled() == true) {
                    // Goes back through updateAuthorization. Its success returns here with
                    // MARKETING_PUSH, so the refresh event is posted once the second update has
                    // landed, not now.
                    updateAuthorization(context, AuthorizationType.MARKETING_PUSH, false)
                } else {
                    ThingSdk.getEventBus().post(RefreshMarketingPushEventModel())
                }

            } else {
                ThingSdk.getEventBus().post(RefreshMarketingPushEventModel())
            }
        } else if (AuthorizationType.MARKETING_PUSH == type) {
            ThingSdk.getEventBus().post(RefreshMarketingPushEventModel())
        }
    }

    private fun updateAuthorization(
        context: Context,
        type: AuthorizationType,
        isOpen: Boolean
    ) {
        // A one-entry map, so each request changes exactly one authorization type.
        val privacyStatusMap = HashMap<AuthorizationType, Boolean>(1)
        privacyStatusMap[type] = isOpen

        authorizationService?.updatePrivacyAuthorizationStatus2(
            privacyStatusMap,
            object :
                IStatusChangeCallback {
                override fun onError(code: String?, error: String?) {
                    NetworkErrorHandler.showErrorTip(
                        context,
                        code,
                        error
                    )
                    // Rebinding reads isDataAuthorized() again, so after a failure the switch
                    // shows the service's value rather than the user's tap.
                    adapter.refreshCell(this@DataAuthorizationCell)
                }

                override fun onSuccess() {
                    handleAuthorizationResult(context, type, isOpen)
                }
            })
    }


    override suspend fun isAvailable(): Boolean {
        // Hidden whenever the login plug is enabled or privacy settings are disabled; both flags
        // must allow it.
        return !PrivacyConfig.isLoginPlugEnabled() && PrivacyConfig.isPrivacySettingsEnabled()
    }

    override fun onCreate(context: Context?) {
        authorizationService = MicroContext.getService(AbsPrivacyAuthorizationService::class.java.name) as AbsPrivacyAuthorizationService?

        if (authorizationService != null) {
            // The check reports back through a callback. Both outcomes refresh the cell, so the
            // switch is rebound with whatever state the service holds afterwards.
            authorizationService?.checkAuthorizationStatus(object : IAuthorizationStatusCallback {
                override fun onResult(
                    hasAuthorization: Boolean,
                    authorizationBean: PrivacyAuthorizationBean?
                ) {
                    adapter.refreshCell(this@DataAuthorizationCell)
                }

                override fun onError(code: String?, error: String?) {
                    adapter.refreshCell(this@DataAuthorizationCell)
                }
            })
        } else {
            // With no service there is nothing to wait for, so the cell refreshes at once and
            // binds unchecked.
            adapter.refreshCell(this)
        }
    }

    override fun bindViewHolder(viewHolder: SwitchPanelViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.bindData(SwitchPanelBean().apply {
            title = context.getString(R.string.m)
            subtitle = context.getString(R.string.l)
            isChecked = authorizationService?.isDataAuthorized() == true
        })
        // A callback whose value already equals the service state returns early, so only a real
        // change sends a request. For example, service true with isChecked true does nothing.
        viewHolder.setSwitchListener { buttonView, isChecked ->
            if (authorizationService?.isDataAuthorized() == isChecked) return@setSwitchListener
            updateAuthorization(context, AuthorizationType.DATA_AUTHORIZATION, isChecked)
        }
    }

}
