/*
 * Extends the themed edit text with a floating label that is drawn on the canvas above the input
 * and, when enabled, slides and fades into view as the field gains focus. Each constructor calls
 * readAttributes, which loads the label settings and the XML padding, derives the label offsets,
 * marks the label as already shown when text is present, and installs an internal focus listener.
 * That listener animates floatingLabelFraction between 0 and 1 through an ObjectAnimator. onDraw
 * reads the fraction on each pass to place and fade the label and to recompute the view padding
 * from the inner padding values. A focus listener set by callers is kept separately and called by
 * the internal one.
 */
package com.tuya.smart.widget.common.materialclearedittext;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.widget.TYEditText;

import unnamed.ColorRes;
import unnamed.DensityUtil;
import unnamed.DimenRes;
import unnamed.Styleable;

/**
 * A {@link android.widget.EditText} with a Material interface, which uses
 * an animating label as a hint. By default, the floating label is not shown.
 */
public class TYCommonMaterialEditText extends TYEditText {

    /**
     * Falls back to the hint when no label text is configured or a null one is set.
     */
    public CharSequence floatingLabelText;
    public boolean floatingLabelShow;
    public boolean floatingLabelAlwaysShown;
    /**
     * Selects a 300 ms label animation when true and a 0 ms jump when false.
     */
    public boolean floatingLabelAnimating;
    public int floatingLabelPadding;
    /**
     * Derived in updateLabelOffsets; onDraw scales these by the fraction before adding them to the
     * inner padding.
     */
    public int floatingLabelPaddingTop;
    public int floatingLabelPaddingBottom;
    public int floatingLabelTextSize;
    public int floatingLabelTextColor;

    /**
     * Padding read from XML, kept as the base that onDraw adds label space to, because the view's
     * actual padding is overwritten on each draw.
     */
    public int innerPaddingTop;
    public int innerPaddingLeft;
    public int innerPaddingRight;
    public int innerPaddingBottom;

    public TextPaint labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * Hint captured when attributes are read; onDraw restores it once the label has fully
     * collapsed.
     */
    public CharSequence originalHint;
    /**
     * Tracks the intended label state so the animator starts or reverses only once per focus
     * change.
     */
    public boolean floatingLabelActive;
    /**
     * 0 means hidden and 1 fully shown; set through setFloatingLabelFraction by the animator.
     */
    public float floatingLabelFraction;

    public Typeface typeface;
    public Typeface accentTypeface;
    public ObjectAnimator labelAnimator;
    public OnFocusChangeListener internalFocusListener;
    /**
     * Caller's listener, stored once the internal listener exists and forwarded after the label is
     * updated.
     */
    public OnFocusChangeListener userFocusListener;

