/*
 * Serializable page state for a mini-app, holding the app id, the page entries and the selected
 * tab index.
 */
package com.tuya.smart.gzlminiapp.core.view.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class PageInfo : Serializable {
    var appId: String? = null
    var info: List<Info>? = null
        get() {
            return field ?: arrayListOf()
        }
    var isFirstIn: Boolean? = false
    var tabSelectedIndex: Int = 0

    class Info : Serializable {
        var pageId = 0
        var pagePath: String? = null
        var delta: Int? = null
        var tabBarIcon: String? = null
        var tabBarTitle: String? = null
        var title: String? = null
    }
}
