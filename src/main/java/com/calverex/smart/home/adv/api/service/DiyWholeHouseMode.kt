/*
 * Lists the DIY whole-house modes as a sealed set of singleton objects, so callers compare by
 * identity or use an exhaustive when. Going by the comments, CAN_CLOSE and NO_CLOSE say whether
 * the mode may be changed, and NO_PRO and HAS_PRO say whether it is upgraded.
 */
package com.calverex.smart.home.adv.api.service

sealed class DiyWholeHouseMode {

    /**
     * 不支持楼层
     */
    object NO_SUPPORT : DiyWholeHouseMode()

    /**
     * 升级部分功能
     */
    object CAN_CLOSE_NO_PRO : DiyWholeHouseMode()

    /**
     * 可变更，未升级，可付费升级
     */
    object CAN_CLOSE_NO_PRO_CAN_PAY : DiyWholeHouseMode()

    /**
     * 已升级部分功能，可变更升级
     */
    object CAN_CLOSE_HAS_PRO : DiyWholeHouseMode()

    /**
     * 不可变更，未升级
     */
    object NO_CLOSE_NO_PRO : DiyWholeHouseMode()

    /**
     * 不可变更，已升级
     */
    object NO_CLOSE_HAS_PRO : DiyWholeHouseMode()

}
