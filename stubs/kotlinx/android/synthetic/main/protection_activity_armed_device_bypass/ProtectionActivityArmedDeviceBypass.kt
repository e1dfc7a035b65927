/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout protection_activity_armed_device_bypass (`import kotlinx.android.synthetic.main.protection_activity_armed_device_bypass.*`). The plug-in
 * is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view id
 * that the callers use, on the receiver they use it from, each a findViewById of the id that the build's R
 * (com.tuya.smart.homearmed.protection.R) holds under that name; the layout (src/main/res/layout/r_7f0d8700.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.protection_activity_armed_device_bypass

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.protection.R

val Activity.mByPassCancelTv: TextView get() = findViewById(R.id.mByPassCancelTv)

val Activity.mByPassConfirmTv: TextView get() = findViewById(R.id.mByPassConfirmTv)

val Activity.mByPassDeviceRv: RecyclerView get() = findViewById(R.id.mByPassDeviceRv)
