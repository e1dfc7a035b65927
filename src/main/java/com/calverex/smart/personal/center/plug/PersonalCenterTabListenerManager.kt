package com.calverex.smart.personal.center.plug

import androidx.fragment.app.Fragment
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of the personal centre's tab (cells and other modules, through
 * IPlugPersonalCenterService): told the page when the tab is entered, and when it is shown and hidden.
 */
object PersonalCenterTabListenerManager {

    private val listeners = CopyOnWriteArrayList<ITabChangeListener>()

    @JvmStatic
    fun addListener(listener: ITabChangeListener?) {
        if (listener != null && listener !in listeners) {
            listeners += listener
        }
    }

    @JvmStatic
    fun removeListener(listener: ITabChangeListener?) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun onEnter(fragment: Fragment) {
        listeners.forEach {
            it.onTabChanged(fragment)
            it.onTabSelected()
        }
    }

    @JvmStatic
    fun onLeave() {
        listeners.forEach { it.onTabUnselected() }
    }
}
