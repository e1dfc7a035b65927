/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * camera_activity_linking_network (the plugin is gone from Kotlin 2). Only the names the callers use, with ids
 * pinned in the camera-older part's block (0x7f0a5b11..12) that the layout's views carry.
 */
package kotlinx.android.synthetic.main.camera_activity_linking_network

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView

val Activity.pb_linking: ProgressBar
    get() = findViewById(0x7f0a5b11)

val Activity.textView2: TextView
    get() = findViewById(0x7f0a5b12)
