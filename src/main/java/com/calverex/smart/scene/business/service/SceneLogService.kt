/*
 * Abstract micro-service contract for starting scene logging and recording scene events by id.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class SceneLogService: MicroService() {

    abstract fun startLogging(context: Context)

    abstract fun logSceneEvent(context: Context, eventId: String)
}
