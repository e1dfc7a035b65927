package com.calverex.sdk.aistream

/**
 * Reports the result of sending an event start. onSuccess passes the id that later event calls
 * take.
 */
interface EventStartCallback {
    /**
     * Callback of send event start success
     * @param eventId the event id
     */
    public fun onSuccess(eventId: String)

    /**
     * Callback of send event start error
     * @param errorCode the error code
     * @param errorMessage the error message
     */
    public fun onError(errorCode: Int, errorMessage: String)
}
