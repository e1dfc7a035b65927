/*
 * Shows a card-shaped platform Dialog whose content comes from ContentViewFactory or
 * AlternateContentViewFactory. A Builder gathers settings through chained setters, and its build
 * passes itself to the secondary constructor. That constructor copies the builder's values, wires
 * the optional height cap, creates the platform dialog at once and registers for the owner's
 * lifecycle when the context has one. Because the content is laid out only then, later changes to
 * the texts, views, layout or cancel flags of a built dialog are not shown. Each button's own
 * listener is also fixed at that point, while the extra listener and isAutoDismiss are read at
 * click time and the show and dismiss listeners when those events happen.
 */
package com.calverex.smart.widget.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

import unnamed.AnimRes
import unnamed.ColorRes

/**
 * Implements IThingCommonDialog so the content factories can read its fields and call dismiss. As
 * a LifecycleObserver it closes a showing dialog when the owning screen is destroyed.
 */
class ThingCommonDialog(private val context: Context) : IThingCommonDialog, LifecycleObserver {
    /**
     * Collects the settings for a ThingCommonDialog. Each setter returns the builder so calls can be
     * chained, and the values are copied into the dialog when it is built.
     */
    class Builder(val context: Context) {
        /**
         * A value of 1 stacks the buttons vertically. Every other value, including the default 0,
         * puts them side by side with cancel first.
         */
        var dialogType = 0
            private set

        var title: CharSequence? = null
            private set
        var message: CharSequence? = null
            private set
        var style = 1
            private set
        var customView: View? = null
            private set
        /**
         * A value of 0 lets the content center the message; any other value is used as its
         * gravity.
         */
        var messageGravity = 0
            private set

        var neutralText: CharSequence? = null
            private set
        var neutralListener: IThingCommonDialog.OnClickListener? = null
            private set

        var positiveText: CharSequence? = null
            private set
        var positiveListener: IThingCommonDialog.OnClickListener? = null
            private set

        var negativeText: CharSequence? = null
            private set
        var negativeListener: IThingCommonDialog.OnClickListener? = null
            private set

        var extraListener: IThingCommonDialog.OnClickListener? = null
            private set

        var onShowListener: IThingCommonDialog.OnShowListener? = null
            private set
        var onDismissListener: IThingCommonDialog.OnDismissListener? = null
            private set

        /**
         * When true, the card is 351dp wide, sits at the bottom with a margin and uses the bottom
         * window animation. Otherwise it is 311dp wide and centred.
         */
        var bottom: Boolean = false
            private set

        /**
         * Takes effect only while cancelable is true; a dialog that is not cancelable ignores
         * outside touches whatever this says.
         */
        var canceledOnTouchOutside = false
            private set
        var cancelable = true
            private set
        /**
         * Read by the content when a button is clicked: true closes the dialog after both the
         * button's listener and the extra listener have run.
         */
        var autoDismiss = true
            private set

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setCustomView(view: View?): Builder {
            this.customView = view
            return this
        }

