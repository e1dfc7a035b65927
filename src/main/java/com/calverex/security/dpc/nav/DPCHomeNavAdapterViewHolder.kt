/*
 * Fills the card's row with one tappable image per nav: setConfigItems keeps the list and calls
 * bind, which rebuilds the row from it.
 */
package com.calverex.security.dpc.nav

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.dpc.R
import com.calverex.smart.api.router.UrlRouter
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The home security nav card: one entry a configured nav (its image, or its wide image when it asks for one);
 * a tap opens the nav's route.
 */
class DPCHomeNavAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val items: LinearLayout = itemView.findViewById(R.id.dpc_home_nav_items)
    private var navs: List<HomeCameraNavBean> = emptyList()

    fun setConfigItems(configItems: ArrayList<HomeCameraNavBean>?) {
        // A null list shows as an empty row.
        navs = configItems ?: emptyList()
        bind()
    }

    fun bind() {
        // Clearing first lets bind run again without doubling the entries.
        items.removeAllViews()
        val size = (48 * itemView.resources.displayMetrics.density).toInt()
        for (nav in navs) {
            val entry = SimpleDraweeView(itemView.context)
            entry.contentDescription = nav.type
            // The wide image is used only when the nav asks for it and has one; otherwise the
            // plain image.
            val image = if (nav.showWidthIcon && !nav.widthIconUrl.isNullOrEmpty()) nav.widthIconUrl else nav.imgUrl
            if (!image.isNullOrEmpty()) {
                entry.setImageURI(image)
            }
            entry.setOnClickListener {
                // A nav without a route does nothing on tap.
                nav.route?.let { route -> UrlRouter.execute(itemView.context, route) }
            }
            // At density 2, size is 96 px, so a wide entry is 192 by 96, with a 24 px end margin.
            val width = if (nav.showWidthIcon) size * 2 else size
            items.addView(entry, LinearLayout.LayoutParams(width, size).apply { marginEnd = size / 4 })
        }
    }
}
