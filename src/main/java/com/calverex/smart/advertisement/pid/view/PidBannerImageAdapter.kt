/*
 * Binds banner entries to image holders for the banner carousel, loading each image through Fresco
 * with animation autoplay on.
 */
package com.calverex.smart.advertisement.pid.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.advertisement.R
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.advertisement.banner.adapter.BannerAdapter

class PidBannerImageAdapter(bannerList: List<PidBannerInfo>) :
    BannerAdapter<PidBannerInfo, PidBannerImageHolder>(bannerList) {
    override fun onBindView(holder: PidBannerImageHolder?, data: PidBannerInfo?, position: Int, size: Int) {
        // When the entry or its image is null, nothing is set, so a recycled holder keeps whatever
        // controller it last had.
        data?.let {
            val url = it.image
            url?.let { image ->
                holder?.imageView?.controller =
                    Fresco.newDraweeControllerBuilder().setUri(image).setAutoPlayAnimations(true)
                        .build()
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PidBannerImageHolder? {
        // Inflates without attaching to the parent; the double-bang throws if the parent is null.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.advertise_pid_banner_image_item, parent, false)
        return PidBannerImageHolder(view)
    }
}
