/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * ipc_camera_activity_device_message (the plugin is gone from Kotlin 2). Only the names the callers use, with ids
 * pinned in the camera-older part's block (0x7f0a5b0e..10) that the layout's views carry.
 */
package kotlinx.android.synthetic.main.ipc_camera_activity_device_message

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView

val Activity.tv_strength: TextView
    get() = findViewById(0x7f0a5b0e)

val Activity.tv_current: TextView
    get() = findViewById(0x7f0a5b0f)

val Activity.rl_switch: RelativeLayout
    get() = findViewById(0x7f0a5b10)
