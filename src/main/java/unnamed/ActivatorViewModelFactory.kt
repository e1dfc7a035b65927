/*
 * Hands out a new ActivatorViewModel for whatever class is asked, cast unchecked to that type.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the connect-cloud page's [ActivatorViewModel]. */
class ActivatorViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ActivatorViewModel() as T
}
