package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.tuya.smart.homepage.menu.api.HomePageMenuApi
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.tuya.smart.homepage.view.api.IHomeView

/**
 * One page's home menu: it asks the cloud for the current home's devices and turns the page's
 * header entrances on for what the home has (the camera preview for a home with a camera, device
 * category "sp"). Nothing in the code tells which device is a gateway or whether the home has
 * security or energy management, so those entrances stay off.
 */
class HomePageMenuApiImpl(private val fragment: Fragment) : HomePageMenuApi {
    private var homeId = 0L

    override fun init(context: Context) {
    }

    override fun obtainMenuView(fragment: Fragment): MenuView? = null

    override fun bindContext(context: Context) {
    }

    override fun setHomeId(homeId: Long) {
        this.homeId = homeId
        refresh()
    }

    override fun onStart(context: Context) {
        refresh()
    }

    /** Asks the cloud for the current home's devices again and updates the entrances. */
    fun refresh() {
        val id = homeId
        if (id == 0L) {
            return
        }
        ThingHomeSdk.newHomeInstance(id).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // an answer for a home that is no longer current changes nothing
                if (id == homeId) {
                    val ipc = bean?.deviceList.orEmpty().any { TextUtils.equals(it.category, "sp") }
                    update(ipc)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
            }
        })
    }

    private fun update(ipc: Boolean) {
        HomeMenuManager.data["ipc"]?.value = ipc
        val view = fragment as? IHomeView ?: return
        if (fragment.view != null) {
            view.setIpcPreviewVisible(ipc)
            view.setGatewayEntranceVisible(HomeMenuManager.data["gateway"]?.value == true)
            view.setSecurityEntranceVisible(HomeMenuManager.data["security"]?.value == true)
            view.setEnergyEntranceVisible(HomeMenuManager.data["energy"]?.value == true)
        }
    }

    fun getGuide(fragment: Fragment): HomePageMenuGuide? = null

    override fun release() {
    }

    /** Entering the home tab shows the home's entrances again. */
    override fun createTabChangedListener(view: HomePageMenuContract.View<*>): MenuTabChangedListener =
        object : MenuTabChangedListener {
            override fun onTabEnter(activity: Activity?) = refresh()
            override fun onTabLeave(activity: Activity?) = Unit
            override fun onPreFragmentAttached(activity: Activity, fragment: Fragment) = Unit
            override fun onFragmentAttached(activity: Activity, fragment: Fragment) = Unit
            override fun onPreFragmentCreated(activity: Activity, fragment: Fragment) = Unit
            override fun onFragmentCreated(activity: Activity, fragment: Fragment) = Unit
            override fun onPreFragmentActivityCreated(activity: Activity, fragment: Fragment) = Unit
            override fun onFragmentActivityCreated(activity: Activity, fragment: Fragment) = Unit
            override fun onPreFragmentStarted(activity: Activity, fragment: Fragment) = Unit
            override fun onFragmentStarted(activity: Activity, fragment: Fragment) = Unit
            override fun onPreFragmentResumed(activity: Activity, fragment: Fragment) = Unit
            override fun onFragmentResumed(activity: Activity, fragment: Fragment) = Unit
            override fun onPreFragmentPaused(activity: Activity, fragment: Fragment) = Unit
            override fun onFragmentPaused(activity: Activity, fragment: Fragment) = Unit
        }

    override fun destroy() {
        homeId = 0L
    }
}
