package com.calverex.smart.personal.core.api

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.DiyHomeVasOrder

/**
 * The DIY home configuration in the cloud and its experience order.
 */
interface IDiyHomeModeCore {
    fun queryDiyHomeData(resultListener: Business.ResultListener<DiyHomeDataBean>)
    fun queryVasOrder(resultListener: Business.ResultListener<DiyHomeVasOrder>)
    fun saveDiyHomeData(diyHomeData: List<Map<String, String>>, resultListener: Business.ResultListener<Boolean>)
}
