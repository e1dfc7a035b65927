/*
 * Fetches the category data used to pick a device: the level-one categories, the sub list under a
 * level-one code, a third-level detail, the link-mode mini programs of a product, and the OEM
 * network list. Each method builds ApiParams from a pair in ActivatorNetworkApiVersionManager,
 * requires a session and adds its post fields. It then calls asyncRequest for one bean or
 * asyncArrayList for a list. Every method except requestLinkModeMiniPrograms also sets
 * throw-cache. requestCategoryLevelOne and requestOemNetwork send no post data, so their result
 * depends only on the session.
 */
package com.calverex.smart.activator.network.request.business

import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class DeviceLevelBusiness : Business() {

    /**
     * 一级品类
     */
    fun requestCategoryLevelOne(callback: ResultListener<CategoryResultBean>) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.categoryLevelOneList.first,
            ActivatorNetworkApiVersionManager.categoryLevelOneList.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // Level one arrives as a single CategoryResultBean wrapper, not as a list like the other
        // levels.
        asyncRequest(apiParams, CategoryResultBean::class.java, callback)
    }

    /**
     * 二级品类
     */
    fun requestCategorySub(
        levelCode: String,
        type: Int,
        callback: ResultListener<ArrayList<CategoryLevelTwoBean>>
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.categorySubList.first,
            ActivatorNetworkApiVersionManager.categorySubList.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // The level-one code is posted as "levelOneCode" and type as an Int. Both are needed to
        // select the sub list.
        apiParams.putPostData("levelOneCode", levelCode)
        apiParams.putPostData("type", type)
        // The response is parsed as a list of CategoryLevelTwoBean.
        asyncArrayList(apiParams, CategoryLevelTwoBean::class.java, callback)
    }

    /**
     * 三级品类设备
     */
    fun requestCategoryThirdDetail(
        bizType: Int,
        bizValue: String,
        callback: ResultListener<CategoryLevelThirdBean>
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.categoryThirdDetail.first,
            ActivatorNetworkApiVersionManager.categoryThirdDetail.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // bizValue goes as a String and bizType as an Int. Together they identify the third-level
        // entry, which is parsed as one CategoryLevelThirdBean.
        apiParams.putPostData("bizValue", bizValue)
        apiParams.putPostData("bizType", bizType)
        asyncRequest(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    /**
     * 关联方式小程序
     */
    fun requestLinkModeMiniPrograms(
        productId: String,
        callback: ResultListener<ArrayList<LinkModeMiniProgramBean>>
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.linkModeUrl.first,
            ActivatorNetworkApiVersionManager.linkModeUrl.second
        )
        // This is the only request in the class that sets the session flag but not throw-cache.
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId)
        asyncArrayList(apiParams, LinkModeMiniProgramBean::class.java, callback)
    }

    /**
     * Takes no arguments and parses the oemNetworkIst response into the same
     * CategoryLevelThirdBean list type as the third-level category list.
     */
    fun requestOemNetwork(callback: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.oemNetworkIst.first,
            ActivatorNetworkApiVersionManager.oemNetworkIst.second
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }
}
