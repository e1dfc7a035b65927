/*
 * Serializable carrier of page-opening parameters; the info getter never returns null and gives a
 * new empty list while the field is unset, and Info declares no members.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 封装了开发者主页面入参
 */
@Keep
class PageInfo : Serializable {
    /**
     * 二级页面详情信息.
     */
    var info: List<Info>? = null
        get() = field ?: arrayListOf()

    /**
     * 二级页面打开时 - tab默认的选中项.
     */
    var tabSelectedIndex = 0

    /**
     * 打开的这个二级页面，是否是从第一个页面进去的.
     */
    var isFirstIn: Boolean? = false

    /**
     * 小程序的 appId
     */
    var appId: String? = null

    class Info : Serializable
}
