package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.ui.AbsHomeUIItemFilter
import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter

/**
 * The device list's default item filter: it shows every item unless the filter chained to it
 * hides it. A filter chained later takes the place of the earlier one.
 */
class HomeUIItemFilterImpl : AbsHomeUIItemFilter() {

    @Volatile
    private var chain: IHomeUIItemFilter? = null

    override fun chainFilter(chain: IHomeUIItemFilter) {
        this.chain = if (chain === this) null else chain
    }

    override fun filter(id: String): Boolean = chain?.filter(id) ?: true
}
