package unnamed

import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext

/** Whether the phone has a network connection now. */
object ConnectivityChecker {

    @JvmStatic
    fun isConnected(): Boolean = NetworkUtil.isNetworkAvailable(MicroContext.getApplication())
}
