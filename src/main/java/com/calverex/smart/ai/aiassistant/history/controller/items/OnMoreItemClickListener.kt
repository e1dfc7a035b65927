/*
 * Callback for taps on a more row, passing its HistoryChatMoreItemData.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatMoreItemData

interface OnMoreItemClickListener {
    fun onMoreItemClick(itemData: HistoryChatMoreItemData)
}
