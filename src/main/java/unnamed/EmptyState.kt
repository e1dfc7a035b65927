package unnamed

import com.calverex.security.vas.base.loadstate.State

/** A load that completed with nothing to show. */
object EmptyState : State() {
    override fun toString(): String = "Empty"
}
