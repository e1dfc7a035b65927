package com.zenlanex.smart.gzlminiapp.core.app

data class GZLBoardRedBotInfoBean(
    /// Key：MenuId，
    /// Value：Int 当前入口红点数
    private var botMap: MutableMap<String, Int> = mutableMapOf()
) {
    /// 清空红点信息
    fun clearItem(itemKey: String) {
        // Keeps the key with a zero count rather than removing it.
        botMap[itemKey] = 0
    }

    /// 获取红点数
    /// @param[itemKey] 红点信息的Key，通常为菜单的唯恐一id
    /// @return 返回[itemKey]指定的红点数
    fun getRedBotCount(itemKey: String): Int {
        return botMap[itemKey] ?: 0
    }

    /// 获取批量红点总数
    /// - Parameter itemKeys:  itemKeys 菜单唯一id数组
    /// - Returns: 返回这些红点总数
    fun countRedBots(itemKeys: List<String>): Int {
        var count = 0
        // Keys with no entry add nothing; duplicate keys in itemKeys are still counted once.
        val fileterItems = botMap.filter { itemKeys.contains(it.key) }
        fileterItems.forEach { count += it.value }
        return count
    }

    /// 增加单个红点
    /// - Parameter itemKey: 指定的菜单唯一id
    fun increaseRedBot(itemKey: String) {
        var count = botMap[itemKey] ?: 0
        // An unknown key starts from 0, so the first increase gives 1.
        botMap[itemKey] = ++count
    }
}
