/*
 * A home card that wires the AI assistant style, controller and data source into BaseUiCard and
 * follows the given lifecycle. It registers itself as an observer on construction. When the
 * lifecycle is destroyed it destroys the data source and removes it as an observer, so
 * createDataSource must have run first.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.l

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle

class AIRecommendCard(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(15, 3), DefaultLifecycleObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Accessing this before createDataSource assigns it throws
     * UninitializedPropertyAccessException, as in onDestroy.
     */
    private lateinit var dataSource: AICardDataSource

    override fun createCardStyleSource(): ICardStyle? {
        return AiAssistantCardStyle(cardType, styles, 2)
    }

    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController? {
        L.i("AI_LOG","AIRecommendCard createController before")
        // The controller gets the same lifecycleOwner the card observes.
        return AIRecommendCardController(controller, editMode, lifecycleOwner)
    }

    override fun createDataSource(): ICardDataSource? {
        dataSource = AICardDataSource(context)
        return dataSource
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Uses the constructor's lifecycleOwner; it is the only lifecycle this card registers
        // with, so it matches owner.
        dataSource.onDestroy(lifecycleOwner)
        lifecycleOwner.lifecycle.removeObserver(dataSource)
    }
}
