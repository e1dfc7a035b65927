/*
 * Turns each dislike result from the dashboard view model into feedback for the user. A success
 * toast appears only when the result succeeded, and a failed result is dropped without any
 * message.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.domain.recommend.DislikeRecommendResult
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.FlowCollector

internal class DislikeToastCollector(private val context: Context) :
    FlowCollector<Result<DislikeRecommendResult>> {

    override suspend fun emit(value: Result<DislikeRecommendResult>) {
        // takeIf returns null for a failed result, so the let block and the toast are skipped. The
        // payload of the result is never read.
        value.takeIf { it.succeeded }?.let {
            UIUtil.showStyledToast(
                context,
                context.getString(R.string.recom_not_interest_toast),
                ThingCommonToastStyleEnum.SUCCESS
            )
        }
    }
}
