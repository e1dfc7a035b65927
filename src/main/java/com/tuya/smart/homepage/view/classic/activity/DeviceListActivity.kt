/*
 * Shows the sub-device list screen. onCreate inflates the layout, and only then touches the lazily
 * built DeviceListBlock, which registers its observers and loads data. The toolbar's right icon
 * passes its clicked view to that same block. Permission results for the Bluetooth and location
 * request codes are forwarded as a bundle to the common logic service, which runs its
 * "ble_and_location_permission_result" block. Because the block's lazy initializer looks up views,
 * it must not be read before setContentView.
 */
package com.tuya.smart.homepage.view.classic.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.tuya.smart.home.ui.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.view.classic.fragment.DeviceListBlock
import com.calverex.smart.uispecs.component.ScrollViewPager
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import unnamed.ActivityPresenter
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ScrollViewHelper
import com.calverex.smart.api.MicroContext
open class DeviceListActivity : BaseActivity() {

    /**
     * Built on first access from views in the inflated layout. Read before setContentView,
     * findViewById returns null and the !! throws.
     */
    private val block by lazy {
        val layout: SwipeToLoadLayout = findViewById(R.id.swipe_layout_container)!!
        val mImage: ImageView = findViewById(R.id.iv_update)!!

        DeviceListBlock(this, null, layout, null, mImage)
    }

    /**
     * The lookup result is nullable. Callers use safe calls, so without the service the permission
     * results are simply not forwarded.
     */
    val service by lazy {
        MicroContext.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
    }

    /**
     * 权限回调处理
     * 统一处理蓝牙和定位权限回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted, so nothing is forwarded.
        // Only the two request codes below are forwarded; all others are ignored here.
        if (grantResults.isNotEmpty()) {
            if (requestCode == LOCATION_PERMISSION_REQUEST_CODE ||
                requestCode == BLE_PERMISSION_REQUEST_CODE) {
                val paramsMap = Bundle()
                // The service block gets only the request code, not the permissions or grant
                // results.
                paramsMap.putInt("requestCode", requestCode)
                service?.executeBlock("ble_and_location_permission_result", paramsMap)
            }
        }
    }

    override fun getPageName(): String = "DeviceListActivity"

    companion object {
        // the request codes of the Bluetooth and location permission block
        // (com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock, a second copy of the
        // built device.list.block one, which takes 110 and 115; nothing registers either)
        private const val BLE_PERMISSION_REQUEST_CODE = 113
        private const val LOCATION_PERMISSION_REQUEST_CODE = 114
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_device_list)
        ActivityPresenter(this)
        val swipeLayoutContainer: SwipeToLoadLayout = findViewById(R.id.swipe_layout_container)!!
        // Reports whether the focused RecyclerView in the pager can still scroll up (direction
        // -1). It yields false when the pager has no focused RecyclerView.
        swipeLayoutContainer.setSwipeChildScroll {
            val viewPager: ScrollViewPager = findViewById(R.id.swipe_target)!!
            val recyclerView = ScrollViewHelper.getFocusedRecyclerView(viewPager)
            recyclerView?.canScrollVertically(-1) ?: false
        }
        // The block is configured and loaded once here, before the toolbar is set up.
        block.setupObservers(false)
        block.loadData(true)
        initToolbar()

        setDisplayHomeAsUpEnabled()

        setTitle(R.string.ty_sub_device_list_title)
        setDisplayRightIconFirst(R.drawable.homepage_device_list_menu, View.OnClickListener {
            block
                .bindView(it)
        })
    }
}
