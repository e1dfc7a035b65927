package com.calverex.smart.splash.bean

/**
 * Whether CMCC One-Click Login is supported
 */
class CmccSupportBean {

    /**
     * Defaults to false until a value is set.
     */
    var supportHotKeyLogon: Boolean = false
}
