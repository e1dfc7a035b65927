package com.calverex.sdk.aistream

/**
 * Audio amplitude callback interface
 * Used to receive audio amplitude data during recording
 */
interface AudioAmplitudesCallback {
    /**
     * Amplitude data received successfully
     *
     * @param amplitudes Array of amplitude values
     */
    fun onSuccess(amplitudes: DoubleArray?)

    /**
     * Failed to get amplitude data
     *
     * @param errorCode Error code
     * @param errorMessage Error message
     */
    fun onError(errorCode: Int, errorMessage: String)
}
