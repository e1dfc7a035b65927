package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.social.auth.manager.Injector

/** The view model factories of the pages that take one. */
object ViewModelFactories {
    /** The social de-authorise page's: its view model on the auth manager's use cases. */
    fun provideViewModelFactory(context: Context): ViewModelProvider.Factory {
        return Injector.createViewModelFactory(context)
    }
}
