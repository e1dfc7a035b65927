package com.calverex.smart.home.adv.api.datasource

import android.app.Activity
import com.calverex.smart.home.adv.api.bean.CardInfoBean

/**
 * A mini-program card's data source: it opens the card's entrance (a link, a panel, a mini app)
 * when the card is tapped.
 */
interface IMINIProgramDataSource {
    fun route(context: Activity, cardinfo: CardInfoBean)
}
