package com.tuya.smart.homearmed.camera.api

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.service.MicroService

/**
 * Callers are expected to call attachActivity before createView or onShow, since the view depends
 * on the activity.
 */
abstract class AbsSecurityCameraListService : MicroService() {
    /**
     * 当页面可见时
     */
    abstract fun onShow()

    /**
     * 创建view
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param attachToRoot Boolean
     */
    abstract fun createView(inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean): View?

    /**
     * activity依赖
     * @param context Activity
     */
    abstract fun attachActivity(context: Activity)
}
