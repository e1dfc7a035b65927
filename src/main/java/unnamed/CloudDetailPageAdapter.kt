package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.calverex.security.vas.setting.ipc.business.bean.CameraBindBean

/**
 * The cloud storage bind page's plans, one page each (the keys of maxDeviceCountMap, in order): the plan's name
 * in the app's language (langMap) and how many of the home's cameras it records of the most it may.
 */
class CloudDetailPageAdapter(
    private val context: Context,
    var maxDeviceCountMap: LinkedHashMap<String, Int>?,
    var langMap: LinkedHashMap<String, String>?,
    var deviceList: ArrayList<CameraBindBean>?
) : PagerAdapter() {

    override fun getCount(): Int = maxDeviceCountMap?.size ?: 0

    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val type = maxDeviceCountMap?.keys?.elementAt(position) ?: ""
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(24, 24, 24, 24)
        }
        page.addView(TextView(context).apply { text = langMap?.get(type) ?: type })
        page.addView(TextView(context).apply {
            text = "${deviceList?.count { it.type == type } ?: 0} / ${maxDeviceCountMap?.get(type) ?: 0}"
        })
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
