package com.calverex.smart.personal.core.bean

/**
 * A third-party account of the user, as the cloud answers it for the platforms asked: its platform
 * ("wx" or "line"), whether it is bound, and the bound account's nickname. The account page lists
 * one row each.
 */
class ThirdBindInfo : java.io.Serializable {
    var type: String? = null
    var bind: Boolean = false
    var nickName: String? = null
}
