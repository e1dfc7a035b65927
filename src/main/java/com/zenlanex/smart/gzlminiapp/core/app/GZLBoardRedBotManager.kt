package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 各个业务想要为BoardItem添加红点通知时，使用
 */
internal class GZLBoardRedBotManager private constructor(private val miniApp: MiniApp) :
    IGZLBoardRedBotManger {

    companion object {
        fun create(miniApp: MiniApp): IGZLBoardRedBotManger {
            return GZLBoardRedBotManager(miniApp)
        }
    }

    /**
     * Key under which red bots shown without onlyCurrent are stored; it acts as the fallback for
     * every page.
     */
    private val allPageName = "ALL"

    /**
     * key: page name, value:red bot info
     */
    private val redBotMap: MutableMap<String, GZLBoardRedBotInfoBean> by lazy {
        mutableMapOf()
    }

    override fun getRedBotTotal(pagePath: String): Int {
        val tabList = GZLMiniAppUtil.queryTabBoardItems(miniApp, pagePath) ?: emptyList()
        val appList = GZLMiniAppUtil.queryAppBoardItems(miniApp, pagePath) ?: emptyList()
        val datas = arrayListOf<CustomBoardItem>()
        datas.addAll(tabList)
        datas.addAll(appList)
        val keys = datas.map { it.key }
        // A page-specific entry shadows the shared "ALL" entry entirely, so keys counted under
        // "ALL" are ignored once the page has its own entry.
        val botInfo = redBotMap[pagePath] ?: redBotMap[allPageName]
        return botInfo?.countRedBots(keys) ?: 0
    }

    /**
     * onlyCurrent: 是否只要在当前页面的红点才进行响应，否则任何页面有该按钮都需要进行红点展示
     */
    override fun showRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean) {
        // The bean is read from the same entry it is stored under, so counts already stored
        // under "ALL" are kept when onlyCurrent is false.
        val botInfo = redBotMap[if (onlyCurrent) pagePath else allPageName] ?: GZLBoardRedBotInfoBean();
        botInfo.increaseRedBot(itemKey)
        redBotMap[if (onlyCurrent) pagePath else allPageName] = botInfo
    }

    override fun getRedBotCount(itemKey: String, pagePath: String): Int {
        val tabList = GZLMiniAppUtil.queryTabBoardItems(miniApp, pagePath) ?: emptyList()
        val appList = GZLMiniAppUtil.queryAppBoardItems(miniApp, pagePath) ?: emptyList()
        val datas = arrayListOf<CustomBoardItem>()
        datas.addAll(tabList)
        datas.addAll(appList)
        // Items not present on the page's tab or app boards always report 0, whatever the map
        // holds.
        val find = datas.find { it.key == itemKey }
        return if (find == null) {
            0
        } else {
            // The page entry wins when it returns non-null, and only a null falls back to "ALL"; a
            // zero count from the page does not.
            redBotMap[pagePath]?.getRedBotCount(find.key)
                ?: redBotMap[allPageName]?.getRedBotCount(find.key)
                ?: 0
        }
    }

    /**
     * onlyCurrent: 是否只要在当前页面的红点才进行响应，否则任何页面有该按钮都需要进行红点展示
     */
    override fun hideRedBot(itemKey: String, pagePath: String, onlyCurrent: Boolean) {
        // As in showRedBot, the bean is read from and stored under the same entry, so other
        // "ALL" counts are kept when onlyCurrent is false.
        val botInfo = redBotMap[if (onlyCurrent) pagePath else allPageName] ?: GZLBoardRedBotInfoBean();
        botInfo.clearItem(itemKey)
        redBotMap[if (onlyCurrent) pagePath else allPageName] = botInfo
    }


}
