package com.calverex.smart.scene.business.dpc

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Builds and drives the command console view that sits inside a fragment.
 */
interface ISceneDashboardViewManager {
    /**
     * 初始化控制台视图
     * @param  callBack 指令面板的回调
     */
    fun initView(mFragment : Fragment, mContext : Context, callBack : ISceneDashboardCallBack)

    /**
     * 刷新页面数据
     */
    fun refreshView()

    /**
     * 创建dpc面板的控制器对象
     * @param  mContext Context
     * @param  mFragment Fragment
     */
    fun createViewController(mContext: Context, mFragment : Fragment) : ISceneDashboardViewController

    /**
     * Called when the host is torn down, after which no further refresh is expected.
     */
    fun onDestroy()
}
