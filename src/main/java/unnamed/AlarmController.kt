package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The home's running alarm as the app shows it: begun when a gateway reports an alarm (the security
 * page then opens the SOS page, which binds itself); cancel ends it and closes the bound SOS page.
 */
class AlarmController private constructor(val homeId: Long) {

    private var page: WeakReference<Activity>? = null

    fun bind(activity: Activity) {
        page = WeakReference(activity)
    }

    fun cancel() {
        if (running === this) running = null
        page?.get()?.finish()
        page = null
    }

    companion object {
        private var running: AlarmController? = null

        @JvmStatic
        fun current(): AlarmController? = running

        /** The running alarm of the home, begun if none runs for it. */
        @JvmStatic
        fun begin(homeId: Long): AlarmController =
            running?.takeIf { it.homeId == homeId } ?: AlarmController(homeId).also { running = it }
    }
}
