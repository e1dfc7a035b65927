/*
 * Declares the medium AI recommendation card and builds its parts. It builds its style source, its
 * data source, which uses the stored context, and its view controller, which uses the stored
 * lifecycle owner. The host calls these factory methods; the card itself only holds what they
 * need.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.m

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.aiassistant.homecard.server.l.AiAssistantCardStyle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class AIRecommendMediumCard : BaseUiCard {
    /**
     * Holds the data source from the latest createDataSource call and is replaced on each call.
     */
    private var dataSource: AIMediumCardDataSource? = null
    private val context: Context
    private val lifecycleOwner: LifecycleOwner

    /**
     * The card type 15 is the same value the controller passes to BaseViewController.
     */
    constructor(context: Context, lifecycleOwner: LifecycleOwner) : super(15, 2) {
        this.context = context
        this.lifecycleOwner = lifecycleOwner
    }

    override fun createCardStyleSource(): ICardStyle? {
        // Card type and styles come from the base class; the third argument is passed through
        // unchanged.
        return AiAssistantCardStyle(getCardType(), getStyles(), 1)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController? {
        L.i("AI_LOG", "AIRecommendMediumCard createController before")

        return AIRecommendMediumCardController(controller, editMode, lifecycleOwner)
    }

    public override fun createDataSource(): ICardDataSource? {
        dataSource = AIMediumCardDataSource(context)
        return dataSource
    }
}
