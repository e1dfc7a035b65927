/*
 * A two-argument function object given to the dashboard controller. From a recommendation's id and
 * source it builds the option labels and asks the manager to show them as an action sheet.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.RelationUtil

internal class RecommendSelectionHandler(
    private val context: Context,
    private val manager: SceneDashboardManager
) :
    (String, String) -> Unit {
    override fun invoke(recommendId: String, recommendSource: String) {
        // Order matters: the manager maps index 0 to not-interested and index 1 to the other
        // option, so the not-interested label must stay first.
        val arr = if (RelationUtil.isOtherRecommendOptionEnabled()) {
            listOf<String>(
                context.getString(R.string.recom_not_interest),
                context.getString(R.string.recom_other_option)
            )
        } else {
            listOf(context.getString(R.string.recom_not_interest))
        }
        manager.showRecommendActionSheet(context, arr, recommendId, recommendSource)
    }
}
