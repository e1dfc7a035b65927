/*
 * Declares a service that hands out a menu api for a fragment and reports, either directly or
 * through a lifecycle-bound observer, whether a named menu is enabled.
 */
package com.tuya.smart.homepage.menu.api

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IHomePageMenuService {
    fun obtainMenuApi(fragment: Fragment): HomePageMenuApi?

    fun isMenuEnabled(name: String): Boolean

    fun observeMenuState(name: String, lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>)
}
