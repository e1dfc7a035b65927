/*
 * Holds a nullable list of UI components, kept from shrinking by @Keep.
 */
package com.calverex.smart.common_card_api.mall.bean

import androidx.annotation.Keep

@Keep
class UIComponentWrapper {
    var uiComponentList: List<UIComponent>? = null
}
