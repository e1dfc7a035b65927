/*
 * Holds the drawee view for one banner item and sets its scaling to centre-crop.
 */
package com.calverex.smart.advertisement.pid.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.advertisement.R

class PidBannerImageHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: SimpleDraweeView

    init {
        // Throws if the layout lacks this id, so the failure surfaces when the holder is created.
        imageView = view.findViewById(R.id.iv_pid_banner_image)!!
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
