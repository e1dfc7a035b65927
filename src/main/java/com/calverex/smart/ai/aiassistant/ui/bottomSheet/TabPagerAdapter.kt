/*
 * Shows one DeviceListFragment page per room key in a map, giving each page the shared selection
 * listener. It also remembers fragments by position so callers can reach a page's fragment later.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeDevice

class TabPagerAdapter(
    fragment: Fragment,
    private val roomDeviceMap: Map<String, List<AiHomeDevice>>,
    private val listener: SelectedDeviceListener
) : FragmentStateAdapter(fragment) {

    /**
     * This is the fallback for getFragmentAt when the child fragment manager holds no fragment for
     * a position.
     */
    private val fragmentCache = mutableMapOf<Int, DeviceListFragment>()

    private val pageFragmentManager = fragment.childFragmentManager

    override fun getItemCount(): Int = roomDeviceMap.size

    override fun createFragment(position: Int): DeviceListFragment {
        // Position maps to the map's key iteration order. For example, with keys [kitchen, hall],
        // position 1 shows the hall devices.
        val key = roomDeviceMap.keys.toList()[position]
        // A key whose value is null yields an empty page rather than a failure.
        val devices = roomDeviceMap[key] ?: emptyList()
        val fragment = DeviceListFragment.newInstance(devices)
        fragmentCache[position] = fragment
        // Each new instance is given this adapter's listener.
        fragment.setListener(listener)
        return fragment
    }

    /**
     * Looks for the page's fragment under the tag "f" plus its item id. A match gets the listener
     * again and replaces the cached entry. Otherwise the fragment cached by createFragment is
     * returned, or null if there is none.
     */
    fun getFragmentAt(position: Int): DeviceListFragment? =
        (pageFragmentManager.findFragmentByTag("f${getItemId(position)}") as? DeviceListFragment)
            ?.also {
                it.setListener(listener)
                fragmentCache[position] = it
            }
            ?: fragmentCache[position]
}
