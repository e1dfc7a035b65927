/*
 * Supplies two VAD result listeners, a primary and a secondary; either one may be null.
 */
package com.calverex.smart.earphone.enhance.listener

import com.calverex.smart.ai.audio.impl.vad.VadTask

interface IRecordExecutorListener {
    fun getPrimaryVadListener(): VadTask.IVadResultListener?
    fun getSecondaryVadListener(): VadTask.IVadResultListener?
}
