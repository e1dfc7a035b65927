package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.calverex.smart.uicommoncomponents.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A list cell: an icon, a title with a caption under it, an info part and an arrow, in one row.
 * The info part shows by its type: {@link #INFO_TYPE_TEXT} a text, {@link #INFO_TYPE_FUNCTION_BUTTON}
 * an image button, {@link #INFO_TYPE_SWITCH} a switch, {@link #INFO_TYPE_CUSTOM} a view of the caller's;
 * any other type shows none.
 * The arrow carries the id {@code uicommoncomponents.R.id.arrowView}, by which callers find it.
 */
public class ThingCommonCell extends LinearLayout {

    public static final int INFO_TYPE_NONE = 0;
    public static final int INFO_TYPE_TEXT = 1;
    public static final int INFO_TYPE_SWITCH = 2;
    public static final int INFO_TYPE_FUNCTION_BUTTON = 3;
    public static final int INFO_TYPE_CUSTOM = 4;

    /** The cell's icon: an image from a URL or a resource, with rounded corners on demand. */
    public static class IconView extends SimpleDraweeView {
        public IconView(Context context) {
            super(context);
        }

        public void setCornerRadius(float radius) {
            getHierarchy().setRoundingParams(radius > 0 ? RoundingParams.fromCornersRadius(radius) : null);
        }
    }

    private final IconView iconView;
    private final TextView titleView;
    private final TextView captionView;
    private final TextView infoTextView;
    private final ImageView infoFunctionButton;
    private final FrameLayout infoCustomContainer;
    private final Switch infoSwitch;
    private final ImageView arrowView;
    /** The icon last set: its URL (a String) or its drawable resource id (an Integer). */
    @Nullable
    private Object icon;

    public ThingCommonCell(Context context) {
        this(context, null);
    }

    public ThingCommonCell(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));

        iconView = new IconView(context);
        LayoutParams iconLp = new LayoutParams(dp(40), dp(40));
        iconLp.setMarginEnd(dp(12));
        addView(iconView, iconLp);
        iconView.setVisibility(GONE);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        captionView = new TextView(context);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        captionView.setEllipsize(TextUtils.TruncateAt.END);
        captionView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(captionView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        infoTextView = new TextView(context);
        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        infoFunctionButton = new ImageView(context);
        infoCustomContainer = new FrameLayout(context);
        addView(infoTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(infoFunctionButton, new LayoutParams(dp(24), dp(24)));
        addView(infoCustomContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        infoSwitch = new Switch(context);
        addView(infoSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setInfoType(INFO_TYPE_NONE);

        arrowView = new ImageView(context);
        arrowView.setId(R.id.arrowView);
        LayoutParams arrowLp = new LayoutParams(dp(16), dp(16));
        arrowLp.setMarginStart(dp(8));
        addView(arrowView, arrowLp);
        arrowView.setVisibility(GONE);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public IconView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCaptionView() {
        return captionView;
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public CharSequence getCaption() {
        return captionView.getText();
    }

    /** The icon last set: a URL String or a drawable resource id as Integer, or null. */
    @Nullable
    public Object getIcon() {
        return icon;
    }

    /** The icon from a URL String or a drawable resource id (Integer); null clears it. */
    public void setIcon(@Nullable Object icon) {
        if (icon instanceof Integer) {
            setIcon(((Integer) icon).intValue());
        } else {
            setIcon(icon == null ? null : icon.toString());
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The caption under the title; an empty one hides it. */
    public void setCaption(CharSequence caption) {
        captionView.setText(caption);
        captionView.setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
    }

    public void setShowIcon(boolean show) {
        iconView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The icon from a URL; null or empty clears it. */
    public void setIcon(@Nullable String url) {
        icon = url;
        iconView.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public void setIcon(@DrawableRes int resId) {
        icon = resId;
        iconView.setActualImageResource(resId);
    }

    public void setShowArrow(boolean show) {
        arrowView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The arrow's image, tinted with color. */
    public void setArrowIcon(@DrawableRes int resId, int color) {
        arrowView.setImageResource(resId);
        arrowView.setImageTintList(ColorStateList.valueOf(color));
    }

    public void setInfoType(int type) {
        infoTextView.setVisibility(type == INFO_TYPE_TEXT ? VISIBLE : GONE);
        infoFunctionButton.setVisibility(type == INFO_TYPE_FUNCTION_BUTTON ? VISIBLE : GONE);
        infoCustomContainer.setVisibility(type == INFO_TYPE_CUSTOM ? VISIBLE : GONE);
        infoSwitch.setVisibility(type == INFO_TYPE_SWITCH ? VISIBLE : GONE);
    }

    public boolean getInfoSwitchChecked() {
        return infoSwitch.isChecked();
    }

    public void setInfoSwitchChecked(boolean checked) {
        infoSwitch.setChecked(checked);
    }

    public void setOnInfoSwitchCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        infoSwitch.setOnCheckedChangeListener(listener);
    }

    /** Ends a too long info text with an ellipsis on one line, or lets it wrap. */
    public void setInfoTextEllipsizeEnd(boolean ellipsize) {
        infoTextView.setSingleLine(ellipsize);
        infoTextView.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setInfoText(CharSequence text) {
        infoTextView.setText(text);
    }

    public void setInfoFunctionButtonImage(@Nullable Drawable drawable) {
        infoFunctionButton.setImageDrawable(drawable);
    }

    public void setInfoFunctionButtonImage(@DrawableRes int resId) {
        infoFunctionButton.setImageResource(resId);
    }

    public void setOnInfoFunctionButtonClickListener(@Nullable View.OnClickListener listener) {
        infoFunctionButton.setOnClickListener(listener);
        infoFunctionButton.setClickable(listener != null);
    }

    /** The caller's view as the info part's button (a check box, a style preview), shown in place of one set before. */
    public void setInfoFunctionButton(View view) {
        setInfoCustomView(view);
        setInfoType(INFO_TYPE_CUSTOM);
    }

    /** The caller's view in the info part, in place of one set before. */
    public void setInfoCustomView(View view) {
        infoCustomContainer.removeAllViews();
        if (view != null) {
            infoCustomContainer.addView(view);
        }
    }
}
