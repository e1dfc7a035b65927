/*
 * Wraps the privacy shielding card for the home card framework: it supplies a style, a data source
 * and a controller. It also tracks the latest controller so that at most one stays registered on
 * the owner's lifecycle.
 */
package com.calverex.smart.camera

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.card.LargeDeviceCardStyle

class PrivacyShieldingCard(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : BaseUiCard(12, 3) {

    private var privacyShieldingCardController: PrivacyShieldingCardController? = null

    override fun createCardStyleSource(): ICardStyle? {
        return LargeDeviceCardStyle(12, 3)
    }

    /**
     * A new controller is made on each call; the previous one is detached from the lifecycle and
     * replaced.
     */
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean,
    ): BaseViewController {
        val cardController = PrivacyShieldingCardController(
            controller,
            editMode,
            lifecycleOwner = lifecycleOwner,
        )

        // The new controller has already added itself as an observer in its init block, so
        // removing the previous one leaves only the newest attached.
        privacyShieldingCardController?.let { lifecycleOwner.lifecycle.removeObserver(it) }
        privacyShieldingCardController = cardController
        return cardController

    }

    override fun createDataSource(): ICardDataSource? {
        return PrivacyShieldingCardDataSource(context)
    }

    /**
     * Called by the observer in CameraCardApp on destroy, before the card is removed. A second
     * call does nothing because the field is already null.
     */
    fun release() {
        privacyShieldingCardController?.let { lifecycleOwner.lifecycle.removeObserver(it) }
        privacyShieldingCardController = null
    }

}
