/*
 * Weather model contract: pushes a JSON weather configuration, fetches a UnitBean by field name,
 * reports results through listeners, and has onDestroy.
 */
package com.calverex.smart.dashboard.contract

import com.alibaba.fastjson.JSONArray
import com.calverex.smart.android.network.Business
import com.calverex.smart.dashboard.bean.UnitBean

interface IWeatherModel {

    fun updateWeatherConfig(jsonArray: JSONArray, listener: Business.ResultListener<String>)

    fun getUnitBean(fieldName: String, listener: Business.ResultListener<UnitBean>)

    fun onDestroy()
}