    public TYCommonMaterialEditText(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public TYCommonMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public TYCommonMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public Typeface getAccentTypeface() {
        return accentTypeface;
    }

    public float getFloatingLabelFraction() {
        return floatingLabelFraction;
    }

    public int getFloatingLabelPadding() {
        return floatingLabelPadding;
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText;
    }

    public int getFloatingLabelTextColor() {
        return floatingLabelTextColor;
    }

    public int getFloatingLabelTextSize() {
        return floatingLabelTextSize;
    }

    public int getInnerPaddingBottom() {
        return innerPaddingBottom;
    }

    public int getInnerPaddingLeft() {
        return innerPaddingLeft;
    }

    public int getInnerPaddingRight() {
        return innerPaddingRight;
    }

    public int getInnerPaddingTop() {
        return innerPaddingTop;
    }

    public final Typeface createTypeface(String assetFont) {
        Context context = getContext();
        return Typeface.createFromAsset(context.getAssets(), assetFont);
    }

    /**
     * In edit mode this returns before anything is read, so label fields keep their defaults. The
     * first typed array must be recycled before the second one is obtained; the final three calls
     * need the label settings in place, and setupFocusListener runs last so the override of
     * setOnFocusChangeListener starts routing to userFocusListener.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) return;

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TYCommonMaterialEditText);

        floatingLabelShow = a.getBoolean(Styleable.TYCommonMaterialEditText_ty_common_met_showLable,false);

        floatingLabelAlwaysShown = a.getBoolean(Styleable.TYCommonMaterialEditText_ty_common_met_floatingLabelAlwaysShown, false);

        // Read before the label text fallback below, which uses this hint.
        originalHint = getHint();

        floatingLabelText = a.getString(Styleable.TYCommonMaterialEditText_ty_common_met_floatingLabelText);
        if (floatingLabelText == null) {
            floatingLabelText = originalHint;
        }

        floatingLabelPadding = a.getDimensionPixelSize(Styleable.TYCommonMaterialEditText_ty_common_met_floatingLabelPadding,
                getResources().getDimensionPixelSize(DimenRes.dp_2));

        floatingLabelTextSize = a.getDimensionPixelSize(Styleable.TYCommonMaterialEditText_ty_common_met_floatingLabelTextSize,
                getResources().getDimensionPixelSize(DimenRes.ty_theme_dimen_t1));

        floatingLabelTextColor = a.getColor(Styleable.TYCommonMaterialEditText_ty_common_met_floatingLabelTextColor,
                getResources().getColor(ColorRes.ty_theme_color_b1_n3));

        floatingLabelAnimating = a.getBoolean(Styleable.TYCommonMaterialEditText_ty_common_met_floatingLabelAnimating, true);

        String accentTypefaceName = a.getString(Styleable.TYCommonMaterialEditText_ty_common_met_accentTypeface);
        if (accentTypefaceName != null && !isInEditMode()) {
            accentTypeface = createTypeface(accentTypefaceName);
            labelPaint.setTypeface(accentTypeface);
        }

        String typefaceName = a.getString(Styleable.TYCommonMaterialEditText_ty_common_met_typeface);
        if (typefaceName != null && !isInEditMode()) {
            typeface = createTypeface(typefaceName);
            setTypeface(typeface);
        }

        a.recycle();

        a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom
        });

        // Per-side values fall back to the shared padding: with padding 10 px and paddingTop 4 px,
        // left, right and bottom are 10 and top is 4.
        int padding = a.getDimensionPixelSize(0, 0);
        innerPaddingLeft = a.getDimensionPixelSize(1, padding);
        innerPaddingTop = a.getDimensionPixelSize(2, padding);
        innerPaddingRight = a.getDimensionPixelSize(3, padding);
        innerPaddingBottom = a.getDimensionPixelSize(4, padding);

        a.recycle();

        updateLabelOffsets();
        initFloatingLabelState();
        setupFocusListener();
    }

    /**
     * On focus the hint is cleared and the label animates in once; on blur it animates back only
     * if the text is empty. The listener is installed through super.setOnFocusChangeListener,
     * because the overridden method would store it as the user listener once internalFocusListener
     * is set, for example when setFloatingLabelShow calls this again.
     */
    public final void setupFocusListener() {
        OnFocusChangeListener listener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (floatingLabelShow) {
                    if (hasFocus) {
                        setHint("");
                        if (!floatingLabelActive) {
                            floatingLabelActive = true;
                            getLabelAnimator().start();
                        }
                    } else if (getText().length() == 0 && floatingLabelActive) {
                        floatingLabelActive = false;
                        getLabelAnimator().reverse();
                    }
                }
                postInvalidate();

                if (userFocusListener != null) {
                    userFocusListener.onFocusChange(view, hasFocus);
                }
            }
        };

