package com.calverex.smart.activator_skt_api.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import java.util.ArrayList

/**
 * Guide page and gateway category queries, delivered through IResultResponse callbacks.
 */
interface IGuideInfoUseCase {
    /**
     * 查询引导页信息
     * @param type 类型
     * @param callback 结果监听
     */
    fun queryGuideInfo(
        type: Int,
        callback: IResultResponse<ThingGuideInfoBean>
    )

    /**
     * 查询 PID 对应的引导页信息
     * @param pid 产品 ID
     * @param callback 结果监听
     */
    fun queryPidGuideInfo(
        pid: String,
        callback: IResultResponse<ThingPidGuideInfoBean>
    )

    /**
     * 获取网关对应的三级类目集合
     *
     * @param gwId 网关 ID
     * @param callback 结果回调
     */
    fun queryGatewayCategories(
        gwId: String,
        callback: IResultResponse<ArrayList<CategoryLevelThirdBean>>
    )
}
