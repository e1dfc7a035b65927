/*
 * Asks, for a given home id, whether a menu item should show, and reports the answer through an
 * optional listener.
 */
package com.calverex.smart.homepage.menu.api

import android.os.Bundle

interface IMenuDataSource {
    fun checkVisibility(homeid: Long, bundle: Bundle?, listener: MenuVisibilityListener?)
    fun checkVisibilityV2(homeid: Long, bundle: Bundle?, listener: MenuVisibilityListener?)
}
