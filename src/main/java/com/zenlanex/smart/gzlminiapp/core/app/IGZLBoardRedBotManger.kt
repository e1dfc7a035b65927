package com.zenlanex.smart.gzlminiapp.core.app

/**
 * The red dots that a mini app's more-menu board shows on its items, per page (GZLBoardRedBotManager).
 */
interface IGZLBoardRedBotManger {
    fun getRedBotTotal(pagePath: String): Int

    fun showRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean)

    fun getRedBotCount(itemKey: String, pagePath: String): Int

    fun hideRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean)
}
