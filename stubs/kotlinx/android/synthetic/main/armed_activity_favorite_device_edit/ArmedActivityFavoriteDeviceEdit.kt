/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout armed_activity_favorite_device_edit (`import kotlinx.android.synthetic.main.armed_activity_favorite_device_edit.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view
 * id that the callers use, each a findViewById of the id that unnamed.ArmedIds holds under that name; the layout
 * (src/main/res/layout/r_7f0da83d.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.armed_activity_favorite_device_edit

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.base.toolbar.ActivityToolBar
import unnamed.ArmedIds

val Activity.action_bar_layout: ActivityToolBar get() = findViewById(ArmedIds.action_bar_layout)

val Activity.rv_content: RecyclerView get() = findViewById(ArmedIds.rv_content)

val Activity.tv_empty: TextView get() = findViewById(ArmedIds.tv_empty)
