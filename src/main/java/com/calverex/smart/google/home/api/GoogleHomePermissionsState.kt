package com.calverex.smart.google.home.api

/** Whether the app holds the Google Home permissions. */
enum class GoogleHomePermissionsState {
    GRANTED,
    NOT_GRANTED,
    STATE_UNAVAILABLE,
    STATE_UNINITIALIZED,
}
