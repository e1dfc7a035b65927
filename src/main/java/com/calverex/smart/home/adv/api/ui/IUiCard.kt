/*
 * Declares a pluggable home card and the integer codes for card types and styles. A view type
 * packs both codes as type * 100 + style, and getCardType and getCardStyleByType take it apart
 * again; this works only while the style stays between 0 and 99, which holds for every STYLE_
 * constant here. For example, DEVICE with STYLE_LARGE gives 7 * 100 + 3 = 703, and 703 / 100 = 7,
 * 703 % 100 = 3. Each IUiCard reports its type and styles and creates its own data source,
 * controller and style source, each of which may be null.
 */
package com.calverex.smart.home.adv.api.ui

import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * A home card's view type joins its card type and its style (style below 100): type * 100 + style.
 */
fun getViewTypeByStyle(type: Int, style: Int): Int = type * 100 + style

/** The card type of a view type made by getViewTypeByStyle. */
fun getCardType(viewType: Int): Int = viewType / 100

/** The style of a view type made by getViewTypeByStyle. */
fun getCardStyleByType(viewType: Int): Int = viewType % 100

@JvmName("cardStyleOfViewType")
fun Int.getCardStyleByType(): Int = getCardStyleByType(this)

interface IUiCard {

    fun getCardType(): Int

    fun getStyles(): Int

    fun createDataSource(): ICardDataSource?

    fun createController(
        controller: ICardActionController,
        editMode: Boolean
    ): BaseViewController?

    fun createCardStyleSource(): ICardStyle?

    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CardType

    // Both CardType and Style have SOURCE retention, so they are dropped from compiled classes and
    // nothing checks the values at runtime.
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style

    // Type and style codes share this object and overlap in value: STYLE_SMALL and WEATHER are
    // both 1, and nothing stops one being passed as the other.
    companion object {

        /**
         * Only the fifteen codes listed map to a name. Any other code, including HEAD, ACTIVATION,
         * AI_ASSISTANT and GHA_SPACE, yields "unknown".
         */
        fun getNameByType(type: Int): String {
            return when (type) {
                DEVICES_ENTRY -> "devices_entry"
                ROOMS_ENTRY -> "rooms_entry"
                WEATHER -> "weather"
                SCENE -> "scene"
                MINI_PROGRAM -> "mini_program"
                DEVICE -> "device"
                GROUP -> "group"
                ROOM -> "room"
                DP_DASHBOARD -> "dp_dashboard"
                PRIVACY_SHIELDING -> "privacy_shielding"
                LOADING -> "loading"
                ERROR -> "error"
                EMPTY -> "empty"
                FOOTER -> "footer"
                MESSAGE -> "message"
                else -> "unknown"
            }
        }

        /**
         * 添加卡片
         **/
        /**
         * 设备入口
         */
        const val DEVICES_ENTRY = 2

        /**
         * 房间入口
         */
        const val ROOMS_ENTRY = 3

        /**
         * 天气
         */
        const val WEATHER = 1

        /**
         * 场景
         */
        const val SCENE = 4

        /**
         * 微信小程序
         */
        const val MINI_PROGRAM = 5

        /**
         * 设备
         */
        const val DEVICE = 7

        /**
         * 群组
         */
        const val GROUP = 8

        /**
         * 房间  Whole House
         */
        const val ROOM = 6

        /**
         * 功能仪表盘
         */
        const val DP_DASHBOARD = 9

        /**
         * 隐私屏蔽
         */
        const val PRIVACY_SHIELDING = 12

        /**
         * AI三宝——勿扰模式
         */
        const val MESSAGE_DISTURB = 13

        /**
         * AI三宝
         */
        const val AI_THIRD_BUDS = 14

        /**
         * AI助手
         */
        const val AI_ASSISTANT = 15

        /**
         * 家庭日程
         */
        const val FAMILY_SCHEDULE = 16

        /**
         * AI卡路里
         */
        const val AI_CALORIES = 17

        /**
         * AI翻译
         */
        const val AI_TRANSLATE = 18

        /**
         * AI播客
         */
        const val AI_PODCAST = 19

        /**
         * 激活提示
         */
        const val ACTIVATION = 94

        /**
         * Codes from 92 up sit apart from the 1 to 19 range. Codes of 100 and more still pack
         * correctly, because only the style must stay below 100: MESSAGE with STYLE_SMALL gives
         * 101 * 100 + 1 = 10101, and 10101 / 100 = 101.
         */
        const val PID_BANNER = 92
        /**
         * 广告banner
         */
        const val ADVERTISE_BANNER = 95

        /**
         * 首页头部
         */
        const val HEAD = 96

        /**
         * 加载中
         */
        const val LOADING = 97

        /**
         * 错误状态
         */
        const val ERROR = 98

        /**
         * 空状态
         */
        const val EMPTY = 99

        /**
         * 页脚
         */
        const val FOOTER = 100

        /**
         * 消息
         */
        const val MESSAGE = 101

        const val EMPTY_SPACE = 102

        const val GHA_SPACE = 103

        /**
         * 小卡片---1*1
         */
        const val STYLE_SMALL = 1

        /**
         * 中卡片---2*1
         */
        const val STYLE_MEDIUM = 2

        /**
         * 大卡片---2*2
         */
        const val STYLE_LARGE = 3

        /**
         * 超大浮层---4*4
         */
        const val STYLE_SUPER = 4

        /**
         * 自适应卡片
         * 1. 一排卡片数目较多，卡片很小
         * 2. 一排卡片数目较少，卡片很大
         */
        const val STYLE_ADAPT = 5

        /**
         * AI玩具中卡片---3*1
         */
        const val STYLE_AI_TOY_MEDIUM = 6

        /**
         * AI玩具大卡片---3*2
         */
        const val STYLE_AI_TOY_LARGE = 7

        /**
         * 健康卡片--1*2
         */
        const val STYLE_FIT = 8

        /**
         * AI四宫卡片--1*2
         */
        const val STYLE_AI_THIRD_BUDS_LARGE = 9

        /**
         * 虚拟卡片
         */
        const val STYLE_LOCAL = 99

    }

}
