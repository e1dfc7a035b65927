/*
 * Banner contract: separate identity and content comparisons against any object.
 */
package com.calverex.smart.common_card_api

interface IBannerData {
    fun sameContent(newData: Any): Boolean
    fun sameId(newData: Any): Boolean
}
