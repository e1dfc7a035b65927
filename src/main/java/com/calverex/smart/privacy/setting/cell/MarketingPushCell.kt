/*
 * Shows a switch for marketing-push consent that can be used only while data authorization is
 * granted. Like DataAuthorizationCell, it looks up the privacy authorization service in onCreate,
 * asks for a status check, refreshes on either outcome and binds from the service's stored values.
 * It registers on the event bus in onCreate and unregisters in onDestroy. In between, each
 * RefreshMarketingPushEventModel, such as those posted by DataAuthorizationCell, makes it rebind.
 * When data authorization is off, the switch is disabled and the row is shown at half opacity.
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
import com.calverex.smart.privacy.setting.event.IRefreshMarketingPushEvent
import com.calverex.smart.privacy.setting.event.RefreshMarketingPushEventModel
import com.calverex.smart.privacy.setting.widget.list.SwitchPanelBean
import com.calverex.smart.privacy.setting.widget.list.SwitchPanelViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean
import java.util.HashMap

@ArcherCell
class MarketingPushCell : SwitchPanelCell(), IRefreshMarketingPushEvent {

    /**
     * Null when no service is registered. All calls use ?., so the switch then binds unchecked, is
     * disabled and dimmed, and updates send nothing.
     */
    private var authorizationService: AbsPrivacyAuthorizationService? = null

    /**
     * Rebinds the cell so the switch and dimming reflect the latest data-authorization and
     * marketing-push state.
     */
    override fun onEventMainThread(event: RefreshMarketingPushEventModel) {
        adapter.refreshCell(this)
    }

    override suspend fun isAvailable(): Boolean {
        return !PrivacyConfig.isLoginPlugEnabled() && PrivacyConfig.isPrivacySettingsEnabled()
    }

    override fun onCreate(context: Context?) {
        // Registration must happen before the status check so events posted from this point on
        // reach onEventMainThread; onDestroy undoes it.
        ThingSdk.getEventBus().register(this)
        authorizationService = MicroContext.getService(AbsPrivacyAuthorizationService::class.java.name) as AbsPrivacyAuthorizationService?

        if (authorizationService != null) {
            authorizationService?.checkAuthorizationStatus(object : IAuthorizationStatusCallback {
                override fun onResult(
                    hasAuthorization: Boolean,
                    authorizationBean: PrivacyAuthorizationBean?
                ) {
                    // Both outcomes refresh the cell, so it rebinds with whatever the service
                    // holds after the check.
                    adapter.refreshCell(this@MarketingPushCell)
                }

                override fun onError(code: String?, error: String?) {
                    adapter.refreshCell(this@MarketingPushCell)
                }
            })
        } else {
            // With no service, the cell refreshes at once and binds unchecked and dimmed.
            adapter.refreshCell(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events from reaching a destroyed cell and lets the bus drop its
        // reference.
        ThingSdk.getEventBus().unregister(this)
    }

    override fun bindViewHolder(viewHolder: SwitchPanelViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.bindData(SwitchPanelBean().apply {
            title = context.getString(R.string.p)
            subtitle = context.getString(R.string.o)
            isChecked = authorizationService?.isMarketingPushEnabled()==true
        })
        // A callback whose value already matches the service state returns early, so only a real
        // change sends a request.
        viewHolder.setSwitchListener { buttonView, isChecked ->
            if (authorizationService?.isMarketingPushEnabled() == isChecked) return@setSwitchListener
            updateMarketingPushStatus(context, isChecked)
        }

        // The opacity follows data authorization: granted gives 1.0, while not granted or no
        // service gives 0.5.
        val alpha = if (authorizationService?.isDataAuthorized()==true) {
            1.0f
        } else {0.5f}
        // Disabling the switch while data authorization is off keeps the user from turning
        // marketing push on without it.
        viewHolder.switchView?.isEnabled = authorizationService?.isDataAuthorized()==true
        viewHolder.switchView?.alpha = alpha
        // The same alpha goes on the whole row and each optional sub-view, so the row reads as
        // disabled as a unit.
        viewHolder.itemView.alpha = alpha
        viewHolder.iconView?.alpha = alpha
        viewHolder.descView?.alpha = alpha
        viewHolder.extraView?.alpha = alpha

    }

    private fun updateMarketingPushStatus(
        context: Context,
        isOpen: Boolean
    ) {
        // A one-entry map, so the request changes only MARKETING_PUSH.
        val privacyStatusMap = HashMap<AuthorizationType, Boolean>(1)
        privacyStatusMap[AuthorizationType.MARKETING_PUSH] = isOpen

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
                    // Rebinding reads isMarketingPushEnabled() again, so after a failure the
                    // switch shows the service's value rather than the tap.
                    adapter.refreshCell(this@MarketingPushCell)
                }

                override fun onSuccess() {
                    // A success only rebinds this cell and posts no event, unlike
                    // DataAuthorizationCell's success path.
                    adapter.refreshCell(this@MarketingPushCell)
                }
            })
    }

    companion object {

    }
}
