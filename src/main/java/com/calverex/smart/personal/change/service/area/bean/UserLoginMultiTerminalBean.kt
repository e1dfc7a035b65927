/*
 * One logged-in terminal: id, OS details, platform, status and login time.
 */
package com.calverex.smart.personal.change.service.area.bean

class UserLoginMultiTerminalBean(
    val terminalId: String,
    val os: String,
    val osSystem: String,
    val platform: String,
    val status: Int,
    val loginTime: Long
) {
}
