package com.calverex.smart.efficiency.translation.asr

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.asr.bean.IAsrListener
import com.calverex.smart.efficiency.translation.asr.bean.ManagerContext
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Base type for the ASR micro service: transcription tasks kept by manager id, each fed audio
 * between its start and stop.
 */
abstract class AbsTransferAsrService : MicroService() {

    abstract fun addListener(managerId: Int, listener: IAsrListener, resFun: IResultCallback)

    abstract fun createAsrTask(managerContext: ManagerContext, resFun: IResultCallback)

    abstract fun releaseAsrTask(managerId: Int, resFun: IResultCallback)

    abstract fun getAsrTask(managerId: Int, iTranslateCallBack: ITranslateCallBack<AsrTask>)

    abstract fun sendAudioData(managerId: Int, data: String, resFun: IResultCallback)

    abstract fun startTransfer(managerId: Int, resFun: IResultCallback)

    abstract fun stopTransfer(managerId: Int, resFun: IResultCallback)
}
