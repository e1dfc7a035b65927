package com.calverex.smart.homepage.presenter

import android.app.Activity
import androidx.fragment.app.Fragment
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.common.block.common.family.HomeFamilyListBlock
import com.calverex.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.calverex.smart.homepage.common.block.inner.EnergyInfoRefreshBlock
import com.calverex.smart.homepage.common.block.inner.IntelligenceBlock
import com.calverex.smart.homepage.common.block.inner.SceneRecommendationHandler

/**
 * 配置交互逻辑类的注册
 */
fun registerLogicBlocks(
    logicService: AbsHomeCommonLogicService,
    fragment: Fragment,
    activity: Activity,
    visibleContainer: VisibleContainer
) {
    // 注冊智能推薦場景邏輯處理
    logicService.registerLogicBlock(SceneRecommendationHandler(activity, fragment, visibleContainer))
    // 注册家庭信息监听block逻辑
    logicService.registerLogicBlock(HomeFamilyListBlock(activity, fragment))
    // 注册基站在线状态更新block逻辑
    logicService.registerLogicBlock(BeaconStatusUpdateBlock(fragment))
    // 监听 barcode 扫描结果
    logicService.registerLogicBlock(CommonIntBlock(fragment, "home_go_to_scan", null))
    // 注册智能模块逻辑
    logicService.registerLogicBlock(IntelligenceBlock(fragment))
    // 注册能量信息板块逻辑
    logicService.registerLogicBlock(EnergyInfoRefreshBlock(fragment))
}
