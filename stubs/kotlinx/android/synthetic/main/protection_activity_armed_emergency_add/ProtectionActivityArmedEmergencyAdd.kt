/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout protection_activity_armed_emergency_add (`import kotlinx.android.synthetic.main.protection_activity_armed_emergency_add.*`). The plug-in
 * is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view id
 * that the callers use, on the receiver they use it from, each a findViewById of the id that the build's R
 * (com.tuya.smart.homearmed.protection.R) holds under that name; the layout (src/main/res/layout/r_7f0d8701.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.protection_activity_armed_emergency_add

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.tuya.smart.homearmed.protection.R

val Activity.mAddAccountNameEt: EditText get() = findViewById(R.id.mAddAccountNameEt)

val Activity.mAddAreaCodeTv: TextView get() = findViewById(R.id.mAddAreaCodeTv)

val Activity.mAddFirstNameEt: EditText get() = findViewById(R.id.mAddFirstNameEt)

val Activity.mAddLastNameEt: EditText get() = findViewById(R.id.mAddLastNameEt)
