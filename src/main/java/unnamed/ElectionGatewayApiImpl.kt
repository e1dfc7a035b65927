package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.tuya.smart.homepage.election.api.AbsElectionGatewayService
import com.tuya.smart.homepage.election.api.ElectionGatewayApi

/**
 * The election gateway's API that its service makes for the home page's fragment: the panel is the
 * current home's gateway election (ElectionGatewayUtils: one device's panel, or the election page
 * for several); choosing a home tells the service's listeners whether it has devices to elect from.
 */
class ElectionGatewayApiImpl(context: Context, fragment: Fragment) : ElectionGatewayApi {

    override fun openPanel(context: Activity) {
        ElectionGatewayUtils.openElectionGateway(context)
    }

    override fun selectHome(homeId: Long) {
        val visibility = if (ElectionGatewayUtils.getSortedDevices().isEmpty()) View.GONE else View.VISIBLE
        MicroContext.getService<AbsElectionGatewayService>(AbsElectionGatewayService::class.java.name)
            ?.notifyVisibilityChanged(visibility)
    }
}