        internalFocusListener = listener;
        super.setOnFocusChangeListener(listener);
    }

    /**
     * Created lazily. The property name "floatingLabelFraction" is resolved to
     * setFloatingLabelFraction by the animator, so renaming that setter stops the animation. The
     * duration is set on every call, so changes to floatingLabelAnimating apply to the next run.
     */
    private ObjectAnimator getLabelAnimator() {
        if (labelAnimator == null) {
            labelAnimator = ObjectAnimator.ofFloat(this, "floatingLabelFraction", 0, 1);
        }
        labelAnimator.setDuration(floatingLabelAnimating ? 300 : 0);
        return labelAnimator;
    }

    /**
     * With a text size of 36 px and padding of 4 px, a shown label gives top 40 and bottom 4;
     * without the label, top is 4.
     */
    public final void updateLabelOffsets() {
        if (floatingLabelShow) {
            floatingLabelPaddingTop = floatingLabelTextSize + floatingLabelPadding;
        } else {
            floatingLabelPaddingTop = floatingLabelPadding;
        }

        floatingLabelPaddingBottom = floatingLabelPadding;
    }

    /**
     * Uses super.setPadding so the label space is added to the inner padding rather than to any
     * padding set from outside.
     */
    public final void updatePaddingWithLabel(int floatingLabelPaddingTopApplied, int floatingLabelPaddingBottomApplied) {
        super.setPadding(
                innerPaddingLeft,
                innerPaddingTop + floatingLabelPaddingTopApplied,
                innerPaddingRight,
                innerPaddingBottom + floatingLabelPaddingBottomApplied);
    }

    /**
     * Sets the padding of the view directly. While the floating label is drawn,
     * the padding is recalculated from the inner padding values.
     *
     * @param left   the left padding in pixels
     * @param top    the top padding in pixels
     * @param right  the right padding in pixels
     * @param bottom the bottom padding in pixels
     * @deprecated the padding is overwritten from the inner padding values when the floating label is drawn
     */
    @Override
    @Deprecated
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /**
     * With existing text, the text is set again, the cursor is moved to the end, and the label
     * starts fully shown with no animation.
     */
    public final void initFloatingLabelState() {
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            setText(null);
            setText(text);
            setSelection(text.length());

            floatingLabelFraction = 1f;
            floatingLabelActive = true;
        }
    }

    /**
     * Before API 17 this always returns false; otherwise the direction comes from the resources
     * configuration, not from the view's own layout direction.
     */
    @TargetApi(17)
    public final boolean isLayoutRtl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        } else {
            Resources rs = getResources();
            Configuration cfg = rs.getConfiguration();
            int direction = cfg.getLayoutDirection();
            return direction == LAYOUT_DIRECTION_RTL;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int right = getScrollX() + getWidth();

        if ((floatingLabelShow) && !TextUtils.isEmpty(floatingLabelText)) {
            labelPaint.setTextSize(floatingLabelTextSize);
            labelPaint.setAlpha(Color.alpha(floatingLabelTextColor));
            labelPaint.setColor(floatingLabelTextColor);

            // Right gravity or RTL aligns the label's end with the visible right edge. Other
            // gravities without the left bits are centered between the inner paddings: width 300,
            // inner left and right 10 and label width 80 give 10 + (300 - 20 - 80) / 2 = 110 past
            // scrollX.
            int startPadding = scrollX;
            float textSize = labelPaint.measureText(floatingLabelText.toString());

            if ((getGravity() & Gravity.RIGHT) == Gravity.RIGHT || isLayoutRtl()) {
                startPadding = (int) (right - textSize);
            } else if ((getGravity() & Gravity.LEFT) != Gravity.LEFT) {
                startPadding += (int) (getInnerPaddingLeft()
                        + (getWidth() - getInnerPaddingLeft() - getInnerPaddingRight() - textSize) / 2.0F);
            }

            // The baseline rises by floatingLabelPadding as the fraction goes from 0 to 1: with
            // inner top 8, size 36 and padding 4, it moves from 48 to 44.
            int bottom = (int) (innerPaddingTop + floatingLabelTextSize + floatingLabelPadding
                    - floatingLabelPadding * (floatingLabelAlwaysShown ? 1.0F : floatingLabelFraction) + getScrollY());

            // The padding is recomputed on every draw, so space for the label grows with the
            // fraction and replaces any value passed to setPadding.
            updatePaddingWithLabel((int)(floatingLabelAlwaysShown ? floatingLabelPaddingTop :floatingLabelFraction* floatingLabelPaddingTop ), (int)(floatingLabelAlwaysShown ? floatingLabelPaddingBottom :floatingLabelFraction* floatingLabelPaddingBottom));

            float t=floatingLabelAlwaysShown ? 1 : floatingLabelFraction;
            // The label fades with the fraction: t = 0.5 and a color alpha of 255 give 0.5 * 255 *
            // 255 / 256 = 127.
            int alpha = (int) (t * 255.0F * Color.alpha(floatingLabelTextColor) / 256.0F);

            labelPaint.setAlpha(alpha);

            // Make sure has the correct hint value
            if (floatingLabelFraction == 0 && !floatingLabelActive) {
                setHint(originalHint);
            }

            //绘制文字 先后
            canvas.drawText(floatingLabelText.toString(), startPadding, bottom, labelPaint);
        }
        // The label is drawn before the field's own content, which the superclass then draws.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 文字滚动后，按下左下角区域时光标回到开头
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After horizontal scrolling, a press within 20 dp of the left edge and inside the bottom
        // label strip moves the cursor to the start. It returns false without calling the
        // superclass, so the view does not receive the rest of that gesture.
        if (getScrollX() > 0 && event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() < DensityUtil.Converter.dp2px(20,getContext())
                && event.getY()> getHeight()-floatingLabelPaddingBottom-innerPaddingBottom
                && event.getY()< getHeight()-innerPaddingBottom
                ){
            setSelection(0);
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setAccentTypeface(Typeface accentTypeface) {
        this.accentTypeface = accentTypeface;
        labelPaint.setTypeface(accentTypeface);
        postInvalidate();
    }

    public void setFloatingLabelAlwaysShown(boolean floatingLabelAlwaysShown) {
        this.floatingLabelAlwaysShown = floatingLabelAlwaysShown;
        invalidate();
    }

    public void setFloatingLabelAnimating(boolean floatingLabelAnimating) {
        this.floatingLabelAnimating = floatingLabelAnimating;
    }

    /**
     * Target of the label animator; each frame invalidates so onDraw uses the new value.
     */
    public void setFloatingLabelFraction(float floatingLabelFraction) {
        this.floatingLabelFraction = floatingLabelFraction;
        invalidate();
    }

    public void setFloatingLabelPadding(int floatingLabelPadding) {
        this.floatingLabelPadding = floatingLabelPadding;
        updateLabelOffsets();
        postInvalidate();
    }

    /**
     * Repeats the setup steps from readAttributes. A fresh internal listener is installed, and
     * userFocusListener is kept because it is stored separately.
     */
    public void setFloatingLabelShow(boolean showFloatingLabel) {
        this.floatingLabelShow = showFloatingLabel;
        updateLabelOffsets();
        initFloatingLabelState();
        setupFocusListener() ;
        invalidate();
    }

    /**
     * A null label takes the current hint, which is empty while the field is focused, because the
     * focus listener clears it.
     */
    public void setFloatingLabelText(CharSequence floatingLabelText) {
        if (floatingLabelText == null) {
            floatingLabelText = getHint();
        }
        this.floatingLabelText = floatingLabelText;
        postInvalidate();
    }

    public void setFloatingLabelTextColor(int floatingLabelTextColor) {
        this.floatingLabelTextColor = floatingLabelTextColor;
        postInvalidate();
    }

    /**
     * The value goes straight to the label paint size and the top offset with no unit conversion,
     * and no redraw is requested.
     */
    public void setFloatingLabelTextSize(int sp) {
        this.floatingLabelTextSize = sp;
        updateLabelOffsets();
    }

    /**
     * The argument is a color resource id, which is resolved through the resources.
     */
    public void setMetHintTextColor(int color) {
        setHintTextColor(getResources().getColor(color));
    }

    public void setMetTextColor(int color) {
        setTextColor(getResources().getColor(color));
    }

    public void setMetTextSize(float textSize) {
        setTextSize(textSize);
    }

    /**
     * You can add your own custom {@link OnFocusChangeListener}, thus
     * you can listen to focus events. To remove your listener, simply
     * pass a null too.
     *
     * @param l your custom {@link OnFocusChangeListener} for the EditText View,
     *          or null to remove a previous one
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Before setupFocusListener has run, for example during the superclass constructor, the
        // listener goes straight to the view; afterwards it is stored and called by the internal
        // listener, and passing null removes it.
        if (internalFocusListener == null) {
            super.setOnFocusChangeListener(l);
        } else {
            userFocusListener = l;
        }
    }

}
