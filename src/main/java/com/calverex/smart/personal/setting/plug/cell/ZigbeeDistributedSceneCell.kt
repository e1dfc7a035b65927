/*
 * Adds a clickable settings row that opens a scene mini app, gated by a pack configuration flag.
 * bindViewHolder titles the row from a string resource and installs a click listener. The room id
 * is read from global secure preferences when the row is clicked, not when it is bound, so each
 * click uses the value stored at that moment.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell
class ZigbeeDistributedSceneCell : ClickableTextCell() {
    private fun openSceneMiniApp(context: Context, view: View) {
        val roomId = ThingSecurityPreferenceGlobalUtil.getInt("light_scene_switch_roomId")
        UrlRouter.open(context,"FenriRa://miniApp?url=godzilla://ty7gqqbwrp7dhzjht2?roomId=$roomId&sceneType=7")
    }

    override suspend fun d(): Boolean {
        // False when the flag is absent, since false is passed as the default.
        return PackConfig.getBoolean("is_support_distributed_scene_zigbee", false)
    }

    override fun bindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val item = ClickableTextBean()
        item.g(context.getString(R.string.V))
        viewHolder.j(item)
        viewHolder.itemView.setOnClickListener { view ->
            openSceneMiniApp(context, view)
        }
    }
}
