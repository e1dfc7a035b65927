package com.calverex.sdk.aistream

/**
 * Reports the end of recording. onSuccess passes the saved file path, which may be null, and the
 * codec type, sample rate, bit depth and channel count of the recorded audio.
 */
interface StopRecordCallback {

    /**
     * Stop recording and send success callback
     * @param savedFilePath Saved audio file path
     * @param codecType Audio codec type
     * @param sampleRate Sample rate
     * @param bitDepth Bit depth
     * @param channels Number of channels
     */
    public fun onSuccess(
        savedFilePath: String?,
        codecType: Int,
        sampleRate: Int,
        bitDepth: Int,
        channels: Int
    )

    /**
     * Stop recording and send error callback
     * @param errorCode Error code
     * @param errorMessage Error message
     */
    public fun onError(errorCode: Int, errorMessage: String)
}
