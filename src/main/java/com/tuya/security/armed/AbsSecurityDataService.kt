/*
 * Abstract service holding one ISecurityArmedDataCallback that callers set and later read back,
 * possibly as null.
 */
package com.tuya.security.armed

import com.tuya.security.armed.callback.ISecurityArmedDataCallback
import com.calverex.smart.api.service.MicroService

abstract class AbsSecurityDataService : MicroService() {

    abstract fun getDataCallback(): ISecurityArmedDataCallback?
    abstract fun setDataCallback(callback: ISecurityArmedDataCallback)

}
