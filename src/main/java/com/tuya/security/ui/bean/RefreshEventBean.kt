/*
 * Pairs an event string with an index starting at 0 and an optional message.
 */
package com.tuya.security.ui.bean

class RefreshEventBean(
    var event:String
) {
    var index = 0
    var message: String? = null
}
