/*
 * Holds the smart_mall domain list; @Keep stops code shrinkers renaming or removing it.
 */
package com.calverex.smart.common_card_api.mall.bean

import androidx.annotation.Keep

@Keep
class MallDomainWrapper {
    var smart_mall: List<MallDomain>? = null
}
