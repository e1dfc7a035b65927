/*
 * Keeps a single data callback in memory: each set replaces the previous one, and get returns null
 * until the first set.
 */
package com.tuya.security.armed

import com.tuya.security.armed.callback.ISecurityArmedDataCallback

class AbsSecurityDataServiceImpl : AbsSecurityDataService() {

    private var dataCallback: ISecurityArmedDataCallback? = null

    override fun getDataCallback(): ISecurityArmedDataCallback? {
        return dataCallback
    }

    override fun setDataCallback(callback: ISecurityArmedDataCallback) {
        this.dataCallback = callback
    }

}
