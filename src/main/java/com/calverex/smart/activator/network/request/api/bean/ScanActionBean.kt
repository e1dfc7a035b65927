/*
 * Carries a parsed scan result as an action name plus untyped data, the bean that parseQrcode
 * returns.
 */
package com.calverex.smart.activator.network.request.api.bean

import java.io.Serializable

class ScanActionBean : Serializable {
    /**
     * Typed Any, so callers must check its runtime type before they use it.
     */
    var actionData: Any? = null
    var actionName: String? = null
    override fun toString(): String {
        return "ScanActionBean(actionData=$actionData, actionName=$actionName)"
    }


}
