/*
 * Holds one ViewPager2 reference together with the page and tab callbacks; each register call
 * replaces the previously stored callback rather than adding another.
 */
package com.calverex.smart.dpcore.datasource.source

import androidx.viewpager2.widget.ViewPager2

class Page2ChangeCallback {
  /**
   * Readable from outside but settable only through registerViewPageCallback.
   */
  var viewPageCallback: OnViewPage2ChangeCallback? = null
    private set
  private var tabChangeCallback: OnTab2ChangeCallback? = null
  var viewPager: ViewPager2? = null

  fun registerTabChangeCallback(tabChangeCallback: OnTab2ChangeCallback) {
    this.tabChangeCallback = tabChangeCallback
  }

  fun registerViewPageCallback(viewPageCallback: OnViewPage2ChangeCallback) {
    this.viewPageCallback = viewPageCallback
  }
}
