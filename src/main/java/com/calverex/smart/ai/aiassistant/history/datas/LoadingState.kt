/*
 * Three loading phases held by HistoryChatLoadingItemData, with IDLE as its default.
 */
package com.calverex.smart.ai.aiassistant.history.datas

enum class LoadingState {
    IDLE, LOADING, NO_MORE
}
