package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Work tied to a screen's lifecycle: [launchInLifecycle] runs a block each time the screen is
 * started and cancels it when the screen stops.
 */
class ActivityScopeHelper private constructor(private val owner: LifecycleOwner) {

    fun launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }

    companion object {
        @JvmStatic
        fun scopeOf(owner: LifecycleOwner): ActivityScopeHelper = ActivityScopeHelper(owner)
    }
}
