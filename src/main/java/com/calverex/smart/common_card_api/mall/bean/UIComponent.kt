/*
 * Pairs a component id with its key; @Keep stops shrinkers renaming it.
 */
package com.calverex.smart.common_card_api.mall.bean

import androidx.annotation.Keep

@Keep
class UIComponent {
    var componentId: String? = null
    var componentKey: String? = null
}
