/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout armed_ui_fragment_armed (`import kotlinx.android.synthetic.main.armed_ui_fragment_armed.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view
 * id that the callers use, on the fragment they use it from, each a findViewById of the id that unnamed.ArmedIds holds
 * under that name; the layout (src/main/res/layout/r_7f0da842.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.armed_ui_fragment_armed

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.security.ui.view.armedview.ArmedModeView
import unnamed.ArmedIds

val Fragment.view_away: ArmedModeView get() = requireView().findViewById(ArmedIds.view_away)

val Fragment.view_disarmed: ArmedModeView get() = requireView().findViewById(ArmedIds.view_disarmed)

val Fragment.view_stay: ArmedModeView get() = requireView().findViewById(ArmedIds.view_stay)

val Fragment.homeArmedGatewayDescTv: TextView get() = requireView().findViewById(ArmedIds.homeArmedGatewayDescTv)

val Fragment.homeArmedGatewayDescIv: ImageView get() = requireView().findViewById(ArmedIds.homeArmedGatewayDescIv)
