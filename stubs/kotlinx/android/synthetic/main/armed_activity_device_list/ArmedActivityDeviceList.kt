/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout armed_activity_device_list (`import kotlinx.android.synthetic.main.armed_activity_device_list.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per
 * view id that the caller uses, on the receiver it uses it from (the older security mode device list page), each a
 * findViewById of the id that unnamed.IdResources3 (the toolbar) or com.tuya.security.armde_ui.R holds; the layout
 * (src/main/res/layout/r_7f0dc900.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.armed_activity_device_list

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.base.toolbar.ActivityToolBar
import com.tuya.security.armde_ui.R
import unnamed.IdResources3

val Activity.protection_tool_bar: ActivityToolBar get() = findViewById(IdResources3.protection_tool_bar)

val Activity.protection_rv: RecyclerView get() = findViewById(R.id.protection_rv)

val Activity.protection_tip: TextView get() = findViewById(R.id.protection_tip)

val Activity.protection_blank_page: View get() = findViewById(R.id.protection_blank_page)
