/*
 * When the lifecycle owner's onDestroy arrives, empties the card, data source and style maps it
 * was given, after logging the owner's hash code in hex. The maps are passed in by reference, so
 * any code holding the same maps sees them empty afterwards.
 */
package com.calverex.smart.home.adv.service

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.api.ui.IUiCard
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import java.util.concurrent.ConcurrentHashMap

internal class SimpleCardBehavior(
    private val cards: ConcurrentHashMap<String, IUiCard>,
    private val sources: ConcurrentHashMap<String, ICardDataSource>,
    private val cardStyles: ConcurrentHashMap<String, ICardStyle>,
) : SimpleLifecycleWrapper() {

    override fun onDestroy(owner: LifecycleOwner) {
        logHome("SimpleCardBehavior onDestroy " + Integer.toHexString(owner.hashCode()))
        cards.clear()
        sources.clear()
        cardStyles.clear()
    }
}
