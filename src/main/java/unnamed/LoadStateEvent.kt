package unnamed

import com.calverex.security.vas.base.loadstate.State

/** A state's view shown or hidden (the content shown in its place). */
class LoadStateEvent(private val state: State, private val showing: Boolean) {
    fun getState(): State = state

    fun isShowing(): Boolean = showing
}
