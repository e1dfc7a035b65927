/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout secuirty_smart_fragment_home (`import kotlinx.android.synthetic.main.secuirty_smart_fragment_home.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view
 * id that the callers use, on the fragment they use it from, each a findViewById of the id that unnamed.ArmedIds holds
 * under that name; the layout (src/main/res/layout/r_7f0da9cc.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.secuirty_smart_fragment_home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.ArmedIds

val Fragment.tv_add_device: TextView get() = requireView().findViewById(ArmedIds.tv_add_device)

val Fragment.tv_device_all: TextView get() = requireView().findViewById(ArmedIds.tv_device_all)

val Fragment.tv_empty_desc: TextView get() = requireView().findViewById(ArmedIds.tv_empty_desc)

val Fragment.cl_device_empty: ViewGroup get() = requireView().findViewById(ArmedIds.cl_device_empty)

val Fragment.cl_device_content: ViewGroup get() = requireView().findViewById(ArmedIds.cl_device_content)

val Fragment.fl_camera: ViewGroup get() = requireView().findViewById(ArmedIds.fl_camera)

val Fragment.sdv_one: SimpleDraweeView get() = requireView().findViewById(ArmedIds.sdv_one)

val Fragment.cv_device_one: CardView get() = requireView().findViewById(ArmedIds.cv_device_one)

val Fragment.iv_indicator_one: ImageView get() = requireView().findViewById(ArmedIds.iv_indicator_one)

val Fragment.tv_device_one: TextView get() = requireView().findViewById(ArmedIds.tv_device_one)

val Fragment.tv_device_offline_one: TextView get() = requireView().findViewById(ArmedIds.tv_device_offline_one)

val Fragment.sdv_two: SimpleDraweeView get() = requireView().findViewById(ArmedIds.sdv_two)

val Fragment.cv_device_two: CardView get() = requireView().findViewById(ArmedIds.cv_device_two)

val Fragment.iv_indicator_two: ImageView get() = requireView().findViewById(ArmedIds.iv_indicator_two)

val Fragment.tv_device_two: TextView get() = requireView().findViewById(ArmedIds.tv_device_two)

val Fragment.tv_device_offline_two: TextView get() = requireView().findViewById(ArmedIds.tv_device_offline_two)

val Fragment.sdv_three: SimpleDraweeView get() = requireView().findViewById(ArmedIds.sdv_three)

val Fragment.cv_device_three: CardView get() = requireView().findViewById(ArmedIds.cv_device_three)

val Fragment.iv_indicator_three: ImageView get() = requireView().findViewById(ArmedIds.iv_indicator_three)

val Fragment.tv_device_three: TextView get() = requireView().findViewById(ArmedIds.tv_device_three)

val Fragment.tv_device_offline_three: TextView get() = requireView().findViewById(ArmedIds.tv_device_offline_three)

val Fragment.sdv_four: SimpleDraweeView get() = requireView().findViewById(ArmedIds.sdv_four)

val Fragment.cv_device_four: CardView get() = requireView().findViewById(ArmedIds.cv_device_four)

val Fragment.iv_indicator_four: ImageView get() = requireView().findViewById(ArmedIds.iv_indicator_four)

val Fragment.tv_device_four: TextView get() = requireView().findViewById(ArmedIds.tv_device_four)

val Fragment.tv_device_offline_four: TextView get() = requireView().findViewById(ArmedIds.tv_device_offline_four)
