package com.calverex.smart.scene.business.dpc

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

/**
 * @describe 生成指令控制台视图
 */
abstract class AbsSceneDashboardModelService : MicroService() {
    /**
     * 创建指令面板的viewmodel对象，可能为空
     */
    abstract fun createDashboardViewModel(mFragment : Fragment, mContext : Context)  : ISceneDashboadViewModel?

}
