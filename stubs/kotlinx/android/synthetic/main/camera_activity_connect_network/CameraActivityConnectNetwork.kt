/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * camera_activity_connect_network (the plugin is gone from Kotlin 2). Only the names the callers use, with ids
 * pinned in the camera-older part's block (0x7f0a5b06..0d) that the layout's views carry.
 */
package kotlinx.android.synthetic.main.camera_activity_connect_network

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.ClearableEditText

val Activity.rl_wifi_name: RelativeLayout
    get() = findViewById(0x7f0a5b06)

val Activity.tv_wifi_name: TextView
    get() = findViewById(0x7f0a5b07)

val Activity.et_wifi_name: EditText
    get() = findViewById(0x7f0a5b08)

val Activity.tv_wifi_password: TextView
    get() = findViewById(0x7f0a5b09)

val Activity.et_wifi_password: ClearableEditText
    get() = findViewById(0x7f0a5b0a)

val Activity.iv_password_status: ImageView
    get() = findViewById(0x7f0a5b0b)

val Activity.tv_input_hint: TextView
    get() = findViewById(0x7f0a5b0c)

val Activity.rl_wifi_link: RelativeLayout
    get() = findViewById(0x7f0a5b0d)
