/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * camera_activity_wifi_switch (the plugin is gone from Kotlin 2). Only the names the callers use, with ids
 * pinned in the camera-older part's block (0x7f0a5b07, 0x7f0a5b13..14) that the layout's views carry.
 */
package kotlinx.android.synthetic.main.camera_activity_wifi_switch

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

val Activity.iv_signal: ImageView
    get() = findViewById(0x7f0a5b13)

val Activity.tv_wifi_name: TextView
    get() = findViewById(0x7f0a5b07)

val Activity.rv_wifi_list: RecyclerView
    get() = findViewById(0x7f0a5b14)
