package com.calverex.smart.activator.network.request.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService

/**
 * The activator's category requests to the cloud, as the level data manager finds them through
 * MicroServiceManager.
 */
abstract class AbsActivatorNetworkRequest : MicroService() {

    abstract fun requestLevelOneList(callback: Business.ResultListener<CategoryResultBean?>)

    abstract fun requestLevelTwoList(
        levelCode: String,
        type: Int,
        callback: Business.ResultListener<ArrayList<CategoryLevelTwoBean>?>
    )

    abstract fun requestLevelThirdDetail(
        bizType: Int,
        bizValue: String,
        callback: Business.ResultListener<CategoryLevelThirdBean?>
    )

    abstract fun requestMiniProgramPath(
        productId: String,
        callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>?>
    )

    abstract fun requestGatewayConfigureInfo(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>?>)

    abstract fun requestLevelThirdListByGateway(
        gwId: String?,
        pId: String?,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    )
}
