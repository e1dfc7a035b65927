/*
 * Keeps a mutable freeze end time and description in one shared object, and reset puts both back
 * to their starting values.
 */
package com.calverex.smart.personal.account.security.plug.manager

internal object MultiTerminalDataManager {

    /**
     * 冻结结束时间
     */
    var timestamp:Long = 0L

    /**
     * 冻结说明信息
     */
    var terminalInfo = ""

    fun reset(){
        timestamp = 0L
        terminalInfo = ""
    }
}
