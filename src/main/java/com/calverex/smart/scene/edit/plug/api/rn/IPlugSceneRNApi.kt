/*
 * Declares the scene panel's log, scene-list, enable, status and save calls as hooks. Each hook
 * answers in two steps. The PlugSceneResponse returned at once only says whether the plug-in took
 * the call. The data itself comes later through the IResultCallback, as onSuccess with the result
 * or onError with a code and message. NOT_HANDLED is the same object as UNPROCESSED.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * The scene panel's data calls that a scene plug-in may take over. Each call that the plug-in
 * leaves alone answers NOT_HANDLED, and the panel then uses the built-in scene services.
 */
interface IPlugSceneRNApi {

    /**
     * The log list goes to callback; size, lastId and lastRecordTime are handed over as the caller
     * gives them.
     */
    fun getDeviceLog(
        gid: Long,
        devId: String?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long,
        callback: IResultCallback<ExecuteLogList>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    /**
     * Same log request as getDeviceLog, but without a device id.
     */
    fun getSceneLog(
        gid: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long,
        callback: IResultCallback<ExecuteLogList>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    fun getLogDetail(
        gid: Long,
        sceneId: String?,
        startTime: Long,
        endTime: Long,
        returnType: Int,
        callback: IResultCallback<List<ExecuteLogDetail>>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    fun getSceneAndAuto(
        devId: String?,
        gid: Long,
        callback: IResultCallback<List<NormalScene>>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    /**
     * Same result type as getSceneAndAuto, but without a device id.
     */
    fun getAllSceneAndAuto(
        gid: Long,
        callback: IResultCallback<List<NormalScene>>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    /**
     * isOpen is the requested state; the call's outcome reaches callback as a Boolean.
     */
    fun enableScene(
        sceneId: String?,
        isOpen: Boolean,
        callback: IResultCallback<Boolean>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    fun getAutoStatus(
        gid: Long,
        sceneId: String?,
        callback: IResultCallback<NormalScene>
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED

    /**
     * Unlike the other calls it has no callback, so the returned response is the only answer the
     * panel gets.
     */
    fun saveSceneAction(rnProps: Bundle): PlugSceneResponse<Boolean> = PlugSceneResponse.NOT_HANDLED
}
