/*
 * Wraps content in a RelativeLayout and pins a TYBadgeTextView to the top end corner of the first
 * child. Style is first read from XML attributes in initBadge. Once, before the first draw, the
 * theme string is parsed as JSON by applyThemeBean. layoutBadge re-adds the badge with alignment
 * rules and posts updateMargins to apply the X/Y offsets. Most setters forward straight to the
 * text view, while the offset and theme setters run layoutBadge again.
 */
package com.tuya.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.widget.api.ITYBaseConfig;
import com.tuya.smart.widget.bean.BadgeConfigBean;

import unnamed.JsonUtils;
import unnamed.SimpleDraweeViewStyleable;

/***
 * 显示Badge
 * 1. 角标显示在第一个子View的右上角
 * 2. 绘制出包含以下功能角标View：
 *    1) 超出99显示99+（可配置）。
 *    2) 文字垂直居中显示。
 *    3) 可配置角标显示背景色，文本色，边框，圆角等。
 *    4) 可更改文本。
 *    5) 支持数字和纯白点。
 *
 */
public class TYBadge extends RelativeLayout implements ITYBaseConfig {

    /**
     * Created in initBadge; only layoutBadge adds it as a child.
     */
    public TYBadgeTextView badgeTextView;
    /**
     * Pixel offsets applied by updateMargins: X becomes a negative right margin and Y the top
     * margin.
     */
    public int badgeXOffset = 0;
    public int badgeYOffset = 0;
    /**
     * Comes from XML, the constructor argument or the last applyThemeBean call, and is parsed as
     * JSON.
     */
    public String themeId;
    public int cornerRadius;

    /**
     * Runs once: it unregisters itself, then applies the theme. Because applyThemeBean only lays
     * out on success, a failed parse falls back to layoutBadge here. As a field initializer it
     * already exists when initBadge registers it.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            final ViewTreeObserver observer = getViewTreeObserver();
            if (observer != null) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            if (!applyThemeBean(themeId))
                layoutBadge();
            return true;
        }
    };

    public TYBadge(Context context) {
        super(context);
        initBadge(context, null, "");
    }

    /**
     * A non-empty theId becomes the theme applied before the first draw.
     */
    public TYBadge(Context context, String theId) {
        super(context);
        initBadge(context, null, theId);
    }

