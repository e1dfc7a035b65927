/*
 * Shows the same not-interested success toast as DislikeToastCollector, but for results from the
 * unlike flow. A failed result produces no message.
 */
package com.calverex.smart.scene.home.dashboard

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendResult
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.FlowCollector

internal class UnlikeToastCollector(private val context: Context) :
    FlowCollector<Result<UnlikeRecommendResult>> {

    override suspend fun emit(value: Result<UnlikeRecommendResult>) {
        // takeIf returns null unless the result succeeded, so a failure skips the toast. The
        // result payload is not read.
        value.takeIf { it.succeeded }?.let {
            UIUtil.showStyledToast(
                context,
                context.getString(R.string.recom_not_interest_toast),
                ThingCommonToastStyleEnum.SUCCESS
            )
        }
    }
}
