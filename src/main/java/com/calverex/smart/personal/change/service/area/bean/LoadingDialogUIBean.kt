/*
 * Loading dialog state: a mutable process value and two server strings.
 */
package com.calverex.smart.personal.change.service.area.bean

class LoadingDialogUIBean(
    var process: Int,
    val sever1: String,
    val sever2: String
) {
}
