package com.tuya.security.ui.bean

/** Hears the security pages' refresh notices on the app's event bus (the bypass page's answer). */
interface RefreshEvent {
    fun onEventMainThread(bean: RefreshEventBean?)
}
