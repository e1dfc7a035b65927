/*
 * Callback for offline file handling that gets progress updates, an error with a string code and
 * message, or success carrying a session id.
 */
package com.calverex.smart.earphone.enhance.api.listener

import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus

interface IOfflineFilesProgress {

    fun onProgress(progress: DeviceOfflineFileStatus)

    fun onError(code: String?, error: String?)

    fun onSuccess(sessionId: Long)
}
