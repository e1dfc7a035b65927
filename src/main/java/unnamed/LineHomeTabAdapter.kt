package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.smart.message.base.activity.line.LineDeviceListFragment

/** The LINE device picker's pages: one device list a home, titled with the home's name. */
class LineHomeTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var homes: List<HomeBean> = ArrayList()

    fun setHomes(homes: List<HomeBean>) {
        this.homes = homes
    }

    override fun getItem(position: Int): Fragment =
        LineDeviceListFragment.newInstance(homes[position].homeId, homes[position].name, position)

    override fun getCount(): Int = homes.size

    override fun getPageTitle(position: Int): CharSequence? = homes[position].name
}