        fun setDialogType(dialogType: Int): Builder {
            this.dialogType = dialogType
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setMessageGravity(messageGravity: Int): Builder {
            this.messageGravity = messageGravity
            return this
        }

        fun setBottom(bottom: Boolean): Builder {
            this.bottom = bottom
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setStyle(style: Int): Builder {
            this.style = style
            return this
        }

        /**
         *
         * @param positiveText null if button is unnecessary
         */
        fun setPositiveText(positiveText: CharSequence?): Builder {
            // Passes a null listener, so a positive listener set earlier is dropped;
            // setConfirmText keeps it instead.
            return setPositiveButton(positiveText, null)
        }

        fun setPositiveButton(
            text: CharSequence?,
            listener: IThingCommonDialog.OnClickListener? = null
        ): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        /**
         *
         * @param negativeText null if button is unnecessary
         * @param negativeListener null if you do nothing when you click it
         */
        fun setNegativeButton(
            negativeText: CharSequence?,
            negativeListener: IThingCommonDialog.OnClickListener? = null
        ): Builder {
            this.negativeText = negativeText
            this.negativeListener = negativeListener
            return this
        }

        /** The negative button's text alone, as [setPositiveText]. */
        fun setNegativeText(negativeText: CharSequence?): Builder = setNegativeButton(negativeText, null)

        fun setExtraListener(extraListener: IThingCommonDialog.OnClickListener?): Builder {
            this.extraListener = extraListener
            return this
        }

        fun setOnDismissListener(listener: IThingCommonDialog.OnDismissListener?): Builder {
            this.onDismissListener = listener
            return this
        }

        /**
         *
         * @param neutralText null if button is unnecessary
         */
        fun setNeutralText(neutralText: CharSequence?): Builder {
            // Passes a null listener too, so any neutral listener set before is dropped.
            return setNeutralButton(neutralText, null)
        }

        fun setNeutralButton(
            neutralText: CharSequence?,
            neutralListener: IThingCommonDialog.OnClickListener? = null
        ): Builder {
            this.neutralText = neutralText
            this.neutralListener = neutralListener
            return this
        }

        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        /**
         * Builds a new ThingCommonDialog on every call, so calling show twice opens two separate
         * dialogs.
         */
        fun show() {
            build().show()
        }

        fun build(): ThingCommonDialog {
            // Constructs the platform Dialog right away, so a LifecycleOwner context gains the
            // observer even if show is never called.
            return ThingCommonDialog(this)
        }

        // The names that the newer callers use for the same settings.
        fun setContent(message: CharSequence?) = setMessage(message)
        fun setContentGravity(gravity: Int) = setMessageGravity(gravity)
        fun setGravity(gravity: Int) = setMessageGravity(gravity)
        fun setContentView(view: View?) = setCustomView(view)
        /**
         * Changes only the text and keeps whatever positive listener is already set.
         */
        fun setConfirmText(text: CharSequence?) = setPositiveButton(text, positiveListener)
        /**
         * Changes only the text and keeps the current negative listener.
         */
        fun setCancelText(text: CharSequence?) = setNegativeButton(text, negativeListener)
        fun setConfirmButton(text: CharSequence?, listener: IThingCommonDialog.OnClickListener? = null) =
            setPositiveButton(text, listener)
        fun setCancelButton(text: CharSequence?, listener: IThingCommonDialog.OnClickListener? = null) =
            setNegativeButton(text, listener)

        /** Buttons one above the other (the dialog type 1) or side by side. */
        fun setButtonVertical(vertical: Boolean) = setDialogType(if (vertical) 1 else 0)

        /** One listener for every button; it tells them apart by the index it is handed. */
        fun setOnClickListener(listener: IThingCommonDialog.OnClickListener?) = setExtraListener(listener)
        /**
         * Both this and setOnClickListener set the single extra listener, so the later call
         * replaces the earlier one.
         */
        fun setClickListener(listener: IThingCommonDialog.OnClickListener?) = setExtraListener(listener)

        /** The window theme of the dialog; 0 takes the context's dialog theme. */
        fun setThemeId(themeId: Int): Builder {
            this.themeId = themeId
            return this
        }

        var themeId = 0
            private set

        /** The highest the custom view may grow, in pixels; 0 leaves it free. */
        var maxHeight = 0
            private set

        fun setMaxHeight(maxHeight: Int): Builder {
            this.maxHeight = maxHeight
            return this
        }

        /** A close mark is asked for; the content factories draw none, so back or an outside touch closes. */
        fun setShowClose(showClose: Boolean): Builder = this
    }

    /**
     * Read only when the content is built in createDialog, so changing it on a built dialog has no
     * visible effect.
     */
    var dialogType = 0
    override var title: CharSequence? = null
    override var message: CharSequence? = null
    override var style = 1
    override var customView: View? = null
    override var messageGravity = 0

    override var neutralText: CharSequence? = null
    override var neutralListener: IThingCommonDialog.OnClickListener? = null

    override var positiveText: CharSequence? = null
    override var positiveListener: IThingCommonDialog.OnClickListener? = null

    override var negativeText: CharSequence? = null
    override var negativeListener: IThingCommonDialog.OnClickListener? = null

    override var extraListener: IThingCommonDialog.OnClickListener? = null

    var onShowListener: IThingCommonDialog.OnShowListener? = null
    var onDismissListener: IThingCommonDialog.OnDismissListener? = null

    var isCancelable = true

    var isCanceledOnTouchOutside = false

    override var isAutoDismiss = true

    var isBottom: Boolean = false

    /**
     * Assigned by the constructor, so it is not null once construction finishes; callers reach the
     * platform window through it.
     */
    var dialog: Dialog? = null
        private set

    var themeId = 0

    /**
     * Every setting is copied before createDialog runs, because the factories read these fields
     * while building the content.
     */
    constructor(builder: Builder) : this(builder.context) {
        themeId = builder.themeId
        dialogType = builder.dialogType
        title = builder.title
        message = builder.message
        style = builder.style
        customView = builder.customView
        messageGravity = builder.messageGravity
        neutralText = builder.neutralText
        neutralListener = builder.neutralListener
        positiveText = builder.positiveText
        positiveListener = builder.positiveListener
        negativeText = builder.negativeText
        negativeListener = builder.negativeListener
        extraListener = builder.extraListener
        onShowListener = builder.onShowListener
        onDismissListener = builder.onDismissListener
        isBottom = builder.bottom
        isCanceledOnTouchOutside = builder.canceledOnTouchOutside
        isCancelable = builder.cancelable
        isAutoDismiss = builder.autoDismiss
        // The cap is not stored on the dialog; only the layout listener below keeps it, and a
        // value of 0 or less adds no listener.
        val maxHeight = builder.maxHeight
        if (maxHeight > 0) {
            // After each layout, a custom view taller than the cap gets a fixed height and a new
            // layout pass. With a cap of 600 px and a view laid out at 800 px, the height becomes
            // 600; the next pass measures 600, which is not above the cap, so it stops. The fixed
            // height stays even if the content later shrinks, and without a custom view nothing is
            // capped.
            customView?.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                if (v.height > maxHeight) {
                    v.layoutParams.height = maxHeight
                    v.requestLayout()
                }
            }
        }
        dialog = createDialog()
        // Registers so onLifecycleDestroy can close a dialog that is still showing when the owner
        // is destroyed.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onLifecycleDestroy() {
        // Going through dismiss runs the dismiss listener, which also removes this observer.
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }

