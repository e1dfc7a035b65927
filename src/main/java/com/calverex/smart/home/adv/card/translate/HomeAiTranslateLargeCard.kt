/*
 * Registers the large translate card under type 18. It supplies AiTranslateViewController for the
 * view, an AiTranslateDataSource tied to the given fragment for data, and an AiBudsCardStyle built
 * from the card's type and styles.
 */
package com.calverex.smart.home.adv.card.translate

import androidx.fragment.app.Fragment
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.card.buds.l.AiBudsCardStyle
import com.calverex.smart.home.adv.data.AiTranslateDataSource

class HomeAiTranslateLargeCard(private val fragment:Fragment): BaseUiCard(
	18,
	3
) {
	
	override fun createController(
		controller: ICardActionController,
		editMode: Boolean
	): BaseViewController = AiTranslateViewController(controller, editMode)
	
	/**
	 * A new data source is made on each call, and each one holds the same fragment.
	 */
	override fun createDataSource(): ICardDataSource = AiTranslateDataSource(fragment)
	
	override fun createCardStyleSource(): ICardStyle =
		AiBudsCardStyle(
			cardType,
			styles,
			1
		)
}
