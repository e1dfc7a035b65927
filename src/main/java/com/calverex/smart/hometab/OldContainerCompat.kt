/*
 * Sets a fragment's legacy user-visible hint to false or true, and passes a new ViewPagerCompat
 * for the fragment to its lifecycle's a.
 */
package com.calverex.smart.hometab

import androidx.fragment.app.Fragment

object OldContainerCompat {

    fun hideFromUser(fragment: Fragment) {
        fragment.setUserVisibleHint(false)
    }

    fun showToUser(fragment: Fragment) {
        fragment.setUserVisibleHint(true)
    }

    fun bindViewPagerCompat(fragment: Fragment) {
        fragment.lifecycle.a(ViewPagerCompat(fragment))
    }

}
