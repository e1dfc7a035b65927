package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Hands a page's live data to a block while the page's lifecycle is active. */
object Observers {
    fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, block: (T?) -> Unit) {
        data.observe(owner) { block(it) }
    }

    fun observeFailure(owner: LifecycleOwner, data: LiveData<UseCaseFailure>, block: (UseCaseFailure?) -> Unit) {
        data.observe(owner) { block(it) }
    }
}
