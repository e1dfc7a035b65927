package com.calverex.smart.advertisement.pid.api

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseBean
import com.calverex.smart.android.network.Business

/**
 * PID广告API接口
 */
interface IPidAdvertiseApi {
    /** API接口名称 */
    fun getApiName(): String = "m.ecm.cvas.service.app.banner.get"

    /** 获取PID广告数据 */
    fun fetchPidAdvertise(listener: Business.ResultListener<ArrayList<PidAdvertiseBean>>)

}
