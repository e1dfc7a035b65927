package com.calverex.smart.login.ui.event

/** Told when the account's phone or email has been changed: the change flow's screens close. */
interface ChangeBindAccountSuccessEvent {
    fun onEventMainThread(event: ChangeBindAccountSuccessEventBean)
}

/** The event that the phone or email of the account has been changed. */
class ChangeBindAccountSuccessEventBean
