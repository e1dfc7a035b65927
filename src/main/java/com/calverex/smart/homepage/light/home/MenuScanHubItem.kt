/*
 * Enabled scan menu entry; its name string comes from the base module's resources.
 */
package com.calverex.smart.homepage.light.home

import com.calverex.smart.home.ui.light.R

class MenuScanHubItem : MenuHubItem(
    true,
    R.drawable.homepage_light_scan,
    com.calverex.smart.base.R.string.scan_title,
    "home_go_to_scan"
)
