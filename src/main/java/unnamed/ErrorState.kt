package unnamed

import com.calverex.security.vas.base.loadstate.State

/** A load that failed. */
object ErrorState : State() {
    override fun toString(): String = "Error"
}
