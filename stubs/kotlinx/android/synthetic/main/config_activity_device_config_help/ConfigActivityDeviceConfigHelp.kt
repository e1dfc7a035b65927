/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout config_activity_device_config_help (`import kotlinx.android.synthetic.main.config_activity_device_config_help.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per
 * view id that the caller (deviceconfig SubDeviceConfigHelpListActivity) uses, a findViewById of the id that
 * unnamed.ViewIds2 holds for it and the layout (src/main/res/layout/r_7f0da8cd.xml) carries.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.config_activity_device_config_help

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView

/** @id/r_7f0aabb8 */
val Activity.rv: RecyclerView get() = findViewById(0x7f0aabb8)
