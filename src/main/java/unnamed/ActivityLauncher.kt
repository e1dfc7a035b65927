package unnamed

import android.content.Context
import android.content.Intent

/**
 * Base of a screen's companion object: the screen builds its own start intent, and the
 * companion's start helpers add their extras to it.
 */
abstract class ActivityLauncher {

    abstract fun createIntent(context: Context): Intent

    fun start(context: Context?) {
        context?.startActivity(createIntent(context))
    }
}
