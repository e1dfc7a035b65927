/*
 * Shows a tab row whose visibility comes from a local boolean flag or from the cloud
 * "PersonalConfig" JSON held in secure preferences. A click opens the cell's title through
 * UrlRouter.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

/**
 * webapp cell
 */
@ArcherCell
class WebAppCell : PersonalTabCell("personal_center_webapp"), View.OnClickListener {

    /**
     * Walks top-level objects, then their "components", then the "items" of each component named
     * "common". It returns true at the first item whose cellType is "webapp". Entries that are not
     * JSON objects and missing arrays are skipped, with each return@forEach acting as a continue,
     * and an empty or null parse gives false.
     */
    private fun containsWebApp(cloudJsonString: String): Boolean {
        val topLevelArray = JSON.parseArray(cloudJsonString)

        if (topLevelArray.isNullOrEmpty()) {
            return false
        }

        topLevelArray.forEach { topLevelItem ->
            val topLevelObject = topLevelItem as? JSONObject ?: return@forEach

            val componentsArray =
                topLevelObject.getJSONArray("components")
                    ?: return@forEach

            componentsArray.forEach { componentItem ->
                val componentObject = componentItem as? JSONObject ?: return@forEach

                if (componentObject.getString("name") == "common") {

                    val itemsArray = componentObject.getJSONArray("items") ?: return@forEach

                    itemsArray.forEach { itemElement ->
                        val itemObject = itemElement as? JSONObject ?: return@forEach

                        if (itemObject.getString("cellType") == "webapp") {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    override fun bindViewHolder(holder: TabCellViewHolder) {
        holder.bindData(TabCellBean())
        holder.itemView.setOnClickListener(this)
    }

    /**
     * The result is true when the local flag is off and the cloud JSON has no webapp item, so the
     * row shows if either source enables it. containsWebApp is evaluated only when the flag is
     * false.
     */
    override suspend fun shouldShow(): Boolean {
        val cloudJson =
            ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig")
        val result =
            (!PreferencesUtil.getBoolean("is_show_webapp") && !containsWebApp(
                cloudJson
            ))
        return !result
    }

    /**
     * title comes from the base cell; when it is null the click does nothing.
     */
    override fun onClick(v: View) {
        val title = title

        if (title != null) {
            UrlRouter.open(v.context, title)
        }
    }
}
