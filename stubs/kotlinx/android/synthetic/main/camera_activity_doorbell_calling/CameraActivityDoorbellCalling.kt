/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * camera_activity_doorbell_calling (the plugin is gone from Kotlin 2). Only the names the callers use.
 */
package kotlinx.android.synthetic.main.camera_activity_doorbell_calling

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.camera.R
import com.tuya.smart.camera.uiview.loading.CameraLoadingView

/** Ids of this layout's views that no R class of the first commit holds (pinned as r_7f0a5800/01). */
private const val ID_IMG_LOADING = 0x7f0a5800
private const val ID_IMG_DOOR_BELL_PIC = 0x7f0a5801

val Activity.img_loading: CameraLoadingView
    get() = findViewById(ID_IMG_LOADING)

val Activity.img_door_bell_pic: SimpleDraweeView
    get() = findViewById(ID_IMG_DOOR_BELL_PIC)

val Activity.img_speaker_active: ImageView
    get() = findViewById(R.id.img_speaker_active)

val Activity.img_speaker_cancel: ImageView
    get() = findViewById(R.id.img_speaker_cancel)

val Activity.tv_doorbell_title: TextView
    get() = findViewById(R.id.tv_doorbell_title)
