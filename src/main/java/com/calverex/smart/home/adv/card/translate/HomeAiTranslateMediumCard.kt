/*
 * Registers the medium counterpart of the large translate card, with the same type 18 and the same
 * AiTranslateDataSource. It uses AiTranslateMediumViewController for the view and passes different
 * numbers to BaseUiCard and AiBudsCardStyle.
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

class HomeAiTranslateMediumCard(private val fragment:Fragment): BaseUiCard(
	18,
	2
) {
	/**
	 * Each call builds a new controller from the given action controller and edit flag.
	 */
	override fun createController(
		controller: ICardActionController,
		editMode: Boolean
	): BaseViewController = AiTranslateMediumViewController(controller, editMode)
	
	override fun createDataSource(): ICardDataSource = AiTranslateDataSource(fragment)
	
	override fun createCardStyleSource(): ICardStyle =
		AiBudsCardStyle(
			cardType,
			styles,
			2
		)
}
