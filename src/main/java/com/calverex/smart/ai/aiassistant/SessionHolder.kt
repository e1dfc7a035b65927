/*
 * Keeps session info per key in an in-memory map and publishes the most recently stored session
 * through LiveData.
 */
package com.calverex.smart.ai.aiassistant

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.ai.aiassistant.util.AiStreamManagerUtil

object SessionHolder {
    private val sessions = mutableMapOf<String, AiStreamManagerUtil.SessionInfo>()

    private val mutableSessionInfo: MutableLiveData<AiStreamManagerUtil.SessionInfo> = MutableLiveData()

    private val sessionInfo: LiveData<AiStreamManagerUtil.SessionInfo> = mutableSessionInfo

    fun putSession(key:String, sessionInfo: AiStreamManagerUtil.SessionInfo) {
        // An existing entry for the same key is replaced.
        sessions[key] = sessionInfo
        // postValue may be called from any thread; if several posts happen before delivery,
        // observers receive only the last one.
        mutableSessionInfo.postValue(sessionInfo)
    }
}
