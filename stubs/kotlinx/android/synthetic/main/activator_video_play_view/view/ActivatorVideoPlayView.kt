/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout activator_video_play_view (`import kotlinx.android.synthetic.main.activator_video_play_view.view.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per
 * view id that the caller (activator.ui.body VideoPlayView) uses, each a findViewById in the view of the id that
 * the layout (src/main/res/layout/r_7f0da812.xml) pins for it.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activator_video_play_view.view

import android.view.View
import android.widget.ProgressBar
import android.widget.VideoView

val View.videoView: VideoView get() = findViewById(0x7f0a4d80)

val View.pb: ProgressBar get() = findViewById(0x7f0a4d81)
