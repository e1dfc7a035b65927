/*
 * Enabled add-device menu entry; clicking it runs the "home_go_to_add_device" block through
 * MenuClickListener.
 */
package com.calverex.smart.homepage.light.home

import com.calverex.smart.home.ui.light.R

class MenuAddDeviceHubItem : MenuHubItem(
    true,
    R.drawable.ic_home_add_device,
    R.string.thing_home_addhub_device,
    "home_go_to_add_device"
)
