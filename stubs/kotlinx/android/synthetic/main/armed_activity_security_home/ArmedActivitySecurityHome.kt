/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout armed_activity_security_home (`import kotlinx.android.synthetic.main.armed_activity_security_home.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view
 * id that the callers use, each a findViewById of the id that unnamed.ArmedIds holds under that name; the layout
 * (src/main/res/layout/r_7f0da83f.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.armed_activity_security_home

import android.app.Activity
import com.tuya.security.armed.component.SwipeToLoadLayout
import unnamed.ArmedIds

val Activity.swipe_layout_container: SwipeToLoadLayout get() = findViewById(ArmedIds.swipe_layout_container)
