/*
 * Each value pairs an API name with its version string. The business classes pass first as the
 * name and second as the version when they build ApiParams. Every version is fixed here, so moving
 * an API to a new version means changing only its pair. Callers choose a pair by field, so several
 * fields may share a comment and still point at different APIs, as the two bind entries do.
 */
package com.calverex.smart.activator.network.request.api

object ActivatorNetworkApiVersionManager {
    /**
     * 获取商品图片和名称
     */
    val productInfoGet = Pair("thing.m.product.info.get", "1.0")

    /**
     * 获取带端图片
     */
    val gatewayPropertyQuery = Pair("thing.m.gateway.property.query", "1.0")

    /**
     * 子设备更新网关
     */
    val deviceRelationFastUpdate = Pair("thing.m.device.relation.fast.update", "1.0")


    /**
     * Sent by ActivatorCommonBusiness.requestCategoryLevelOne, which reads the whole response as a
     * plain String.
     */
    val appSmartCsUrl = Pair("thing.m.app.smart.cs.url", "1.0")

    /**
     * 关联方式小程序
     */
    val linkModeUrl = Pair("m.life.solution.linkmode.url", "1.0")

    /**
     * 解析二维码
     */
    val qrcodeParse = Pair("thing.m.qrcode.parse", "4.0")

    /**
     * 品类三级列表
     */
    val categoryThirdList = Pair("thing.m.category.scheme.third.list", "1.1")

    /**
     * Sent by DeviceLevelBusiness.requestOemNetwork with no post data. Its response is parsed as a
     * list of CategoryLevelThirdBean.
     */
    val oemNetworkIst = Pair("thing.m.oem.network.ist", "1.0")

    /**
     * 品类一级列表
     */
    val categoryLevelOneList = Pair("thing.m.category.scheme.level.one.list", "2.0")

    /**
     * 品类二级列表
     */
    val categorySubList = Pair("thing.m.category.scheme.sub.list", "2.0")

    /**
     * 品类三级详情
     */
    val categoryThirdDetail = Pair("thing.m.category.scheme.third.detail", "1.0")


    /**
     * 查询子设备网关
     */
    val subDeviceGatewayGet = Pair("thing.m.sub.device.gateway.get", "1.0")

    /**
     * 查询网关小程序url
     */
    val gatewayAppletUrlQuery =
        Pair("tuya.m.gateway.aoturelation.applet.url.query", "1.0")


    /**
     * 激活
     */
    val nbDeviceUserBind = Pair("thing.m.nb.device.user.bind", "1.0")

    /**
     * 激活
     */
    val deviceUserBind = Pair("thing.m.device.user.bind", "1.0")

    /**
     * 取消绑定
     */
    val deviceReset = Pair("thing.m.device.reset", "2.0")

    /**
     * 虚拟添加
     */
    val virtualDeviceAdd = Pair("s.m.dev.virtual.add", "1.0")

    /**
     * 引导贴士
     */
    val commonLeadTip = Pair("thing.m.common.lead.tip", "1.0")

    /**
     * 商品详情
     */
    val productGuideGet = Pair("thing.m.product.guide.get", "1.0")

    /**
     * The gateway id query of the common use case (a name chosen here: the code names no API).
     */
    val gatewayIdGet = Pair("thing.m.gateway.id.get", "1.0")
}
