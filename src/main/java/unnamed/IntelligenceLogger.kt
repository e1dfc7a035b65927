package unnamed

import com.calverex.smart.android.common.utils.L

/** The older smart tab's log, under the intelligence tab's tag. */
object IntelligenceLogger {
    @JvmStatic
    fun log(msg: String) {
        L.i("Intelligence", msg)
    }
}
