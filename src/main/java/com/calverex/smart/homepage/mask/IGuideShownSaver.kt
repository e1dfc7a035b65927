package com.calverex.smart.homepage.mask

/**
 * 存储某个key的状态值，例如  是否已经显示过。
 */
interface IGuideShownSaver {
    /**
     *
     * @param hasShown  是否已经显示过。
     */
    fun save(key: String, hasShown: Boolean)
}
