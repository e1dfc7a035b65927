/*
 * Abstract MicroService through which an implementation receives a widget action name, with an
 * optional Bundle, for handling.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * 场景小部件业务组件化服务抽象
 */
abstract class SceneWidgetService : MicroService() {
    companion object {}

    abstract fun handleAction(context: Context, action: String, bundle: Bundle?)
}
