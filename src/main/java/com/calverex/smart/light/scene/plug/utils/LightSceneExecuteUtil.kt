package com.calverex.smart.light.scene.plug.utils

import android.content.Context
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.utils.LightSceneUtil
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import com.calverex.smart.light.scene.core.execute.LightSceneExecutor
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Runs a light scene by its code (a room's on/off switch, the plug service): the scene's detail as
 * the data manager keeps it (its type and room), else the code alone, whose detail the executor
 * fetches, in the current home.
 */
object LightSceneExecuteUtil {

    @JvmStatic
    fun executeScene(context: Context?, code: String?, callback: IResultCallback?) {
        if (code.isNullOrEmpty()) {
            callback?.onError("EXECUTE_ERROR", "no scene code")
            return
        }
        val detail = LightSceneDataManager.getInstance().detailMapByCode[code]
            ?: LightSceneDetailBean().apply { this.code = code }
        LightSceneExecutor.executeScene(detail, LightSceneUtil.getCurrentFamilyId(), object : LightSceneExecutor.ExecuteListener {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailure(errorCode: String, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }
}
