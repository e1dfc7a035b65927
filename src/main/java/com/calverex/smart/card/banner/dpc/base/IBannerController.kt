/*
 * Receives pager scroll-state changes and page selections, and takes a view to attach.
 */
package com.calverex.smart.card.banner.dpc.base

import android.view.View

interface IBannerController {
    fun onScrollStateChanged(state: Int)

    fun onPageSelected(position: Int)

    fun attachView(itemView: View)
}
