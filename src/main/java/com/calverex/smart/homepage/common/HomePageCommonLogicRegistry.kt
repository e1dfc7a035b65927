/*
 * Registers the shared home-page logic blocks with the common logic service as soon as an instance
 * is constructed, so creating an instance is the registration. Each block gets one
 * registerLogicBlock call, in the listed order. If the service lookup returns null, no block is
 * registered and no block is built.
 */
package com.calverex.smart.homepage.common

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.common.block.common.ConfigBlock
import com.calverex.smart.homepage.common.block.common.DeviceLimitBlock
import com.calverex.smart.homepage.common.block.common.HomeActivatorBlock
import com.calverex.smart.homepage.common.block.common.HomeDataBlock2
import com.calverex.smart.homepage.common.block.common.MeshRefreshBlock
import com.calverex.smart.homepage.common.block.common.PersonalInfoBlock
import com.calverex.smart.homepage.common.block.common.PrivacyAndLogOffLogic
import com.calverex.smart.homepage.common.block.common.ScanBlock2
import com.calverex.smart.homepage.common.block.common.family.HomeFamilyBlock2
import com.calverex.smart.homepage.common.block.common.family.HomeNoFamilyBlock2

/**
 * 注册所有公共逻辑模块
 */
class HomePageCommonLogicRegistry(activity: FragmentActivity, container: LogicContainer) {

    /**
     * Some blocks take the logic container as well as the activity and others take only the
     * activity, so only the blocks given the container can reach it through this path.
     */
    init {
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            registerLogicBlock(ConfigBlock(container, activity))
            registerLogicBlock(DeviceLimitBlock(container, activity))
            // The scan block is the only one here that also receives the activity's resources.
            registerLogicBlock(ScanBlock2(activity, activity.resources))
            registerLogicBlock(HomeActivatorBlock(activity))
            registerLogicBlock(MeshRefreshBlock(activity))
            registerLogicBlock(HomeDataBlock2(activity, container))
            registerLogicBlock(PrivacyAndLogOffLogic(container, activity))
            registerLogicBlock(HomeFamilyBlock2(activity))
            registerLogicBlock(HomeNoFamilyBlock2(activity))
            registerLogicBlock(PersonalInfoBlock(activity))
        }
    }
}
