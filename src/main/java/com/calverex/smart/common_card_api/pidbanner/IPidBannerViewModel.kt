/*
 * Contract for a banner view model: load data, react to page selection, release.
 */
package com.calverex.smart.common_card_api.pidbanner

interface IPidBannerViewModel {
    fun loadData()
    fun onPageSelected(position: Int)
    fun release()
}
