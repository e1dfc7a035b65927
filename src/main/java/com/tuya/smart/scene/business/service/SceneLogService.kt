/*
 * Declares scene logging, which subclasses implement: a setup call taking a Context and a call
 * that records an event by id.
 */
package com.tuya.smart.scene.business.service

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * com.tuya.smart.scene.business.service
 * @description : 在场景中添加日志处理的相关的功能
 */
abstract class SceneLogService: MicroService(){
    abstract fun initSceneLog(context: Context)
    abstract fun recordSceneEvent(context: Context, eventId:String)
}
