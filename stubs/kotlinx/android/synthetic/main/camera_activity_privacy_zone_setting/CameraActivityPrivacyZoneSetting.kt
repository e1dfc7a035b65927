/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * camera_activity_privacy_zone_setting (the plugin is gone from Kotlin 2). Only the names the callers use,
 * with the ids that unnamed.IdRes2 holds for them.
 */
package kotlinx.android.synthetic.main.camera_activity_privacy_zone_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tuya.smart.ipc.panelmore.view.MultiScreenNapShotView
import unnamed.IdRes2

val Activity.cl_area_bar: ConstraintLayout
    get() = findViewById(IdRes2.cl_area_bar)

val Activity.view_multi_screen_nap_shot: MultiScreenNapShotView
    get() = findViewById(IdRes2.view_multi_screen_nap_shot)

val Activity.iv_nap_shot: ImageView
    get() = findViewById(IdRes2.iv_nap_shot)

val Activity.iv_area_add: ImageView
    get() = findViewById(IdRes2.iv_area_add)

val Activity.dtv_napshot_cancel: TextView
    get() = findViewById(IdRes2.dtv_napshot_cancel)

val Activity.dtv_napshot_save: TextView
    get() = findViewById(IdRes2.dtv_napshot_save)

val Activity.dtv_napshot_delete: TextView
    get() = findViewById(IdRes2.dtv_napshot_delete)
