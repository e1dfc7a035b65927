package com.calverex.smart.after_login_guide.api

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroService

/**
 * 登录后引导服务抽象类
 */
abstract class AbsAfterLoginGuideService : MicroService() {
    /**
     * 获取登录后引导视图
     *
     * @param context 上下文，用于创建视图
     * @return 引导视图，如果没有则返回null
     */
    abstract fun getGuideView(context: Context): View?


    /**
     * 检查是否需要显示引导
     *
     * @return true 需要显示引导，false 不需要显示
     */
    abstract fun shouldShowGuide(): Boolean
}
