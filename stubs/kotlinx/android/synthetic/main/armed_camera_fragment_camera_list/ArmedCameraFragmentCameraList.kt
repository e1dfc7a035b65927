/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout armed_camera_fragment_camera_list (`import kotlinx.android.synthetic.main.armed_camera_fragment_camera_list.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per
 * view id that the callers use, on the receiver they use it from (the camera list fragment), each a findViewById
 * in the fragment's view of the id that com.tuya.smart.homearmed.R holds; the layout (src/main/res/layout/r_7f0ddd00.xml)
 * carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.armed_camera_fragment_camera_list

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.R

val Fragment.rv_camera_list: RecyclerView get() = requireView().findViewById(R.id.rv_camera_list)

val Fragment.tv_camera_empty: TextView get() = requireView().findViewById(R.id.tv_camera_empty)

val Fragment.iv_camera_empty: ImageView get() = requireView().findViewById(R.id.iv_camera_empty)
