package com.calverex.smart.homepage.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula
import com.calverex.smart.homepage.bean.ConfigBean

/**
 * The home page's settings from the cloud (the camera switch and threshold, the authorisation guide,
 * the group guide, the panels' common config) and the temperature formulas of the device cards'
 * data points. The APIs' names are a choice: no file names them.
 */
class ConfigBusiness : Business() {

    fun requestConfig(listener: ResultListener<ConfigBean>) {
        val params = ApiParams(API_CONFIG, "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, ConfigBean::class.java, listener)
    }

    fun requestDpFormulas(listener: ResultListener<ArrayList<DpTempFormula>>) {
        val params = ApiParams(API_DP_FORMULAS, "1.0")
        params.setSessionRequire(true)
        asyncArrayList(params, DpTempFormula::class.java, listener)
    }

    private companion object {
        const val API_CONFIG = "thing.m.app.home.config.get"
        const val API_DP_FORMULAS = "thing.m.device.dp.formula.list"
    }
}
