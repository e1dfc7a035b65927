package com.calverex.smart.earphone.enhance.api.bean

/**
 * State of one device's offline file download session: its status (1 while it runs), the session
 * id, the error code (null when there is none) and the files in each state.
 */
class DeviceOfflineFileStatus {
    @JvmField var sessionId: Long? = null
    @JvmField var status: Int? = null
    @JvmField var errorCode: Int? = null
    @JvmField var response: OfflineFilesResponse? = null
}
