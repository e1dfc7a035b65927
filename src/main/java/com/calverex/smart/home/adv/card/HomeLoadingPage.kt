/*
 * Defines the loading placeholder card with card type 97 and style 99. Its controller is built
 * with the same type 97, and the card returns null for its data source.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

/**
 * 加载页面
 */
class HomeLoadingPage : BaseUiCard(
    cardType = 97, styles = 99
) {
    override fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController {
        return HomeLoadingPageController(
            97,
            controller,
            editMode
        )
    }

    override fun createDataSource(): ICardDataSource? {
        return null;
    }
}
