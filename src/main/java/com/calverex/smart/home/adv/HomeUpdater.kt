/*
 * Single-method callback that receives a complete list of home cards to apply.
 */
package com.calverex.smart.home.adv

import com.calverex.smart.home.adv.api.ui.HomeCardData

interface HomeUpdater {
    fun update(list: List<HomeCardData>)
}
