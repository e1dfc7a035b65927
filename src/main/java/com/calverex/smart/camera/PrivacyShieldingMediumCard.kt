/*
 * Assembles the medium privacy shielding card from BaseUiCard with 12 and 2, a
 * SmallDeviceCardStyle with the same numbers, PrivacyShieldingCardDataSource for its data and
 * PrivacyShieldingCardMediumController for its view. The card holds on to the controller so that
 * detachController can take it off lifecycleOwner.
 */
package com.calverex.smart.camera

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.card.SmallDeviceCardStyle

class PrivacyShieldingMediumCard(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(12, 2) {

    /**
     * Only the latest controller is held, so detachController unregisters just the one built by
     * the most recent createController call.
     */
    private var controller: PrivacyShieldingCardMediumController? = null

    /**
     * 解绑
     */
    fun detachController() {
        controller?.let {
            lifecycleOwner.lifecycle.removeObserver(it)
        }
        // Clearing the field makes a second detachController call do nothing.
        this.controller = null
    }

    override fun createCardStyleSource(): ICardStyle? {
        return SmallDeviceCardStyle(12, 2)
    }

    override fun createController(
        controller: ICardActionController, editMode: Boolean
    ): BaseViewController {
        this.controller = PrivacyShieldingCardMediumController(controller, editMode, lifecycleOwner)
        return this.controller!!
    }

    override fun createDataSource(): ICardDataSource? {
        return PrivacyShieldingCardDataSource(context)
    }
}
