/*
 * Names the page transition animations, each tied to a string key; the key can differ from the
 * constant name, as with slideInBottom.
 */
package com.zenlanex.smart.gzlminiapp.core.view

enum class AnimType(val key: String) {

    //中先容器
    openMiniApp("openMiniApp"),

    //    承载容器 push
    navigatorTo("navigatorTo"),

    //    pop from bottom
    halfOpenFromBottom("halfOpenFromBottom"),

    //半全屏模式专用页面动画，从右到左推入
    halfOpenFromRight("halfOpenFromRight"),

    //    容器关闭指定其他页面进行跳转
    reLaunch("reLaunch"),

    //    从底部往上半全屏弹出，模态窗
    slideInBottom("navigateFromBottom"),

    //    改变容器后其他页面入栈
    none("none");

    fun isCustomAnim() = this == slideInBottom

    companion object {
        /**
         * Matches on key, not name, and returns null for a null or unknown key.
         */
        fun findByKey(key: String?): AnimType? = values().find { it.key == key }
    }
}
