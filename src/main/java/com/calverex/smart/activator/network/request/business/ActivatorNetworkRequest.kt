package com.calverex.smart.activator.network.request.business

import com.calverex.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * The registered category requests: each hands on to DeviceLevelBusiness; the third-level list of
 * a gateway or product is the category third-list API with its gwId and productId.
 */
@Suppress("UNCHECKED_CAST")
class ActivatorNetworkRequest : AbsActivatorNetworkRequest() {

    private val business = DeviceLevelBusiness()

    override fun requestLevelOneList(callback: Business.ResultListener<CategoryResultBean?>) {
        business.requestCategoryLevelOne(callback as Business.ResultListener<CategoryResultBean>)
    }

    override fun requestLevelTwoList(
        levelCode: String,
        type: Int,
        callback: Business.ResultListener<ArrayList<CategoryLevelTwoBean>?>
    ) {
        business.requestCategorySub(levelCode, type, callback as Business.ResultListener<ArrayList<CategoryLevelTwoBean>>)
    }

    override fun requestLevelThirdDetail(
        bizType: Int,
        bizValue: String,
        callback: Business.ResultListener<CategoryLevelThirdBean?>
    ) {
        business.requestCategoryThirdDetail(bizType, bizValue, callback as Business.ResultListener<CategoryLevelThirdBean>)
    }

    override fun requestMiniProgramPath(
        productId: String,
        callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>?>
    ) {
        business.requestLinkModeMiniPrograms(productId, callback as Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>)
    }

    override fun requestGatewayConfigureInfo(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>?>) {
        business.requestOemNetwork(callback as Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)
    }

    override fun requestLevelThirdListByGateway(
        gwId: String?,
        pId: String?,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.categoryThirdList.first,
            ActivatorNetworkApiVersionManager.categoryThirdList.second
        )
        apiParams.setSessionRequire(true)
        apiParams.putPostData("gwId", gwId)
        apiParams.putPostData("productId", pId)
        business.asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}
