/*
 * Declares a deprecated home card. It builds no controller in edit mode and a
 * LocalAIRecommendCardController otherwise, and creates a new LocalAICardDataSource on each
 * createDataSource call; both use the context and lifecycle owner given to the public constructor.
 */
package com.calverex.smart.ai.aiassistant.homecard.local

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

@Deprecated("Deprecated local card")
class LocalAIRecommendCard protected constructor() : BaseUiCard(0, 0) {

    /**
     * Both fields are set only by the public constructor. On a card created through the protected
     * one, createDataSource, or createController outside edit mode, throws
     * UninitializedPropertyAccessException when it reads them.
     */
    private lateinit var context: Context
    private lateinit var lifecycleOwner: LifecycleOwner

    /** The form the home module builds its assistant cards in (the card host's page and owner). */
    constructor(context: Context, lifecycleOwner: LifecycleOwner) : this() {
        this.context = context
        this.lifecycleOwner = lifecycleOwner
    }

    override fun createController(
        controller: ICardActionController, editMode: Boolean
    ): BaseViewController? {
        L.i("AI_LOG", "LocalAIRecommendCard createController before")
        return if (editMode) {
            null
        } else LocalAIRecommendCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource? {
        return LocalAICardDataSource(context, lifecycleOwner)
    }

}
