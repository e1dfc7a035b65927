/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout config_activity_sub_device_config_search (`import kotlinx.android.synthetic.main.config_activity_sub_device_config_search.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per
 * view id that the caller (deviceconfig SubDeviceConfigSearchActivity) uses, a findViewById of the id that
 * unnamed.ViewIds holds for it and the layout (src/main/res/layout/r_7f0da8d1.xml) carries.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.config_activity_sub_device_config_search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.smart.deviceconfig.viewutil.RippleView

/** @id/r_7f0aac85 */
val Activity.tvConfigSeeHelp: TextView get() = findViewById(0x7f0aac85)

/** @id/r_7f0aa835 */
val Activity.btnComplete: View get() = findViewById(0x7f0aa835)

/** @id/r_7f0aab64 */
val Activity.rlRectContainer: ViewGroup get() = findViewById(0x7f0aab64)

/** @id/r_7f0aaac1 */
val Activity.mRippleView: RippleView get() = findViewById(0x7f0aaac1)

/** @id/r_7f0aac84 */
val Activity.tvConfigFreeTip: TextView get() = findViewById(0x7f0aac84)
