/*
 * Implements the device activation service by delegating each call. The three manager getters
 * build a fresh manager object on every call. Cancelling, binding, token fetching and result
 * polling all forward their arguments unchanged to the DeviceActivatorHelper singleton obtained
 * through getInstance.
 */
package com.tuya.smart.activator.core

import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActiveService
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

import unnamed.DeviceActivatorHelper
import unnamed.TyActiveManager
import unnamed.TyLightningSearchManager
import unnamed.TyLocalNetworkSearchManager

open class TyDeviceActiveServiceImpl : TyDeviceActiveService() {

    /**
     * Returns a new instance each time, so a caller that sets a listener and then calls start must
     * keep using the same returned object.
     */
    override fun getActiveManager(): ITyActiveManager {
        return TyActiveManager()
    }

    override fun getLightningSearchManager(): ITyLightningSearchManager {
        return TyLightningSearchManager()
    }

    override fun getLocalNetworkSearchManager(): ITyLocalNetworkSearchManager {
        return TyLocalNetworkSearchManager()
    }

    override fun cancelActive(devId: String) {
        DeviceActivatorHelper.getInstance().cancelActive(devId)
    }

    /**
     * Both lists are passed through as given; nothing here checks that tokens and devIds have
     * matching sizes.
     */
    override fun bindDevices(tokens: MutableList<String>, devIds: MutableList<String>) {
        DeviceActivatorHelper.getInstance().bindDevices(tokens, devIds)
    }


    override fun getToken(callBack: IDataCallBack<String>) {
        DeviceActivatorHelper.getInstance().getToken(callBack)
    }

    override fun startLoopResult(token: String, callBack: ILoopResultCallBack) {
        DeviceActivatorHelper.getInstance().startLoopResult(token, callBack)
    }

}
