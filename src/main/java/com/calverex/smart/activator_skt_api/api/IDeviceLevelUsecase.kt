package com.calverex.smart.activator_skt_api.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import java.util.ArrayList

/**
 * Category hierarchy queries from level one to level three, all asynchronous via IResultResponse.
 */
interface IDeviceLevelUsecase {

    /**
     * 查询一级类目列表
     * @param callback 结果监听
     */
    fun queryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>)

    /**
     * 查询二级类目列表
     * @param levelCode 类目代码
     * @param type 类型
     * @param callback 结果监听
     */
    fun queryLevelTwo(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    )
    /**
     * 获取第三级的所有分类
     *
     * @param callback 结果回调
     */
    fun queryLevelThirdList(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>)
    /**
     * 查询特定业务类目
     * @param bizType 业务类型
     * @param bizValue 业务值
     * @param callback 异步结果监听
     */
    fun queryLevelThird(bizType: Int,bizValue:String, callback: IResultResponse<CategoryLevelThirdBean>)

    /**
     * 根据产品 ID 查询小程序列表
     *
     * @param productId 产品 ID
     * @param callback 查询结果回调
     */
    fun queryMiniPrograms(productId: String, callback: IResultResponse<ArrayList<LinkModeMiniProgramBean>>)

    /**
     * 通过网关 ID 和产品 ID 获取设备分类集合
     *
     * @param gwId 网关 ID
     * @param pId 产品 ID
     */
    fun queryCategoriesByGateway(
        gwId: String?,
        pId: String?,
        callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>
    )

    fun getCableGatewayType(): CategoryLevelThirdBean?
}
