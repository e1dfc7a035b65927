/*
 * Adds a camera module settings entry that opens a mini app, hidden on large screens and when the
 * pack config, defaulting to a bundled boolean resource, turns it off.
 */
package com.calverex.smart.personal.center.plug.cell

import android.os.Bundle
import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell
class CameraModuleSettingCell : PersonalTabCell("personal_center_camera_module_setting"), View.OnClickListener {
    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val title = viewHolder.itemView.context.getString(R.string.f)
        viewHolder.bindData(TabCellBean().apply {
            setTitle(title)
            setIcon(R.drawable.g)
            setStyleIcon(R.drawable.h)
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    /**
     * The large-screen check comes first, so the config is read only when the screen is not large.
     */
    override suspend fun isAvailable(): Boolean {
        return !LargeScreen.isLargeScreen(MicroContext.getApplication()) && PackConfig.getConfigBoolean("is_support_camera_setting", ThingSdk.getApplication().resources.getBoolean(R.bool.b))
    }

    override fun onClick(v: View) {
        // A non-null title is opened as a URL and returns early, so the mini-app route below runs
        // only when title is null.
        title?.let {
            UrlRouter.openUrl(v.context, it)
            return
        }
        // The mini app's address travels in the bundle under the key url.
        val bundle = Bundle()
        bundle.putString("url", "godzilla://ty0es05oacfcqdeqau")
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "miniApp", bundle))
    }
}
