/*
 * Maps the integer keys 1 to 16 to trade list name string resources, and gives callers the keys as
 * an array, the resource ids as a list, and a lookup that falls back to a default for unknown
 * keys.
 */
package com.calverex.security.vas.base.config

import androidx.annotation.StringRes
import com.calverex.security.vas.R

object TradeListNameConfig {
    private val stringResByKey:Map<Int, Int> = mapOf(
        1 to R.string.trade_list_name_1,
        2 to R.string.trade_list_name_2,
        3 to R.string.trade_list_name_3,
        4 to R.string.trade_list_name_4,
        5 to R.string.trade_list_name_5,
        6 to R.string.trade_list_name_6,
        7 to R.string.trade_list_name_7,
        8 to R.string.trade_list_name_8,
        9 to R.string.trade_list_name_9,
        10 to R.string.trade_list_name_10,
        11 to R.string.trade_list_name_11,
        12 to R.string.trade_list_name_12,
        13 to R.string.trade_list_name_13,
        14 to R.string.trade_list_name_14,
        15 to R.string.trade_list_name_15,
        16 to R.string.trade_list_name_16,
    )
    /**
     * mapOf keeps insertion order, so keys and values line up by position: index 0 of each is key
     * 1 and its resource.
     */
    private val keys = stringResByKey.keys.toTypedArray()
    private val values = stringResByKey.values.toList()

    fun getKeys() = keys

    @StringRes
    fun getStringRes(key:Int, @StringRes default: Int = defaultStringRes): Int {
        // Unknown keys such as 0 or 17 return default, which is the resource for key 16 unless the
        // caller passes another.
        return stringResByKey[key] ?: default
    }

    @StringRes
    private val defaultStringRes = R.string.trade_list_name_16

    fun getValues() = values

}
