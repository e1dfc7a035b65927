package unnamed

import com.calverex.security.vas.base.loadstate.State

/** A load under way. */
object LoadingState : State() {
    override fun toString(): String = "Loading"
}
