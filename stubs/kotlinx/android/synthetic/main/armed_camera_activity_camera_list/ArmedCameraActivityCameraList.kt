/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout armed_camera_activity_camera_list (`import kotlinx.android.synthetic.main.armed_camera_activity_camera_list.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: the view id that the caller (the
 * older camera list page) uses, a findViewById in the activity of the id that com.calverex.smart.security.camera.R holds;
 * the layout (src/main/res/layout/r_7f0d5905.xml) carries it.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.armed_camera_activity_camera_list

import android.app.Activity
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.smart.security.camera.R

val Activity.armed_toolbar: ActivityToolBar get() = findViewById(R.id.armed_toolbar)
