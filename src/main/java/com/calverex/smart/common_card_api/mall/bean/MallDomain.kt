/*
 * Mutable holder for one mall domain entry, with fields that default to empty.
 */
package com.calverex.smart.common_card_api.mall.bean

class MallDomain {
    var appDomain: String? = ""
    var appPort: String? = ""
    var uri: String? = ""
    var key: String? = ""
}
