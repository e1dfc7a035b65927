/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout security_smart_home_content (`import kotlinx.android.synthetic.main.security_smart_home_content.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension property per view
 * id that the callers use, each a findViewById of the id that unnamed.ArmedIds holds under that name; the layout
 * (src/main/res/layout/r_7f0da9ce.xml) carries those ids.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.security_smart_home_content

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.tuya.security.armed.widget.marquee.VerticalScrollTextView
import unnamed.ArmedIds

val Activity.appbar: AppBarLayout get() = findViewById(ArmedIds.appbar)

val Activity.iv_close: ImageView get() = findViewById(ArmedIds.iv_close)

val Activity.tv_tip: TextView get() = findViewById(ArmedIds.tv_tip)

val Activity.ll_sticky_msg: LinearLayout get() = findViewById(ArmedIds.ll_sticky_msg)

val Activity.mArmedLoopVts: VerticalScrollTextView get() = findViewById(ArmedIds.mArmedLoopVts)

val Activity.iv_sos: ImageView get() = findViewById(ArmedIds.iv_sos)

val Activity.cv_service: CardView get() = findViewById(ArmedIds.cv_service)

val Activity.iv_service_close: ImageView get() = findViewById(ArmedIds.iv_service_close)

val Activity.tab_1: TextView get() = findViewById(ArmedIds.tab_1)

val Activity.tab_2: TextView get() = findViewById(ArmedIds.tab_2)

val Activity.tab_3: TextView get() = findViewById(ArmedIds.tab_3)

val Activity.vp: ViewPager get() = findViewById(ArmedIds.vp)

val Activity.tv_tag: TextView get() = findViewById(ArmedIds.tv_tag)

val Activity.tv_location_name: TextView get() = findViewById(ArmedIds.tv_location_name)
