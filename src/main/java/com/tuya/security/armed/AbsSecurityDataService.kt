package com.tuya.security.armed

import com.tuya.security.armed.callback.ISecurityArmedDataCallback
import unnamed.BaseService

/**
 * Holds one data callback shared between callers of this service.
 */
abstract class AbsSecurityDataService : BaseService() {

    abstract fun getDataCallback(): ISecurityArmedDataCallback?
    abstract fun setDataCallback(callback: ISecurityArmedDataCallback)

}
