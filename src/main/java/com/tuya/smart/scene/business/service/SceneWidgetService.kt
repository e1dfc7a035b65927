/*
 * Declares the home-screen widget operations that subclasses implement: handling an action string
 * and refreshing all widgets.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * com.tuya.smart.scene.business.service
 * @description = 场景小部件的功能操作管理
 */
abstract class SceneWidgetService: MicroService(){

    abstract fun handleWidgetAction(context: Context, action: String)
    abstract fun refreshWidgets(context: Context)
}
