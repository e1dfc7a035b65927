/*
 * Builds the whole header in code, with no layout file: one horizontal row holding a frame (avatar
 * plus badge), a text column (nickname, account, medals) and an arrow. The IProfilePictureView
 * setters below only change the text, visibility or drawable shape of these fixed views, so the
 * header can be refilled any number of times without rebuilding it. The avatar, badge and arrow
 * are protected, and a subclass's init runs after this one, so a subclass can restyle them, as
 * PersonalProfileView6 does with the arrow and the avatar's shape.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean

/**
 * The personal centre's profile header (the "profilePicture" component's native implementation):
 * the avatar (a plain round placeholder: no picture is fetched), the nickname, the account line
 * (phone or e-mail), the medal count, an arrow and the avatar's red badge.
 */
open class PersonalProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IProfilePictureView {

    /**
     * The fields are declared above the init block, so they already exist when it arranges them,
     * because Kotlin runs property initializers and init blocks in the order they appear. The
     * avatar and badge are plain Views whose whole look is their GradientDrawable background.
     */
    protected val avatar = View(context)
    protected val badge = View(context)
    private val tvNickname = TextView(context)
    private val tvTel = TextView(context)
    private val tvMedal = TextView(context)
    protected val tvArrow = TextView(context)

    /**
     * The text column gets width 0 and weight 1, so it takes whatever width the avatar and the
     * arrow leave, and a long nickname cannot push the arrow out of the row.
     */
    init {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(dp(16), dp(12), dp(16), dp(12))

        val head = android.widget.FrameLayout(context)
        // The drawable stays as the avatar's background so setCircleHeadPicture can switch its
        // shape in place; the 8dp corner radius only shows while the shape is RECTANGLE.
        avatar.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp(8).toFloat()
            setColor(AVATAR_COLOR)
        }
        head.addView(avatar, android.widget.FrameLayout.LayoutParams(dp(56), dp(56)))
        badge.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        // The badge stays hidden until shouldShowHeadPictureRedBadge(true).
        badge.visibility = GONE
        // The avatar and the badge share the FrameLayout, so END|TOP gravity puts the 10dp dot
        // over the avatar's top-end corner.
        head.addView(badge, android.widget.FrameLayout.LayoutParams(dp(10), dp(10), Gravity.END or Gravity.TOP))
        row.addView(head)

        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        tvNickname.setTextColor(Color.BLACK)
        tvTel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvTel.setTextColor(Color.DKGRAY)
        tvMedal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tvMedal.setTextColor(Color.DKGRAY)
        // The medal line stays hidden until setMedalInfo gets a count above zero.
        tvMedal.visibility = GONE
        texts.addView(tvNickname)
        texts.addView(tvTel)
        texts.addView(tvMedal)
        row.addView(texts, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = dp(12)
        })

        tvArrow.text = ">"
        tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tvArrow.setTextColor(Color.GRAY)
        row.addView(tvArrow)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // FEATURE is a default-constructed shared bean, and the view's background is only changed
        // when its navigation colour is not transparent.
        if (FEATURE.navBackgroundColor != Color.TRANSPARENT) {
            setBackgroundColor(FEATURE.navBackgroundColor)
        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; at density 2.0,
     * dp(16) gives 32 px.
     */
    protected fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    override fun getComponentName(): String = "profilePicture"

    override fun getTvNickname(): TextView = tvNickname

    override fun getTvTel(): TextView = tvTel

    /**
     * The as? cast gives null when the background is no longer a GradientDrawable, and the call
     * then changes nothing.
     */
    override fun setCircleHeadPicture() {
        (avatar.background as? GradientDrawable)?.shape = GradientDrawable.OVAL
    }

    /** The avatar stays the placeholder: pictures are not fetched. */
    override fun setHeadPictureIcon(iconUrl: String?) {
        avatar.contentDescription = iconUrl
    }

    override fun setMedalInfo(medalInfoBean: MedalInfoBean?) {
        // A null bean counts as 0. A count of 3 shows "3"; a count of 0 still sets the text "0"
        // but hides the line.
        val count = medalInfoBean?.allCount ?: 0
        tvMedal.text = count.toString()
        tvMedal.visibility = if (count > 0) VISIBLE else GONE
    }

    override fun setMedalListener(listener: OnClickListener?) {
        tvMedal.setOnClickListener(listener)
    }

    override fun setNickName(name: String?) {
        tvNickname.text = name
    }

    override fun setPhoneNo(phoneNo: String?) {
        tvTel.text = phoneNo
        // A null or empty value hides the account line, leaving the nickname alone in the text
        // column.
        tvTel.visibility = if (phoneNo.isNullOrEmpty()) GONE else VISIBLE
    }

    override fun setShowArrowIcon(show: Boolean) {
        tvArrow.visibility = if (show) VISIBLE else GONE
    }

    override fun shouldShowHeadPictureRedBadge(show: Boolean) {
        badge.visibility = if (show) VISIBLE else GONE
    }

    companion object {
        private val AVATAR_COLOR = Color.rgb(0x8F, 0xA8, 0xC8)

        /** The header's default feature: no navigation colour of its own. */
        @JvmField
        val FEATURE: ProfilePictureFeatureBean = ProfilePictureFeatureBean()
    }
}