    /** The dialog's window view, in which callers look up its views; null before it is created. */
    fun C(): View? = dialog?.window?.decorView

    fun show() {
        if (dialog == null) {
            dialog = createDialog()
        }
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        dialog?.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    private fun createDialog(): Dialog {
        val dialog = Dialog(context, themeId)
        val tyTheme = ThingTheme
        val card = CardView(context)
        card.cardElevation = 0f
        ViewCompat.setElevation(card, 0f)
        // The corner radius is a theme dimension given in dp and converted to pixels.
        card.radius = ThingThemeUtil.dp2px(
            context,
            tyTheme.getDimen(DimenType.C2)
        ).toFloat()
        card.setCardBackgroundColor(ContextCompat.getColor(context, ColorRes.ty_theme_color_b4))
        val view = createContentView(dialogType)
        card.addView(view)
        dialog.setContentView(card)
        // The cast relies on the card's layout params, after setContentView, being FrameLayout
        // params; assigning them back applies the width, margin and gravity.
        val lp = card.layoutParams as FrameLayout.LayoutParams
        // The width is the preferred dp width capped by the screen width less a theme margin on
        // each side. At density 3, 311dp is about 933 px. If the margin came to 48 px, a 1080 px
        // screen allows 984 px and the card stays 933 px, while a 900 px screen allows 804 px and
        // the card shrinks to that.
        lp.width = ThingThemeUtil.dp2px(context, if (isBottom) 351f else 311f).coerceAtMost(
            if (isBottom) {
                context.resources.displayMetrics.widthPixels - ThingThemeUtil.dp2px(
                    context,
                    tyTheme.getDimen(DimenType.P3)
                ) * 2
            } else {
                context.resources.displayMetrics.widthPixels - ThingThemeUtil.dp2px(
                    context,
                    tyTheme.getDimen(DimenType.P8)
                ) * 2
            }
        )
        // Only the bottom card is lifted off the screen edge, by the same margin used for its
        // width cap.
        lp.bottomMargin = if (isBottom) ThingThemeUtil.dp2px(context, tyTheme.getDimen(DimenType.P3)) else 0
        lp.gravity = Gravity.CENTER_HORIZONTAL
        card.layoutParams = lp
        dialog.setCancelable(isCancelable)
        if (isCancelable) {
            // If it is true, wants dialog to be canceled when touching outside.
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        } else {
            // A dialog that is not cancelable is never canceled by touching outside.
            dialog.setCanceledOnTouchOutside(false)
        }
        // The listeners pass this wrapper rather than the platform dialog, so callers always
        // receive the ThingCommonDialog that was built.
        dialog.setOnShowListener { dialog1: DialogInterface? ->
            if (onShowListener != null) {
                // The listener field is read when the dialog shows, so a listener set on the built
                // dialog afterwards is still called.
                onShowListener!!.onShow(this)
            }
        }
        // Drops the lifecycle observer first so a dismissed dialog does not stay registered; show
        // adds it back.
        dialog.setOnDismissListener { dialog1: DialogInterface? ->
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            if (onDismissListener != null) {
                onDismissListener!!.onDismiss(this)
            }
        }
        val window = dialog.window
        if (window != null) {
            val attr = window.attributes
            if (isBottom) {
                attr.gravity = Gravity.BOTTOM
                attr.windowAnimations = AnimRes.TYCommonDialogBottomAnimation
            } else {
                attr.gravity = Gravity.CENTER
            }
            // The dim is a theme colour's alpha scaled from 0–255 to 0–1: an alpha of 128 gives
            // about 0.5.
            attr.dimAmount =
                Color.alpha(tyTheme.B1().n8).toFloat() / 255
            // Assigning the attributes back is what applies the gravity, animation and dim to the
            // window.
            window.attributes = attr
            // A transparent window background leaves only the rounded card visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    private fun createContentView(dialogType: Int): View {
        // The factory reads this dialog's fields as it builds, so the content reflects the
        // settings at the moment createDialog runs.
        val contentView = if (dialogType == 1) {
            ContentViewFactory(this)
        } else {
            AlternateContentViewFactory(this)
        }
        return contentView.createView(context)
    }
}
