/*
 * Declares a micro-service contract for switching the in-car smart feature on or off, given a
 * context, an action string and optional extras.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * 车机智能
 */
abstract class CarAutoService : MicroService() {


    /**
     * 开启车机智能
     */
    abstract fun openCarAuto(context: Context, action: String, bundle: Bundle?)

    /**
     * 关闭车机智能
     */
    abstract fun closeCarAuto(context: Context, action: String, bundle: Bundle?)

    companion object
}
