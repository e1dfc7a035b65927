/*
 * Response flag from checkHotKeyLogon; false until the response sets it.
 */
package com.calverex.smart.login.skt.bean

class CmccSupportBean {

    /**
     * 支持一键登录
     */
    var supportHotKeyLogon: Boolean = false

}
