/*
 * Binds a no-disturb notice card on a small scene layout with a subtitle. onViewCreated caches the
 * title and subtitle views; bindData then runs every binder, while bindDataWithPayload reruns only
 * the binders named by change events. reset clears the icon, title and background for reuse.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.ThingImageView

/**
 * 免打扰提示卡样式
 */
internal class NoDisturbController(
        type: Int,
        controller: ICardActionController,
        editMode: Boolean
) : BaseViewController(
        type,
        R.layout.home_adv_card_scene_small_with_subtitle,
        controller,
        editMode
) {

    /**
     * Cached in onViewCreated; the binders write through safe calls, so binding before that step
     * leaves the text untouched.
     */
    private var textView: TextView? = null
    private var secondTextView: TextView? = null

    override fun getCardRadius(): Float {
        return getResourceDimen(com.calverex.smart.theme.R.dimen.thing_radius_card).toFloat()
    }

    /**
     * bindIconRes runs after bindIcon, so a non-zero resource id is set on the icon after the URL
     * load call.
     */
    private fun bindAll(view: View, data: HomeAdvDisturbBean) {
        bindIcon(view, data.icon, data.background)
        bindIconRes(view, data.iconRes)
        bindName(view, data.name)
        bindContent(view, data.content)
        bindBackground(view, data.background)
    }

    private fun bindBackground(view: View, bg: String?) {
        if (bg == null) return
        try {
            // A seven-character #RRGGBB string gets 38 inserted as the alpha byte, so #FF0000
            // becomes #38FF0000, a translucent red; any other string is parsed unchanged.
            val color = when {
                bg.startsWith("#") && bg.length == 7 ->
                    Color.parseColor("#38" + bg.substring(1))

                else -> Color.parseColor(bg)
            }
            view.findViewById<LinearLayout>(R.id.scene_bg)!!.background = ColorDrawable(color)
        } catch (e: IllegalArgumentException) {
            L.e("HomeNodisturbCard", "Invalid color format: $bg", e)
        }
    }



    private fun bindContent(view: View?, content: String?) {
        // The subtitle comes from the user preference key home_nodisturb_content; the content
        // argument and view are not read here.
        val desc = ThingSecurityUserSharePreferenceUtil.getString("home_nodisturb_content")
        // Any value other than an empty string shows the subtitle with that text; an empty string
        // hides it with GONE so it takes no space.
        if (desc != ""){
            secondTextView?.visibility = View.VISIBLE
            secondTextView?.text = desc
        }else{
            secondTextView?.visibility=View.GONE
        }
    }


    private fun bindIcon(view: View, icon: String?, bg: String?) {
        if (icon != null && icon.isNotEmpty()) {
            view.findViewById<ThingImageView>(R.id.icon)!!.load(icon)
            // The icon's own background is tinted only when it is a GradientDrawable, using the
            // string as-is without the alpha prefix.
            if (bg != null) {
                val drawable = view.findViewById<View>(R.id.icon)!!.background
                if (drawable is GradientDrawable) {
                    drawable.setColor(Color.parseColor(bg))
                }
            }
        }
    }

    private fun bindIconRes(view: View, icon: Int) {
        // Zero means no resource, so a zero id leaves the current image in place.
        if (icon != 0) {
            view.findViewById<ThingImageView>(R.id.icon)?.setImageResource(icon)
        }
    }

    private fun bindName(view: View, name: String?) {
        textView?.text = name
    }

    override fun reset(view: View) {
        view.findViewById<ImageView>(R.id.icon)!!.load(null)
        view.findViewById<TextView>(R.id.text)!!.text = null
        view.findViewById<LinearLayout>(R.id.scene_bg)!!.background = null
        val drawableBg= view.findViewById<LinearLayout>(R.id.scene_bg)!!.background
        if (drawableBg is GradientDrawable) {
            drawableBg.setColor(ThingTheme.b3)
        }
    }

    override fun provideThemeTag(): String {
        return "message_nodisturb_card"
    }

    override fun provideThemeView(view: View): View {
        return view
    }

    override fun getCoverViewBackground(): Int {
        return R.drawable.home_adv_card_scene_disable_cover
    }

    override fun onViewCreated(view: View) {
        textView = view.findViewById(R.id.text)
        secondTextView=view.findViewById(R.id.second_text)
    }

    /**
     * data must be a HomeAdvDisturbBean; any other type, null included, makes the cast throw.
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        bindAll(view, data as HomeAdvDisturbBean)
    }

    override fun bindDataWithPayload(
            view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean
    ) {
        // Only the first payload is read, as a list of change-event strings; unknown strings and
        // other data types are ignored.
        val eventPayloads = payloads[0] as List<String>
        if (data is HomeAdvDisturbBean) {
            val bean = data
            for (payload in eventPayloads) {
                when (payload) {
                    "icon_changed" -> {
                        bindIcon(view, bean.icon, bean.background)
                    }

                    "icon_res_changed" -> {
                        bindIconRes(view, bean.iconRes)
                    }

                    "name_changed" -> {
                        bindName(view, bean.name)
                    }

                    "background_changed" -> {
                        bindBackground(view, bean.background)
                    }

                    "subtitle_changed" -> {
                        bindContent(view, bean.content)
                    }
                }
            }
        }
    }
}
