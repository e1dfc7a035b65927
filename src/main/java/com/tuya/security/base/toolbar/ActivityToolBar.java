/*
 * Toolbar layout that inflates fixed left, center and right views into itself, paints a themed
 * background and forces its own height when measured. Setters fill those views and cap texts at
 * fractions of the screen width less a side margin, while the click-listener setters switch which
 * alternative view on each side is visible. initView, run from the three-argument constructor,
 * sets every view field, so all setters depend on that inflation.
 */
package com.tuya.security.base.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.Colors;
import unnamed.Dimens;
import unnamed.Ids;
import unnamed.ImageTint;
import unnamed.Layouts;
import com.calverex.smart.theme.ThemeColor;
public class ActivityToolBar extends RelativeLayout {
    public Context context;
    public View topView;
    public TextView leftTextView;
    public ImageView leftImageView;

    public TextView centerTitleView;

    public ImageView rightImageView;
    public TextView rightTextView;

    public ImageView rightEmptyImageView;

    public FAQAndCloseView faqAndCloseView;


    //region 构造方法
    public ActivityToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }
    //endregion

    public static int dpToPx(Context context, float dip) {
        // Adding 0.5 before truncation rounds positive values to nearest: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5F);
    }

    public final Display obtainDisplay(Context context) {
        WindowManager wm;
        // An Activity's own window manager is preferred; other contexts fall back to the system
        // window service, and a missing manager yields a null display.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return wm != null ? wm.getDefaultDisplay() : null;
    }

    public final int getScreenWidth(Context context) {
        Display display = obtainDisplay(context);
        if (display == null) return 0;
        Point realSize = new Point();
        // getRealSize reports the full physical size including system bars; with no display the
        // method returns 0.
        display.getRealSize(realSize);
        return realSize.x;
    }

    //region 获取两边内容区域宽度
    public final int getContentWidth(Context context) {
        // The dp_32 dimension is subtracted as the side margin, so on a 1080px screen where it
        // resolves to 88px the content width is 992.
        int padding = getResources().getDimensionPixelSize(Dimens.dp_32);
        return getScreenWidth(context) - padding;
    }
    //endregion

    //region 初始化View
    public final void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this toolbar itself, so topView is the toolbar
        // and the lookups below search its inflated children.
        topView = LayoutInflater.from(context).inflate(Layouts.ty_security_activity_top_view, this, true);

        leftTextView = topView.findViewById(Ids.toolbar_left_tv);
        leftImageView = topView.findViewById(Ids.toolbar_left_iv);
        centerTitleView = topView.findViewById(Ids.toolbar_title_tv);
        rightImageView = topView.findViewById(Ids.toolbar_right_iv);
        rightTextView = topView.findViewById(Ids.toolbar_right_tv);
        rightEmptyImageView = topView.findViewById(Ids.toolbar_right_empty_iv);

        faqAndCloseView = topView.findViewById(Ids.view_faq);

        setBackgroundColor(ThemeColor.getColor(context, Colors.ty_theme_color_b2));
    }
    //endregion

    //region 计算测量高度
    public final int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Under AT_MOST, as with wrap_content, the fixed dp_56 dimension is used; EXACTLY and
        // UNSPECIFIED return whatever size the spec carries.
        if (specMode == MeasureSpec.AT_MOST) {
            return getResources().getDimensionPixelSize(Dimens.dp_56);
        }
        return specSize;
    }
    //endregion

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Despite its name this value is the height spec; it fixes the toolbar's height exactly
        // while the width spec passes through unchanged.
        int width = MeasureSpec.makeMeasureSpec(measureHeight(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, width);
    }

    public void setLeftmageDrawable(Drawable drawable) {
    }

    public void setLeftImageRes(int resId) {
    }

    public void setRightImageRes(int resId) {
        rightImageView.setImageResource(resId);
    }

    public void setRightImageResource(Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
    }

    public void setRightImageColorFilter(int color, PorterDuff.Mode mode) {
        rightImageView.setColorFilter(color, mode);
    }

    public void setCenterTitle(String centerStr) {
        centerTitleView.setVisibility(View.VISIBLE);
        centerTitleView.setText(centerStr);
        int contentWidth = getContentWidth(getContext());
        // The title may take half the content width, 496px when the content width is 992.
        int maxWidth = contentWidth / 2;
        centerTitleView.setMaxWidth(maxWidth);
    }

    public void setCenterTitleColor(int color) {
        centerTitleView.setTextColor(color);
    }

    /**
     * Set the image self tint  color.
     *
     * @param context context can't be null
     * @param colr    tint color res id
     */
    public void setRightImageTint(Context context, int colr) {
        // colr is a color resource id, resolved through ThemeColor and applied as a single-state
        // tint list.
        ColorStateList stateList = ColorStateList.valueOf(ThemeColor.getColor(context, colr));
        ImageTint.setTintList(rightImageView, stateList);
    }

    //region 左边图标点击监听
    public void setLeftImageOnClickListener(OnClickListener listener) {
        // Showing the left image hides the left text, so only one left control is visible at a
        // time.
        leftImageView.setOnClickListener(listener);
        leftImageView.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
    }
    //endregion

    public void setLeftText(String txt) {
        leftTextView.setText(txt);
        int contentWidth = getContentWidth(getContext());
        // Side texts are capped at a fifth of the content width, 198px for a 992px content width,
        // leaving room for the half-width title.
        int maxWidth = contentWidth / 5;
        leftTextView.setMaxWidth(maxWidth);
    }

    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setRightImageOnClickListener(OnClickListener listener) {
        // The right image, right text and FAQ-and-close view share the right side; this setter
        // leaves only the image visible.
        rightImageView.setOnClickListener(listener);
        rightImageView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        faqAndCloseView.setVisibility(View.GONE);
    }

    public FAQAndCloseView getFAQAndCloseView() {
        return faqAndCloseView;
    }

    public ImageView getRightEmptyIv() {
        return rightEmptyImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightText(String txt) {
        rightTextView.setText(txt);
        int contentWidth = getContentWidth(getContext());
        int maxWidth = contentWidth / 5;
        rightTextView.setMaxWidth(maxWidth);
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightTextBold() {
        rightTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setRootVViewBg(int bgRes) {
        // The argument goes straight to setBackgroundColor, so it is taken as a color value, not
        // resolved as a resource id.
        setBackgroundColor(bgRes);
    }

    public void setsetLeftTextOnClickListener(OnClickListener leftClick) {
        // Reverses setLeftImageOnClickListener: the left text becomes visible and the left image
        // is hidden.
        leftTextView.setOnClickListener(leftClick);
        leftTextView.setVisibility(View.VISIBLE);
        leftImageView.setVisibility(View.GONE);
    }

    public void setsetRightTextOnClickListener(OnClickListener rightL) {
        rightTextView.setOnClickListener(rightL);
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        faqAndCloseView.setVisibility(View.GONE);
    }

}
