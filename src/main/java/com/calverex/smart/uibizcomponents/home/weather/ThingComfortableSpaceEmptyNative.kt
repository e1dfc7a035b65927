/*
 * Native counterpart of ThingComfortableSpaceEmpty: it inflates its own layout into this container
 * and looks up the four child views by id instead of relying on @SubComponent binding. Setters
 * forward to those views through safe calls. The init block sizes the card and caps the title
 * width according to AppUtil.isPad().
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingTextView

/**
 * Suppresses lint's API-level check for calls in this class such as the elevation assignment in
 * init, which needs API 21.
 */
@SuppressLint("NewApi")
class ThingComfortableSpaceEmptyNative @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingComfortableSpaceEmpty {

    override var view: View? = this
    private var titleView: ThingTextView? = null
    private var newTagView: SimpleDraweeView? = null
    private var contentView: ThingTextView? = null
    private var iconView: SimpleDraweeView? = null

    var icon: String? = null
        set(value) {
            field = value
            iconView?.setImageURI(value)
        }

    override var title: CharSequence?
        get() = titleView?.text
        set(value) {
            titleView?.text = value
        }

    override var content: CharSequence?
        get() = contentView?.text
        set(value) {
            contentView?.text = value
        }

    override fun getComponentName(): String {
        // Returns the non-native constant, so both variants report the name weatherEmpty.
        return ThingComfortableSpaceEmpty.COMPONENT_NAME
    }

    override fun setNewTagVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tag takes no layout space.
        newTagView?.visibility = if (show) VISIBLE else GONE
    }

    private fun findViews() {
        titleView = findViewById(R.id.k0)
        newTagView = findViewById(R.id.p)
        contentView = findViewById(R.id.S)
        iconView = findViewById(R.id.n)
    }

    init {
        inflate(context, R.layout.a, this)
        setBackgroundResource(R.drawable.c)
        elevation = 0f
        // Must follow inflate, because the lookups rely on the child views that inflate adds to
        // this container.
        findViews()
        val layoutParams = getLayoutParams()
        // Safe call: nothing is written when no layout params exist yet at construction time.
        layoutParams?.height = if (!AppUtil.isPad()) {
            ThingThemeUtil.dp2px(context, 148f)
        } else {
            ThingThemeUtil.dp2px(context, 180f)
        }

        newTagView?.setActualImageResource(R.drawable.e)
        newTagView?.visibility = GONE
        // The title width cap widens from 90dp to 140dp under the same AppUtil.isPad() condition that
        // raises the height from 148dp to 180dp.
        titleView?.maxWidth =
            if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 90f) else ThingThemeUtil.dp2px(
                context, 140f
            )
    }
}
