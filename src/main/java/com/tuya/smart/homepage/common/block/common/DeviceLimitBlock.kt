/*
 * Holds the maximum allowed device count, seeded from preferences with 200 as the fallback. It
 * either publishes the cached value or refreshes it from the server. A refresh persists the new
 * limit, publishes it and notifies the container under "device_limit".
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homepage.bean.ConfigLimitBean
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock

import unnamed.ConfigLimitBusiness
import com.calverex.smart.camera.utils.L
import com.calverex.smart.android.base.utils.PreferencesUtil

class DeviceLimitBlock(val container: LogicContainer, lifecycleOwner : LifecycleOwner) : ObservableBaseLogicBlock<Int>(lifecycleOwner, "device_limit") {

    private val tag = this::class.java.simpleName
    private val maxAllowNumKey = "b_device_max_allow_num"
    private var maxAllowNum : Int = PreferencesUtil.getInt(maxAllowNumKey)

    init {
        // A stored 0 is treated as unset, so a server limit of 0 is cached but becomes 200 the
        // next time the block is constructed.
        if(maxAllowNum == 0){
            maxAllowNum = 200
        }
    }

    override fun run(bundle: Bundle?) {
        // A missing bundle, or any action other than "get", triggers a network refresh.
        when(bundle?.getString("action")) {
            "get" -> {//查询数据
                dispatchDataChange(maxAllowNum)
            }
            else -> {//更新数据
                ConfigLimitBusiness().requestLimit(object : Business.ResultListener<ConfigLimitBean>() {
                    override fun onSuccess(response: BusinessResponse?, bean: ConfigLimitBean?, message: String?) {
                        bean?.apply {
                            L.log(tag,"onSuccess --- $allowMaxNum")
                            // The field is updated before publishing, so a later "get" returns the
                            // new limit.
                            maxAllowNum = allowMaxNum.toInt()
                            PreferencesUtil.set( maxAllowNumKey, maxAllowNum)
                            dispatchDataChange(maxAllowNum)
                            container.notifyBlockUpdated("device_limit")
                        }
                    }

                    // On failure the previous limit stays cached and nothing is published.
                    override fun onFailure(response: BusinessResponse?, bean: ConfigLimitBean?, message: String?) {
                    }
                })
            }
        }
    }

}
