/*
 * Declares the guide and activation operations as calls that return nothing and give their result
 * through a Business.ResultListener, so every result arrives asynchronously. Each listener's type
 * parameter is the bean type the caller receives. Some methods take a nullable listener, and for
 * those callers may pass none. The shown business classes have request methods with matching
 * arguments for several of these, for example the category, product guide, gateway brief, scan and
 * applet url calls. Nullable String arguments such as gwId and pId allow a value to be left out.
 */
package com.calverex.smart.activator.network.request.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 引导页相关业务
 * */
interface IActivatorNetworkRequestApi {
    /**
     * 查询品类一级列表
     *
     * @param callback
     */
    fun queryCategoryLevelOne(callback: Business.ResultListener<CategoryResultBean>)

    /**
     * 查询lead tip
     *
     * @param listener
     */
    fun queryLeadTip(listener: Business.ResultListener<String>)

    /**
     * 根据网关id查询三级品类
     *
     * @param gwId
     * @param callback
     */
    fun queryCategoryThirdByGateway(gwId: String, callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    /**
     * 根据网关id和设备id查询三级品类
     *
     * @param pId 设备pid
     * @param callback
     */
    fun queryCategoryThirdList(gwId:String?,pId:String?,callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    /**
     * 查询商品详情
     *
     * @param pid
     * @param callback
     */
    fun queryProductGuide(pid:String, callback: Business.ResultListener<ThingPidGuideInfoBean>)

    /**
     * 查询引导
     *
     * @param type
     * @param callback
     */
    fun queryGuideInfo(type:Int,callback: Business.ResultListener<ThingGuideInfoBean>)

    /**
     * 查询品类类型
     *
     * @param levelCode
     * @param type
     * @param callback
     */
    fun queryCategorySub(levelCode:String,type:Int, callback: Business.ResultListener<ArrayList<CategoryLevelTwoBean>>)

    /**
     * 根据品类id获取三级品类详情
     */
    fun queryCategoryThirdDetail(bizType: Int, bizValue: String, callback: Business.ResultListener<CategoryLevelThirdBean>)

    /**
     * 查询pano 配网方式
     *
     * @param callback
     */
    fun queryCategoryThirdAll(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)

    /**
     * 查询产品信息 包含：icon name
     *
     * @param productId
     * @param uuid
     * @param mac
     */
    fun queryProductInfo(productId: String? ,uuid: String?, mac:String?, listener: Business.ResultListener<ProductInfoBean>)

    /**
     * nb设备激活
     */
    fun activateDevice(
        uuid: String?,
        timeZone: String?,
        relationId: Long,
        listener: Business.ResultListener<DeviceBean>?
    )

    /**
     * 设备重置
     */
    fun cancelDeviceBinding(
        tokens: List<String>?,
        devIds: List<String>?,
        listener: Business.ResultListener<String?>?
    )


    /**
     * 更新时区
     */
    fun updateDeviceTimeZone(
        relationId: Long,
        uuid: String?,
        timeZone: String?,
        devId: String?,
        listener: Business.ResultListener<String?>?
    )

    /**
     * The result arrives as a nullable String. productId and token are nullable, while relationId
     * is a required Long.
     */
    fun updateDeviceRelation(relationId:Long,productId:String?,token:String?,listener: Business.ResultListener<String?>?)

    /**
     * This takes the same relationId and uuid as updateDeviceTimeZone, plus a groupType, and the
     * result arrives as a nullable String.
     */
    fun queryDeviceGroup(
        relationId: Long,
        uuid: String?,
        groupType: String?,
        listener: Business.ResultListener<String?>?
    )

    /**
     * 绑定子设备到网关
     */
    fun bindSubDevices(gwId: String, subDeviceIds: List<String>,listener: Business.ResultListener<Boolean?>?)

    /**
     * 查询带端图片
     */
    fun queryGatewayProperties(gatewayIds:List<String>,listener: Business.ResultListener<List<GatewayPropertyBean>>)

    /**
     * ActivatorCommonBusiness.requestGatewayBrief has this same shape. It posts subMac under the
     * field "mac" to the sub-device gateway query and parses a GatewayBriefBean.
     */
    fun queryGatewayBrief(subMac: String,listener: Business.ResultListener<GatewayBriefBean>)

    /**
     * ActivatorCommonBusiness.parseQrcode has this shape. It posts info as "code" to version 4.0
     * of the qrcode parse API.
     */
    fun parseScanCode(info: String, listener: Business.ResultListener<ScanActionBean>)
    /**
     * DeviceLevelBusiness.requestLinkModeMiniPrograms has this shape. It posts productId and
     * parses a list of LinkModeMiniProgramBean.
     */
    fun queryLinkModeMiniPrograms(productId: String,callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>)

    /**
     * ActivatorCommonBusiness.requestAppletUrl has this shape. It needs no input and gives the
     * response as a raw String.
     */
    fun queryAppletUrl(listener: Business.ResultListener<String>)
}
