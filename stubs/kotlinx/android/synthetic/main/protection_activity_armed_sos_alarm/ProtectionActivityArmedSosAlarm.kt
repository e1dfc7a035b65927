/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout protection_activity_armed_sos_alarm (`import kotlinx.android.synthetic.main.protection_activity_armed_sos_alarm.*`). The plug-in
 * is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view id
 * that the callers use, on the receiver they use it from, each a findViewById of the id that the build's R
 * (com.tuya.smart.homearmed.protection.R) holds under that name; the layout (src/main/res/layout/r_7f0d8707.xml) carries those ids.
 * The screen's mAlarmRippleBg is an ArmedRippleView; contentLayout is the layout's root.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.protection_activity_armed_sos_alarm

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.widget.ArmedRippleView

val Activity.contentLayout: ConstraintLayout get() = findViewById(R.id.contentLayout)

val Activity.mAlarmRippleBg: ArmedRippleView get() = findViewById(R.id.mAlarmRippleBg)

val Activity.mAlarmBottomCl: ConstraintLayout get() = findViewById(R.id.mAlarmBottomCl)

val Activity.mAlarmCallEmergencyTv: TextView get() = findViewById(R.id.mAlarmCallEmergencyTv)

val Activity.mAlarmDisAlarmTv: TextView get() = findViewById(R.id.mAlarmDisAlarmTv)

val Activity.mAlarmExtendIv: ImageView get() = findViewById(R.id.mAlarmExtendIv)

val Activity.mAlarmExtendRl: RelativeLayout get() = findViewById(R.id.mAlarmExtendRl)

val Activity.mAlarmHeaderCl: ConstraintLayout get() = findViewById(R.id.mAlarmHeaderCl)

val Activity.mAlarmMsgRv: RecyclerView get() = findViewById(R.id.mAlarmMsgRv)

val Activity.mAlarmMuteIv: ImageView get() = findViewById(R.id.mAlarmMuteIv)
