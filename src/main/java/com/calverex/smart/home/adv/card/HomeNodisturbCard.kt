/*
 * Defines the small no-disturb card: style priority 1, a NoDisturbController, and the
 * MessageDisturbDataSource from getInstance() bound to the lifecycle owner passed in.
 */
package com.calverex.smart.home.adv.card

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.data.MessageDisturbDataSource

class HomeNodisturbCard(private val lifecycleOwner: LifecycleOwner) :
    BaseUiCard(13, 1) {

    override fun createCardStyleSource(): ICardStyle? {
        return HomeNoDisturbCardStyle(
            getCardType(),
            getStyles(),
            1
        )
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        // Receives the same literal 13 as the BaseUiCard constructor, so the two values must be
        // changed together.
        return NoDisturbController(
            13,
            controller,
            editMode
        )
    }

    override fun createDataSource(): ICardDataSource {
        val source = MessageDisturbDataSource.getInstance()
        // The owner is assigned on every call. If getInstance() returns one shared object, the
        // owner it keeps comes from whichever no-disturb card called last.
        source.lifecycleOwner = lifecycleOwner
        return source
    }
}
