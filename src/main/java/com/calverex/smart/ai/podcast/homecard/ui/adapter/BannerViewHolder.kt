/*
 * Binds one PodcastItem into a banner row: a Glide-loaded cover whose corner rounding depends on
 * CardType, the track name, a formatted generation time, and a play button whose icon and
 * buffering GIF follow the PlayerUiState passed in. Clicks, long clicks and play-button taps go to
 * optional callbacks with the item and its position. Views are looked up once per holder, and
 * everything else is reset on each bind because holders are recycled.
 */
package com.calverex.smart.ai.podcast.homecard.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calverex.smart.ai.podcast.R
import com.calverex.smart.ai.podcast.bean.PodcastItem
import com.calverex.smart.ai.podcast.homecard.util.PlayerUiState
import com.calverex.smart.ai.podcast.homecard.util.isNightMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once at construction, so repeated bind calls on a recycled holder skip
     * findViewById.
     */
    private val cover: AppCompatImageView = itemView.findViewById(R.id.ai_podcast_item_cover)
    private val title: AppCompatTextView = itemView.findViewById(R.id.ai_podcast_item_title)
    private val time: AppCompatTextView = itemView.findViewById(R.id.ai_podcast_item_time)
    private val playState: AppCompatImageView = itemView.findViewById(R.id.ai_podcast_play_state)
    private val downloadProgress: AppCompatImageView = itemView.findViewById(R.id.ai_podcast_download_progress)

    fun bind(
        data: PodcastItem, cardType: CardType, position: Int,
        onItemClick: ((PodcastItem, Int) -> Unit)?,
        onItemLongClick: ((PodcastItem, Int) -> Unit)?,
        state: PlayerUiState,
        onPlayClicked: ((PodcastItem, Int) -> Unit)?
    ) {
        val roundingDp = if (cardType == CardType.LARGE) {
            12f
        } else {
            6f
        }
        // Converts dp to pixels, truncating: at density 2.75, LARGE gives 33 px and MEDIUM gives 6
        // × 2.75 = 16.5, cut to 16 px.
        val roundingPx = (roundingDp * itemView.context.resources.displayMetrics.density).toInt()
        Glide.with(itemView.context)
            .load(data.albumCoverUrl)
            .transform(RoundedCorners(roundingPx))
            .into(cover)
        Glide.with(itemView.context)
            .asGif()
            .load(R.drawable.ai_podcast_progress_gif)
            .into(downloadProgress)
        title.text = data.trackName

        time.text = formatTime(data.generateTime)

        // Loads the dark or light progress GIF into the same view and tints the play button to
        // match; Glide's into() replaces any request already aimed at that view.
        if (isNightMode()) {
            playState.backgroundTintList =
                ContextCompat.getColorStateList(
                    itemView.context, com.calverex.smart.theme.R.color.theme_tint_dark)
            Glide.with(itemView.context)
                .asGif()
                .load(R.drawable.ai_podcast_progress_gif_dark)
                .into(downloadProgress)
        } else {
            playState.backgroundTintList =
                ContextCompat.getColorStateList(
                    itemView.context, com.calverex.smart.theme.R.color.theme_tint_light)
            Glide.with(itemView.context)
                .asGif()
                .load(R.drawable.ai_podcast_progress_gif_light)
                .into(downloadProgress)
        }


        // Buffering shows the spinner with a pause icon; any unlisted state leaves both views as
        // the recycled holder last set them.
        when (state) {
            PlayerUiState.PREPARED,
            PlayerUiState.PLAYING,
            PlayerUiState.PROGRESSUPDATE -> {
                downloadProgress.visibility = View.GONE
                playState.setImageResource(R.drawable.ai_podcast_ic_pause)
            }

            PlayerUiState.PAUSED,
            PlayerUiState.INITIAL,
            PlayerUiState.COMPLETED,
            PlayerUiState.ERROR -> {
                downloadProgress.visibility = View.GONE
                playState.setImageResource(R.drawable.ai_podcast_ic_play)
            }

            PlayerUiState.BUFFERING ->{
                downloadProgress.visibility = View.VISIBLE
                playState.setImageResource(R.drawable.ai_podcast_ic_pause)
            }

            else -> {}
        }

        itemView.setOnClickListener {
            onItemClick?.invoke(data, position)
        }

        // Returning true consumes the long press, so the click listener does not also fire.
        itemView.setOnLongClickListener {
            onItemLongClick?.invoke(data, position)
            true
        }

        playState.setOnClickListener {
            onPlayClicked?.invoke(data, position)
        }
    }

    // Accepts timestamps in seconds or milliseconds
    fun formatTime(timestamp: Long): String {
        // Values below 10^12 count as seconds: 1_500_000_000 becomes 1_500_000_000_000 ms, while
        // 10^12 or more is used unchanged.
        val milliseconds: Long = if (timestamp < 1_000_000_000_000L) {
            timestamp * 1000
        } else {
            timestamp
        }
        val date = Date(milliseconds)
        // Builds a new formatter per call from the localized pattern resource, with the default
        // locale and time zone.
        val formatter = SimpleDateFormat(itemView.context.getString(R.string.ai_podcast_time_format), Locale.getDefault())
        formatter.timeZone = TimeZone.getDefault()
        return formatter.format(date)
    }
}