    public TYBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadge(context, attrs, "");
    }

    public TYBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBadge(context, attrs, "");
    }

    /**
     * 初始化
     */
    public final void initBadge(Context context, AttributeSet attrs, String defaultThemeId) {
        // attrs may be null here, in which case every value below falls back to its default.
        TypedArray styleArray = context.obtainStyledAttributes(attrs, SimpleDraweeViewStyleable.TYBadge);
        cornerRadius = styleArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYBadge_cornerRadius, 0);
        int borderWidth = styleArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYBadge_borderWidth, 0);
        int borderColor = styleArray.getColor(SimpleDraweeViewStyleable.TYBadge_borderColor, 0);
        int bgColor = styleArray.getColor(SimpleDraweeViewStyleable.TYBadge_textBgColor, 0);
        int textColor = styleArray.getColor(SimpleDraweeViewStyleable.TYBadge_textColor, 0);
        // The text attribute may be a string resource or a literal; a resource id is resolved
        // first.
        int resId = styleArray.getResourceId(SimpleDraweeViewStyleable.TYBadge_text, 0);
        String text = resId != 0 ? styleArray.getResources().getString(resId) : styleArray.getString(SimpleDraweeViewStyleable.TYBadge_text);
        boolean fullDisplay = styleArray.getBoolean(SimpleDraweeViewStyleable.TYBadge_fullDisplay, false);
        badgeXOffset = styleArray.getDimensionPixelSize(SimpleDraweeViewStyleable.TYBadge_badgeXOffset, 0);
        badgeYOffset = styleArray.getDimensionPixelSize(SimpleDraweeViewStyleable.TYBadge_badgeYOffset, 0);
        styleArray.recycle();

        badgeTextView = new TYBadgeTextView(getContext());
        setClipChildren(false);
        setClipToPadding(false);
        // Registering before themeId is set works because the listener reads themeId only at
        // pre-draw time.
        final ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnPreDrawListener(preDrawListener);
        }
        // An XML theme wins; defaultThemeId is used only without attributes, and an empty one
        // leaves themeId null.
        if (null != attrs) {
            themeId = ThingThemeUtil.getThingThemeID(context, attrs);
        } else if (!TextUtils.isEmpty(defaultThemeId)) {
            themeId = defaultThemeId;
        }
        // Zero means absent, so the defaults from TYBadgeTextView.init stay in place.
        if (borderWidth > 0) {
            badgeTextView.setBorder(borderColor, borderWidth);
        }
        if (cornerRadius > 0)
            badgeTextView.setCornerRadius(cornerRadius);
        if (bgColor != 0)
            badgeTextView.setBackgroundColor(bgColor);
        if (textColor != 0)
            badgeTextView.setTextColor(textColor);
        badgeTextView.setFullDisplay(fullDisplay);
        // setText also sizes the view through formatText, so it must follow setFullDisplay.
        badgeTextView.setText(text);
    }

    @SuppressLint("ResourceType")
    public final void layoutBadge() {
        // Negative margins push the badge outside this layout's bounds, so the parent must not
        // clip it either.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }

        // Copying existing params keeps the width and height that formatText set on the badge.
        ViewGroup.LayoutParams badgeLayoutParams = badgeTextView.getLayoutParams();
        RelativeLayout.LayoutParams rLayout;
        if (badgeLayoutParams != null) {
            rLayout = new RelativeLayout.LayoutParams(badgeLayoutParams);
        } else {
            rLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (getChildCount() > 0) {
            final View anchorView = getChildAt(0);
            // When the badge itself is child 0 there is no anchor, and no rules are added.
            if (anchorView != badgeTextView) {
                if (anchorView.getId() == 0 || anchorView.getId() == -1) {//认为没有，setID和findViewById 会有问题
                    anchorView.setId(View.generateViewId());
                }
                rLayout.addRule(ALIGN_END, anchorView.getId());
                rLayout.addRule(ALIGN_TOP, anchorView.getId());

                // Posted so it runs after addView below has installed rLayout, since updateMargins
                // casts to RelativeLayout params.
                badgeTextView.post(() -> updateMargins());
            }
        }

        // Removing and re-adding applies the new rules and makes the badge the last child, so it
        // draws above the anchor.
        if (badgeTextView.getParent() != null) {
            removeView(badgeTextView);
        }
        addView(badgeTextView, rLayout);
    }

    /**
     * 设置 badge 在X,Y轴的偏移
     */
    public void setBadgeOffset(int xOffset, int yOffset) {
        this.badgeXOffset = xOffset;
        this.badgeYOffset = yOffset;
        layoutBadge();
    }

    public String getTyThemeID() {
        return themeId;
    }

    /**
     * 设置文本字体大小。
     *
     * @param unit 单位，见 {@link android.util.TypedValue}，如 {@link android.util.TypedValue#COMPLEX_UNIT_SP}.
     * @param size 大小
     */
    public void setTextSizeWithUnit(int unit, float size) {
        badgeTextView.setTextSize(unit, size);
    }

    /**
     * themeId is recorded even when parsing fails; in that case the method returns false and
     * changes nothing else. Values are applied only when positive or non-zero, except the
     * typeface, which is always set. Padding goes on this container, not on the badge, and is set
     * only if some side is non-zero.
     */
    public boolean applyThemeBean(String theId) {
        themeId = theId;
        Context context = getContext();
        BadgeConfigBean badgeConfigBean = JsonUtils.parseObject(theId, BadgeConfigBean.class);
        if (badgeConfigBean == null) {
            return false;
        }
        int borderColor = badgeConfigBean.getBorderColor();
        int borderWidth = badgeConfigBean.getBorderWidth(context);
        cornerRadius = badgeConfigBean.getCornerRadius(context);
        if (borderWidth > 0) {
            badgeTextView.setBorder(borderColor, borderWidth);
        }
        if (cornerRadius > 0)
            badgeTextView.setCornerRadius(cornerRadius);
        // The bean's text size is applied as dp.
        if (badgeConfigBean.getTextSize(context) > 0)
            badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, badgeConfigBean.getTextSize(context));
        badgeTextView.setTypeface(badgeConfigBean.getTypeface());
        int textColor = badgeConfigBean.getTextColor();
        if (textColor != 0)
            badgeTextView.setTextColor(textColor);
        int bgColor = badgeConfigBean.getTextBgColor();
        if (bgColor != 0)
            badgeTextView.setBackgroundColor(bgColor);
        int padding_left = badgeConfigBean.getLeftPadding(context);
        int padding_top = badgeConfigBean.getTopPadding(context);
        int padding_right = badgeConfigBean.getRightPadding(context);
        int padding_bottom = badgeConfigBean.getBottomPadding(context);
        if (padding_left != 0 || padding_top != 0 || padding_right != 0 || padding_bottom != 0) {
            setPadding(padding_left, padding_top, padding_right, padding_bottom);
        }
        setGravity(Gravity.CENTER);
        layoutBadge();
        return true;
    }

    /**
     * Example: badgeXOffset 6 and badgeYOffset 4 give rightMargin -6 and topMargin 4, so the badge
     * reaches 6 px past the anchor's aligned edge and sits 4 px lower. It relies on the badge
     * already having RelativeLayout params, as it does after layoutBadge.
     */
    public final void updateMargins() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeTextView.getLayoutParams();
        lp.rightMargin = -badgeXOffset;
        lp.topMargin = badgeYOffset;
        badgeTextView.setLayoutParams(lp);
    }

    public void setBadgeXOffset(int padding) {
        badgeXOffset = padding;
        layoutBadge();
    }

    public void setBadgeYOffset(int padding) {
        badgeYOffset = padding;
        layoutBadge();
    }

    /**
     * Only the text view's radius changes; the cornerRadius field keeps its attribute or theme
     * value.
     */
    public void setCornerRadius(int cornerRadius) {
        badgeTextView.setCornerRadius(cornerRadius);
    }

    public void setFullDisplay(boolean fullDisplay) {
        badgeTextView.setFullDisplay(fullDisplay);
    }

    public void setTYBadgeVisibility(int visibility) {
        badgeTextView.setVisibility(visibility);
    }

    public void setText(CharSequence text) {
        badgeTextView.setText(text);
    }

    /**
     * 设置文本背景色。
     */
    public void setTextBackGroundColor(@ColorInt int backgroundColor) {
        this.badgeTextView.setBackgroundColor(backgroundColor);
    }

    /**
     * 设置文本字体颜色。
     */
    public void setTextColor(@ColorInt int textColor) {
        badgeTextView.setTextColor(textColor);
    }

    /**
     * 设置文本字体大小。
     */
    public void setTextSize(float size) {
        // The size is in pixels; setTextSizeWithUnit takes sp or dp.
        setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The boolean result is dropped, so a theme that fails to parse causes no relayout here.
     */
    @Override
    public void setThemeId(String theId) {
        applyThemeBean(theId);
    }

    public void setTypeface(Typeface typeface) {
        badgeTextView.setTypeface(typeface);
    }

    /**
     * 设置文本。
     */
    public void setText(@StringRes int textId) {
        badgeTextView.setText(textId);
    }

}
