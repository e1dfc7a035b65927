/*
 * Drives a small scene card on the home screen, with its own layout, corner radius, cover drawable
 * and theme tag. onViewCreated caches the name text and right icon views. bindData then paints the
 * name, a translucent background and the tinted icon from a SimpleCardBean, while
 * bindDataWithPayload repaints only the parts named in its payload strings. reset clears the icon,
 * text and background so the view can be reused, and ownSupportedOptions adds an edit-scene option
 * that calls the controller's manageScene.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.Option
import com.calverex.smart.home.adv.api.bean.SimpleCardBean
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.currentFragmentActivity
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.widget.ThingSimpleDraweeView

internal class SceneController(
    type: Int,
    controller: ICardActionController,
    editMode: Boolean,
) : BaseViewController(
    type,
    R.layout.home_adv_card_scene_small,
    controller,
    editMode
) {
    /**
     * Set in onViewCreated and null before it, so binds that run earlier skip the name and the
     * icon.
     */
    private var textView: TextView? = null
    private var detailIcon: ThingSimpleDraweeView? = null
    /**
     * Reused as the corner radius of the background drawable built in bindBackground.
     */
    override fun getCardRadius(): Float {
        return getResourceDimen(com.calverex.smart.theme.R.dimen.e).toFloat()
    }

    override fun getCoverViewBackground(): Int {
        return R.drawable.home_adv_card_scene_disable_cover
    }

    private fun bindAll(view: View, data: SimpleCardBean) {
        bindIconColor(data.background, data.isHasTimer, data.sceneId, view)
        bindName(view, data.name)
        bindBackground(view, data.background)
    }

    /**
     * A null colour leaves the current background untouched.
     */
    private fun bindBackground(view: View, bg: String?) {
        if (null == bg) return;
        // A missing leading "#" is added first, as in bindIconColor.
        val c = if (bg.startsWith("#")) bg else "#$bg"
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        var mColor = Color.parseColor(c);
        // A six-digit colour gets alpha 0x38 (about 22% opaque), e.g. "#FF8800" becomes
        // "#38FF8800". An eight-digit colour keeps its own alpha.
        if (c.startsWith("#") && c.length == "#000000".length) {
            val background = c.substring(1);
            val spliced = "${"#38"}${background}"
            mColor = Color.parseColor(spliced)
        }

        // A fresh drawable is made on each bind, with the card radius as its corners.
        val d = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(mColor)
            cornerRadius = getCardRadius()
        }

        // The !! throws if the inflated layout has no scene_bg view.
        view.findViewById<LinearLayout>(R.id.scene_bg)!!.background = d
    }

    /**
     * 绑定场景图标
     */
    private fun bindIcon(view: View, icon: String?, bg: String?) {
        // A null or empty icon skips both the image load and the tint.
        if (null == icon || icon.isEmpty()) return;
        view.findViewById<ImageView>(
            R.id.iv_right_icon
        )!!.load(icon)
        // The colour is applied only when the icon view's background is a GradientDrawable.
        // Otherwise it is ignored.
        bg?.let {
            (view.findViewById<View>(R.id.iv_right_icon)?.background as? GradientDrawable)?.setColor(
                Color.parseColor(it)
            )

        }
    }

    /**
     * 绑定图标颜色
     */
    private fun bindIconColor(
        bg: String?,
        hasTimer: Boolean?,
        sceneId: String?,
        view: View
    ) {
        // With no colour, the icon and any click listeners from an earlier bind are left as they
        // were.
        if (null == bg) return;
        val bgC = Color.parseColor(bg.let {
            if (it.startsWith("#")) return@let it
            else return@let "#$it"
        });
        // Both shades come from the same base colour: a weak one (0.1) for the icon backdrop and a
        // strong one (0.8) for the tint.
        val bgColor = ColorUtil.withAlpha(bgC, 0.1f)
        val bgColor5 = ColorUtil.withAlpha(bgC, 0.8f)
        // Passed to showTimerPopup as its last argument.
        val hw = getResourceDimen(com.calverex.smart.base.R.dimen.W);

        detailIcon?.let {
            it.resetHierarchy()
            (it.hierarchy).apply {
                setBackgroundImage(
                    ColorDrawable(bgColor)
                )
            }
            it.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            it.setTintedImageResource(com.calverex.smart.native_uibizcomponents.R.drawable.h, bgColor5)

            it.setOnClickListener { _ ->
                currentFragmentActivity?.let { activity ->
                    if (null != sceneId && null != hasTimer) {
                        serviceOf<SceneHomeService>()?.showTimerPopup(
                            activity,
                            sceneId,
                            hasTimer,
                            view,
                            hw
                        )
                    }
                }
            }

            // Long presses go to the inherited onLongClick, so the card's long-press handling
            // still works over the icon.
            it.setOnLongClickListener { v -> onLongClick(v) }
        }
    }

    /**
     * 绑定场景名
     */
    private fun bindName(view: View, name: String?) {
        textView?.text = name
    }

    /**
     * Replaces only the icon's click listener so it uses the new hasTimer value. Colours and tint
     * are untouched.
     */
    private fun updateSceneDetailClick(hasTimer: Boolean?, sceneId: String?, view: View) {
        val hw = getResourceDimen(com.calverex.smart.base.R.dimen.W);
        detailIcon?.setOnClickListener {
            currentFragmentActivity?.let { activity ->
                if (null != sceneId && null != hasTimer) {
                    serviceOf<SceneHomeService>()?.showTimerPopup(
                        activity,
                        sceneId,
                        hasTimer,
                        view,
                        hw
                    )
                }
            }
        }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // The unchecked cast throws if data is null or not a SimpleCardBean.
        val v = data as SimpleCardBean
        bindAll(view, v)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
        // Requires a non-empty payloads list whose first entry is a list of change keys. Unknown
        // keys are ignored, and non-SimpleCardBean data skips the update.
        val list = payloads[0] as List<String>
        (data as? SimpleCardBean)?.let { v ->
            list.forEach { payload ->
                when (payload) {
                    "background_changed" -> {
                        // Both background and icon tint come from the same colour, so both are
                        // repainted.
                        bindBackground(view, v.background)
                        bindIconColor(v.background, v.isHasTimer, v.sceneId, view)
                    }

                    "name_changed" -> bindName(view, v.name)
                    "has_timer_changed" -> updateSceneDetailClick(
                        v.isHasTimer,
                        v.sceneId,
                        view
                    )
                }
            }
        }
    }

    /**
     * Must run before any bind, since bindName and bindIconColor use these cached views.
     */
    override fun onViewCreated(view: View) {
        textView = view.findViewById<TextView>(R.id.text)
        detailIcon = view.findViewById<ThingSimpleDraweeView>(
            R.id.iv_right_icon
        )
    }

    override fun provideThemeView(view: View): View {
        return view;
    }

    override fun provideThemeTag(): String {
        return "scene_card"
    }

    override fun reset(view: View) {
        // Loading null clears the previous scene image before the view is reused.
        view.findViewById<ImageView>(
            R.id.iv_right_icon
        )!!.load(null)
        view.findViewById<TextView>(R.id.text)!!.text = null
        view.findViewById<LinearLayout>(R.id.scene_bg)!!.background = null

        (view.findViewById<LinearLayout>(R.id.scene_bg)?.background as? GradientDrawable)?.setColor(
            ThingTheme.b3
        )

    }

    override fun ownSupportedOptions(
        cardData: HomeCardData,
        op: ArrayList<Option>
    ): ArrayList<Option> {
        val appString = getAppString(R.string.home_adv_option_edit_scene)
        // Inserting at index 1 needs op to hold at least one option already, or add throws
        // IndexOutOfBoundsException. The text colour uses the card view's context, or the
        // application context when there is no view.
        op.add(
            1, Option(
                appString, ContextCompat.getColor(
                    this@SceneController.getView()?.context ?: MicroContext.getApplication(),
                    com.calverex.smart.theme.R.color.e
                ), -1, cardData
            ) { _, option ->
                getController().manageScene((option.data as HomeCardData).cardContentId)
            })
        return op;
    }

}
