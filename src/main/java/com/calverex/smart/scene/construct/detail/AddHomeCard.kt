package com.calverex.smart.scene.construct.detail

import com.calverex.smart.home.adv.api.bean.CardAddInfo
import com.calverex.smart.scene.business.util.RelationUtil

/**
 * Adds a home card to the current home.
 * Does nothing when the card name is empty; otherwise calls absHomeCardService.
 *
 * @param cardName Card name to add.
 *
 * @return None.
 */
internal fun NormalSceneDetailViewModel.runAddHomeCard(
    cardName: String
) {
    // An empty name skips the call, and a null service skips it silently as well.
    if (cardName.isNotEmpty()) {
        absHomeCardService?.addHomeCard(
            RelationUtil.getHomeId().toString(),
            mutableListOf(CardAddInfo(4, 1, cardName)),
            AddHomeCardListener()
        )
    }
}
