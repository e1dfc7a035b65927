/*
 * Declares the business operations used during device activation: looking up category levels one
 * to three, gateway data, guide and tip texts, product checks and space names. Methods that return
 * a value return a nullable one, so callers must handle null. Methods that take a callback return
 * nothing and deliver their result later through either IResultResponse or
 * Business.ResultListener, and both styles are used across the interface.
 */
package com.calverex.smart.activator.core.kit.inter

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business

interface IThingActivatirCommonBiz {
    /**
     * The list arrives only through the callback, so callers must wait for it rather than read a
     * return value.
     */
    fun queryCategoryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>)

    fun cacheCategoryLevelThird(data: List<CategoryLevelThirdBean>)

    /**
     * Both ids are nullable, so a caller may pass null for either one.
     */
    fun queryCategoryLevelThirdByGw(gwId: String?, pId: String?, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    /**
     * The original product id comes first and the replacement second, and the Boolean answer
     * arrives through the listener.
     */
    fun checkProductReplaceable(originProductId: String, replaceProductId: String, listener: IResultResponse<Boolean>)

    /**
     * Returns its list directly, so callers must check for null as well as for an empty list.
     */
    fun findCategoryLevelTwo(levelCode: String, type: Int): MutableList<CategoryLevelTwoBean>?

    fun queryCategoryLevelThirdByBiz(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>)

    /**
     * Takes the same levelCode and type pair as findCategoryLevelTwo and
     * queryCategoryLevelTwoAsync, but returns its list directly instead of through a callback.
     */
    fun loadCategoryLevelTwo(levelCode: String, type: Int): MutableList<CategoryLevelTwoBean>?

    fun getFirstCategoryLevelThird(): CategoryLevelThirdBean?

    fun getLastCategoryLevelThird(): CategoryLevelThirdBean?

    fun getDefaultCategoryLevelThird(): CategoryLevelThirdBean?

    fun queryGatewayBriefBySubMac(subMac: String, listener: Business.ResultListener<GatewayBriefBean>)

    /**
     * The info is passed as a raw String, and the parsed result comes back as a ScanActionBean on
     * the listener.
     */
    fun parseScanAction(info: String, listener: Business.ResultListener<ScanActionBean>)

    /**
     * Shares the bizType and bizValue pair with queryCategoryLevelThirdByBiz and
     * matchCategoryLevelThird, but returns a nullable bean directly.
     */
    fun findCategoryLevelThirdByBiz(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun queryLinkModeMiniPrograms(productId: String, callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>)

    /**
     * Takes a non-null bean and returns nothing, the same signature as saveCategoryLevelThird.
     */
    fun selectCategoryLevelThird(bean: CategoryLevelThirdBean)

    /**
     * The space id is a Long while the pid is a String, and the String answer arrives through
     * IResultResponse.
     */
    fun queryPidInSpace(spaceId: Long, pid: String, callBack: IResultResponse<String>)

    /**
     * Takes no space id, unlike querySpaceName, which asks for one explicitly.
     */
    fun queryCurrentSpaceName(callBack: IResultResponse<String>)

    fun querySuccessDeviceMoreInfo(productId: String, moreConfigFlag: Boolean, listener: Business.ResultListener<SuccessDeviceMoreInfoBean>)

    fun queryAllCategoryLevelThird(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    fun getCachedCategoryLevelOne(): MutableList<CategoryLevelOneBean>?

    fun matchCategoryLevelThird(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    fun clearCategoryCache()

    fun saveCategoryLevelThird(bean: CategoryLevelThirdBean)

    /**
     * Takes several gateway ids in one call, and the results come back together as one
     * MutableList.
     */
    fun queryGatewayProperties(gatewayIds: List<String>, listener: Business.ResultListener<MutableList<GatewayPropertyBean>>)

    fun queryActivatorTip(listener: Business.ResultListener<String>)

    /**
     * The listener is nullable, so callers that do not need the Boolean result may pass null.
     */
    fun bindSubDevicesToGateway(gwId: String, subDeviceIds: MutableList<String>, listener: Business.ResultListener<Boolean>?)

    fun queryGuideInfo(type: Int, callback: Business.ResultListener<ThingGuideInfoBean>)

    fun queryGatewayCategories(gwId: String, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    fun queryPidGuideInfo(pid: String, callback: Business.ResultListener<ThingPidGuideInfoBean>)

    fun getDefaultCategoryLevelOne(): MutableList<CategoryLevelOneBean>?
    fun queryCategoryLevelTwoAsync(levelCode: String, type: Int, callback: IResultResponse<MutableList<CategoryLevelTwoBean>>)

    /**
     * Returns a nullable list, so callers must check for null before using it.
     */
    fun getCachedCategoryLevelThirdList(): MutableList<CategoryLevelThirdBean>?

    fun queryActivatorDesc(listener: Business.ResultListener<String>)
    /**
     * Returns a nullable bean, so callers must check for null before using it.
     */
    fun getCurrentCategoryLevelThird(): CategoryLevelThirdBean?
    fun querySpaceName(spaceId: Long, callBack: IResultResponse<String>)
}
