package unnamed

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomepageService

/**
 * The device list's presenter: tells the home page service when the list comes into view, so its
 * listener (the list's home state observer) reloads the list.
 */
class HomePresenter(private var activity: FragmentActivity?) {

    private var resumed = false

    fun onResume() {
        resumed = true
        val service = MicroContext.getService(AbsHomepageService::class.java.name) as AbsHomepageService?
        service?.onVisible()
    }

    fun onPause() {
        resumed = false
    }

    fun onDestroy() {
        resumed = false
        activity = null
    }
}
