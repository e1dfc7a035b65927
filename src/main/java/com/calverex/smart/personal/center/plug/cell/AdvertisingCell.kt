/*
 * Adds an advertisement banner as a personal center cell, shown only off pads and only when an
 * advertisement service is registered; the banner goes into a freshly inflated container.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

/**
 * AdvertisingCell shows the advertisement banner in the personal center.
 *
 */
@ArcherCell
class AdvertisingCell : DefaultArcherCell() {

    /**
     * Looked up once on first use; a null result hides the cell and makes onCreateView return an
     * empty container.
     */
    private val advertisementService: AbsAdvertisementService? by lazy {
        MicroContext.getService(AbsAdvertisementService::class.java.name)
    }

    override suspend fun isAvailable(): Boolean {
        return !ThingPadUtil.isPad() && advertisementService != null
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.h, parent, false
        )
        // The top padding is replaced by the cell style's section space so the banner keeps the
        // list's spacing, while the other sides keep their own.
        advertisementService?.createBannerView(itemView.context, "ty_user_center")?.also { bannerView ->
            bannerView.setPadding(
                bannerView.paddingLeft,
                TabCellViewHolder.getCellStyle().getSectionSpace(itemView.context).toInt(),
                bannerView.paddingRight,
                bannerView.paddingBottom,
            )
            if (itemView is ViewGroup) {
                itemView.addView(bannerView)
            }
        }
        return itemView
    }
}
