/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout activator_activity_play_video (`import kotlinx.android.synthetic.main.activator_activity_play_video.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per
 * view id that the caller (activator.ui.body ConfigPlayVideoActivity) uses, each a findViewById of the id that
 * the layout (src/main/res/layout/r_7f0dc000.xml) pins for it.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activator_activity_play_video

import android.app.Activity
import android.widget.ImageView
import android.widget.SeekBar
import com.tuya.smart.activator.ui.body.util.viewutil.VideoPlayView

/** @id/r_7f0a4d82 */
val Activity.videoPlayView: VideoPlayView get() = findViewById(0x7f0a4d82)

/** @id/r_7f0a4d83 */
val Activity.mSeekBar: SeekBar get() = findViewById(0x7f0a4d83)

/** @id/r_7f0a4d84 */
val Activity.ivClose: ImageView get() = findViewById(0x7f0a4d84)

/** @id/r_7f0a4d85 */
val Activity.ivPlayOrStop: ImageView get() = findViewById(0x7f0a4d85)
