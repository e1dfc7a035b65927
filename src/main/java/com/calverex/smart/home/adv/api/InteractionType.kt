/*
 * Interaction kinds for device-card clicks; clickSaveEventData sends the chosen constant's type
 * string as interaction_type.
 */
package com.calverex.smart.home.adv.api

enum class InteractionType(val type: String) {
    /**
     * 打开RN页面
     */
    OPEN_RN_PAGE("open_rnpage"),

    /**
     * 点击开关
     */
    CLICK_SWITCH("clickSwitch"),

    /**
     * 展开快捷dp
     */
    SHOW_QUICK_DP("showQuickDp"),

    /**
     * 点击快捷dp
     */
    CLICK_QUICK_DP("clickQuickDp"),

    /**
     * 点击首页“为你推荐”场景卡片
     */
    CLICK_SCENE_RECOMMEND("click_scene_recommend");
}
