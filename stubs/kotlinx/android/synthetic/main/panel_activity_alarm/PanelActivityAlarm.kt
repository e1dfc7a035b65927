/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout panel_activity_alarm (`import kotlinx.android.synthetic.main.panel_activity_alarm.*`). The plug-in
 * is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view id
 * that the callers use, on the receiver they use it from, each a findViewById of the id that the build's R
 * (unnamed.IdRes) holds under that name; the layout (src/main/res/layout/r_7f0da963.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.panel_activity_alarm

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.IdRes

val Activity.rl_list_background_tips: View get() = findViewById(IdRes.rl_list_background_tips)

val Activity.rv_lv_clock_time: RecyclerView get() = findViewById(IdRes.rv_lv_clock_time)

val Activity.tv_add_clock_time: TextView get() = findViewById(IdRes.tv_add_clock_time)

val Activity.tv_empty_func: TextView get() = findViewById(IdRes.tv_empty_func)

val Activity.tv_timer_tip: TextView get() = findViewById(IdRes.tv_timer_tip)
