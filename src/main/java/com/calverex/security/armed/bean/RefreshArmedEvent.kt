package com.calverex.security.armed.bean

/** A receiver of AppHomeState on the app's event bus (the bus calls onEventMainThread on the main thread). */
interface RefreshArmedEvent {
    fun onEventMainThread(event: AppHomeState?)
}
