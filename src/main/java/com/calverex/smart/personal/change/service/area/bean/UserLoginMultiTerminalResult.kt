/*
 * Wraps the terminal list, which is non-null but may hold null entries.
 */
package com.calverex.smart.personal.change.service.area.bean

class UserLoginMultiTerminalResult(val terminalLoginList: MutableList<UserLoginMultiTerminalBean?>) {
}
