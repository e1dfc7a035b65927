/*
 * Binds one scene-execution log entry to a timeline row and forwards taps to a
 * SceneLogItemClickListener. The overall execution status picks one success or error colour for
 * the time and state texts and picks the status icon. Each action line in the detail text gets its
 * own colour. Expansion is drawn only from the item's isExpand flag; the expand tap only reports
 * the requested new state to the listener. The top and bottom connector lines are set by the
 * caller.
 */
package com.calverex.smart.scene.record.list

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.constant.RunMode
import com.calverex.smart.scene.record.databinding.SceneLogsItemReportBinding
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

internal class SceneLogsReportViewHolder(private val binding: SceneLogsItemReportBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        executeLogItem: LogStatus,
        topLineIsShow: Boolean,
        bottomLineIsShow: Boolean,
        mOnClickListener: SceneLogItemClickListener?
    ) {
        binding.tvRecordReportName.text = executeLogItem.name
//      设置时间
        val color: Int = if (executeLogItem.execStatus == ExecuteStatus.EXECUTE_SUCCESS_TYPE.value || executeLogItem.execStatus == ExecuteStatus.EXECUTE_RUNNING_TYPE.value) {
            ContextCompat.getColor(binding.root.context, R.color.success_color)
        } else {
            ContextCompat.getColor(binding.root.context, R.color.error_color)
        }
        binding.tvRecordReportTime.text = executeLogItem.timeText
        binding.tvRecordReportTime.setTextColor(color)
//      设置状态
        binding.tvRecordReportState.text = if (!TextUtils.isEmpty(executeLogItem.stateText)) {
            executeLogItem.stateText
        } else {
            ""
        }
        binding.tvRecordReportState.setTextColor(color)
//      仅调试模式下响应长按
        if (isInitializerEnabled()) {
            // The listener is attached only while SmartInitializer.debugEnabled is true when this
            // row is bound.
            binding.tvRecordReportState.setOnLongClickListener { v ->
                mOnClickListener?.onLogLongClick(executeLogItem.logId)
                true
            }
        }
//      补充日志
        val myActionList = executeLogItem.actionExecuteLogs
        // When the action list is null the detail text is cleared, so a recycled row does not keep
        // the previous item's details.
        if (null != myActionList) {
            val mmBuilder = SpannableStringBuilder()
            val size = myActionList.size
            myActionList.forEachIndexed { index, logDetail ->
                if (null != logDetail && !TextUtils.isEmpty(logDetail.actionDisplay)) {
                    // isEnd compares against the full list size, skipped entries included. So when
                    // the final entry is null or has blank text, the detail text ends with the
                    // previous entry's newline.
                    val isEnd = index == size - 1
                    var message: String = logDetail.actionDisplay
                    if (!isEnd) {
                        message += "\n"
                    }
                    mmBuilder.append(message)
                    val color2: ForegroundColorSpan
                    // Success and waiting use the success colour, DEFAULT uses the default colour,
                    // and every other result of getByValue uses the error colour.
                    val statusEnum = ExecuteDetailStatus.getByValue(logDetail.execStatus)
                    color2 = if (ExecuteDetailStatus.EXECUTE_STATUS_SUCCESS == statusEnum || ExecuteDetailStatus.EXECUTE_STATUS_WAITING == statusEnum) {
                        ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.success_color))
                    } else if (ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT == statusEnum) {
                        ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.default_color))
                    } else {
                        ForegroundColorSpan(ContextCompat.getColor(binding.root.context, R.color.error_color))
                    }
                    // 非最后一行时不包含换行符
                    val pos = if (isEnd) {
                        mmBuilder.length
                    } else {
                        mmBuilder.length - 1
                    }
                    mmBuilder.setSpan(
                        color2,
                        mmBuilder.length - (message.length),
                        pos,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Entries that are null or have an empty actionDisplay add no text and no span.
            binding.tvExecDetail.text = mmBuilder
        } else {
            binding.tvExecDetail.text = ""
        }
        //          设置展开状态
        val isExpand = executeLogItem.isExpand
        // Details are shown when isExpand is true and hidden when it is false, and the arrow icon
        // follows isExpand.
        binding.tvExecDetail.visibility = if (isExpand) View.VISIBLE else View.GONE
        if (isExpand) {
            binding.imgIconDownward.setImageResource(com.calverex.smart.scene.record.R.drawable.clip_logs_icon_upward)
        } else {
            binding.imgIconDownward.setImageResource(com.calverex.smart.scene.record.R.drawable.clip_logs_icon_downward)
        }
//        设置是否可以展开
        binding.vgRecordReportExpand.visibility = if (executeLogItem.runMode == RunMode.LOCAL.mode) View.GONE else View.VISIBLE
        binding.vgRecordReportExpand.setOnClickListener {
            // Sends the negation of the current isExpand and leaves the item itself unchanged, so
            // the row looks different only after it is bound again with new data.
            mOnClickListener?.onExpandClick(executeLogItem.logId, !executeLogItem.isExpand)
        }
        //          设置竖线是否显示
        binding.viewLineTop.visibility = if (topLineIsShow) View.VISIBLE else View.GONE
        binding.viewLineBottom.visibility = if (bottomLineIsShow) View.VISIBLE else View.GONE
        //          设置图标
        if (executeLogItem.execStatus == ExecuteStatus.EXECUTE_FAILURE_TYPE.value) {
            // Failure shows a close icon, and success or running shows a tick. Any other status
            // leaves the icon as it already was.
            binding.ivIconView.setIcon(IconView.IconType.CLOSE, ThingTheme.m2)
        } else if (executeLogItem.execStatus == ExecuteStatus.EXECUTE_SUCCESS_TYPE.value || executeLogItem.execStatus == ExecuteStatus.EXECUTE_RUNNING_TYPE.value) {
            binding.ivIconView.setIcon(IconView.IconType.TICK, ThingTheme.m3)
        }
        //        设置item点击事件
        binding.root.setOnClickListener { v ->
            if (mOnClickListener is SceneLogItemClickListenerV1) {
                mOnClickListener.onItemDetailClick(executeLogItem.eventId, executeLogItem.eventTime)
            } else {
                mOnClickListener?.onItemClick(executeLogItem.eventId)
            }
        }
    }

    companion object {
        /**
         * The flag is read each time a row is bound, not cached.
         */
        private fun isInitializerEnabled(): Boolean {
            return SmartInitializer.debugEnabled
        }

    }
}
