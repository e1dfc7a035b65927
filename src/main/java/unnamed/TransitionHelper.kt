package unnamed

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** Runs a transition on a view group's next layout change. */
object TransitionHelper {
    @JvmStatic
    fun beginDelayedTransition(sceneRoot: ViewGroup, transition: Transition) =
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
}
