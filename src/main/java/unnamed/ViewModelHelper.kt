package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The home security screens' view models, one of a kind a screen (kept across its re-creation).
 * The screens name the lookup three ways: get, getViewModel and obtain.
 */
object ViewModelHelper {

    @JvmStatic
    fun <T : ViewModel> get(activity: FragmentActivity, type: Class<T>): T = ViewModelProvider(activity)[type]

    @JvmStatic
    fun <T : ViewModel> getViewModel(activity: FragmentActivity, type: Class<T>): T = get(activity, type)

    @JvmStatic
    fun <T : ViewModel> obtain(activity: FragmentActivity, type: Class<T>): T = get(activity, type)
}
