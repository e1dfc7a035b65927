package com.calverex.smart.scene.home.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Makes the console's view model for the console's view manager: the scene home service's
 * [HomeServiceImpl.providerSceneDashboardViewModel], scoped to the given fragment.
 */
@ThingService
class SceneDashboardModelService : AbsSceneDashboardModelService() {

    override fun createDashboardViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel? =
        MicroServiceUtil.getSceneHomeService()?.createDashboardViewModel(mFragment, mContext)
}
