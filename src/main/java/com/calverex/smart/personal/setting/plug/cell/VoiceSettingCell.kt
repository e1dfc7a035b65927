/*
 * Adds a clickable settings row that opens a voice-setting mini app for the current home. The d()
 * override gates the row on three checks. bindViewHolder then fills a ClickableTextBean from a
 * string resource, hands it to the holder, and installs a click listener that builds the route
 * from the home id read at click time.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import java.util.Locale

/**
 * Voice setting cell, shown only for Chinese locale and domestic accounts.
 */
@ArcherCell
class VoiceSettingCell : ClickableTextCell() {
    private fun getHomeId(): Long {
        // Falls back to 0 when no AbsFamilyService is found or the lookup gives null, so the route
        // still carries a homeId parameter.
        return serviceOf<AbsFamilyService>()?.r2() ?: 0L
    }

    private fun isDomesticAccount(): Boolean {
        return ThingBaseSdk.isForeignAccount().not()
    }

    private fun openVoiceSettingMiniApp(context: Context, viewHolder: VoiceSettingCell, view: View) {
        val homeId = viewHolder.getHomeId()
        UrlRouter.open(context, "FenriRa://miniApp?url=godzilla://tym87t0ufvgbgv4ojx?homeId=$homeId")
    }

    override suspend fun d(): Boolean {
        // Compares only the language part of the default locale, so zh-TW and zh-CN both match
        // while en-US does not.
        val isChinese = Locale.getDefault().language.equals(Locale.CHINESE.language, ignoreCase = true)
        val isDomesticAccount = isDomesticAccount()
        // The pack flag is false when absent, since false is passed as the default.
        return isChinese && isDomesticAccount && PackConfig.getBoolean("is_support_voice_setting", false)
    }

    override fun bindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val item = ClickableTextBean()
        item.g(context.getString(R.string.X))
        viewHolder.j(item)
        viewHolder.itemView.setOnClickListener { view ->
            openVoiceSettingMiniApp(context, this, view)
        }
    }
}
