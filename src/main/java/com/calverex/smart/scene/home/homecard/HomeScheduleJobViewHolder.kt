/*
 * Binds one schedule job to a row of the home schedule list. It colours the icon background, shows
 * or hides the timeline connectors above and below the row, and renders the job's time as a
 * localized day-and-time phrase highlighted inside a template string. The date helpers turn epoch
 * milliseconds into today, tomorrow or a locale date, followed by a locale time.
 */
package com.calverex.smart.scene.home.homecard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.HomeScheduleItemBinding
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date

class HomeScheduleJobViewHolder(
    private val binding: HomeScheduleItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private fun formatDateAndTime(context: Context, time: Long): String {
        val now = System.currentTimeMillis()
        val eventCalendar = Calendar.getInstance().apply { timeInMillis = time }
        val nowCalendar = Calendar.getInstance().apply { timeInMillis = now }
        val nowDay = nowCalendar[Calendar.DAY_OF_YEAR]
        val secondDay = nowDay + 1
        val eventDay = eventCalendar[Calendar.DAY_OF_YEAR]
        // Only day-of-year numbers pick the label. If today is day 44, an event on day 44 reads
        // today and one on day 45 reads tomorrow. Any other day uses the locale date format.
        val dateText = when (eventDay) {
            nowDay -> context.getString(R.string.today)
            secondDay -> context.getString(R.string.tomorrow)
            else -> formatDate(eventCalendar.time, context)
        }
        return "${dateText} ${formatTime(eventCalendar.time, context)}"
    }

    private fun formatDate(date: Date, context: Context): String {
        return DateFormat.getDateFormat(context).format(date)
    }

    private fun formatTime(date: Date, context: Context): String {
        return DateFormat.getTimeFormat(context).format(date)
    }

    fun bind(itemData: ScheduleJob, isTopLineHide: Boolean, isBottomLineHide: Boolean) {
        // With no display colour, one is picked at random from a string array resource, so the
        // same job can get a different colour on each bind.
        val randomColor = if (TextUtils.isEmpty(itemData.displayColor)) {
            val colors =
                itemView.resources.getStringArray(com.calverex.smart.scene.business.R.array.arrayRes)
            val position = SecureRandom().nextInt(colors.size)
            Color.parseColor(colors[position])
        } else {
            // A value such as FF8800 gets a leading hash so Color.parseColor accepts it;
            // parseColor throws on strings it cannot parse.
            val color = if (itemData.displayColor?.startsWith("#") == true) {
                itemData.displayColor!!
            } else {
                "#${itemData.displayColor}"
            }
            Color.parseColor(color)
        }
        binding.apply {
            // Colour and image are set only when an icon URL exists. The colour is applied only if
            // the icon's background is a GradientDrawable.
            if (!itemData.defaultIconUrl.isNullOrEmpty()) {
                ivIcon.background.let { if (it is GradientDrawable) it.setColor(randomColor) }
                ivIcon.setImageURI(itemData.defaultIconUrl)
            }
            topVerticalLine.visibility = if (isTopLineHide) View.GONE else View.VISIBLE
            bottomVerticalLine.visibility = if (isBottomLineHide) View.GONE else View.VISIBLE
            // The time field holds epoch milliseconds as a string; toLong throws if it is not
            // numeric.
            if (!itemData.time.isNullOrBlank()) {
                val time = formatDateAndTime(
                    context = itemView.context,
                    time = itemData.time!!.toLong()
                )
                val text = itemView.context.getString(
                    com.calverex.smart.scene.business.R.string.schedule_time_template,
                    time
                )
                val spannableString = SpannableStringBuilder(text)
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        com.calverex.smart.theme.R.color.highlight_text_color
                    )
                )
                // The span covers the first occurrence of the formatted time within the template
                // text, so only that part takes the highlight colour.
                spannableString.setSpan(
                    colorSpan,
                    spannableString.indexOf(time),
                    spannableString.indexOf(time) + time.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvTime.text = spannableString
            } else {
                // Clearing the text stops a recycled row from showing the previous job's time.
                tvTime.text = null
            }
            tvTitle.text = itemData.ruleName
        }
    }
}
