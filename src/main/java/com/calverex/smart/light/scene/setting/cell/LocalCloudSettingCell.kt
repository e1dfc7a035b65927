/*
 * Binds one clickable text row in the personal settings list and titles it with the local cloud
 * setting string. Tapping the row opens a mini app through UrlRouter, with the current home id
 * passed in the nested URL.
 */
package com.calverex.smart.light.scene.setting.cell

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell
class LocalCloudSettingCell: ClickableTextCell() {
    override fun bindViewHolder(viewHolder: ClickableTextViewHolder) {
        viewHolder.apply {
            // The row view's context is used both for the string lookup and as the router's launch
            // context.
            val context = itemView.context
            setData(ClickableTextBean().apply {
                setTitle(context.getString(R.string.local_cloud_setting_title))
            })
            //打开小程序
            itemView.setOnClickListener {
                // The home id is read when the row is tapped, not when it is bound, so the URL
                // carries whichever home is current at click time.
                UrlRouter.open(context,"FenriRa://miniApp?url=godzilla://MINI_APP_ID?homeId="+LightHomeUtil.getHomeId())
            }
        }
    }
}
