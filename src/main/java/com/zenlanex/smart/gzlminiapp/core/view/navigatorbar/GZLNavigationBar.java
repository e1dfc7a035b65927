/*
 * A navigation bar that builds its own views in code: a 44 dp container holding the title, back
 * and home buttons overlapping at the start, and a small progress bar at the end. Construction
 * runs initView and then bindViews, which reads theme colors into the title and background fields
 * and styles the title and button icons from them. setNavigationBarColor forwards to an attached
 * GZLCapsuleView, stores the colors, restyles the title and repaints the container. The protocol
 * methods report through the callback with onSuccess or onFail, always followed by complete. The
 * capsule must be attached with setCapsuleView before its listeners can be set.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol;
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;

import androidx.core.graphics.ColorUtils;
import unnamed.ColorResources;
import unnamed.DimenResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class GZLNavigationBar extends FrameLayout implements NavigationBarProtocol {
    public ProgressBar progressBar;
    public FrameLayout container;
    public ImageButton backButton;
    public ImageButton homeButton;
    public TextView titleView;
    public GZLCapsuleView capsuleView;
    /**
     * Set true by hideHomeButton(callback), which shows the progress bar, and set back to false by
     * hideNavigationBarLoading, which hides it.
     */
    public Boolean loading = false;
    /**
     * The constructor overwrites both defaults in bindViews with theme colors in #RRGGBB form.
     * These literals only hold until initView finishes.
     */
    public String titleColor = "#e6000000";
    public String backgroundColor = "#fff8f8f8";

    public GZLNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public static Drawable getThemeIcon(Context context, @DrawableRes int iconRes) {
        // Uses the same theme color that bindViews takes as the default title color, so theme
        // icons match the default title.
        int iconTintColor = context.getResources().getColor(ColorResources.ty_theme_color_b1_n1);
        return getTintedDrawable(context, iconRes, iconTintColor);
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableResId, @ColorInt int color) {
        // Returns null when the resource yields no drawable. Otherwise it tints through
        // DrawableCompat and returns the drawable that was loaded.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable == null) return null;

        DrawableCompat.setTint(DrawableCompat.wrap(drawable), color);

        return drawable;
    }

    @Override
    public void setNavigationBarColor(String frontColor, String backgroundColor, AnimPropObject animProps, VoidCallBack callBack) {
        // The capsule is updated before the try block, so an exception it throws skips the
        // callback entirely.
        if (this.capsuleView != null) {
            this.capsuleView.setNavigationBarColor(frontColor, backgroundColor, animProps, callBack);
        }
        // 保存设置的颜色值
        this.titleColor = frontColor;
        this.backgroundColor = backgroundColor;
        // Color.parseColor throws IllegalArgumentException for a malformed string; the catch turns
        // that into onFail, and complete still runs in finally.
        try {
            applyTitleStyle();
            setBackgroundColor(animProps);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFail();
            }
        } finally {
            if (callBack != null) {
                callBack.complete();
            }
        }
    }

    @Override
    public void showNavigationBarLoading(@Nullable VoidCallBack callBack) {
        try {
            // Only the no-argument hideHomeButton runs here. The progress bar is shown by
            // hideHomeButton(callback) instead.
            hideHomeButton();
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFail();
            }
        } finally {
            if (callBack != null) {
                callBack.complete();
            }
        }
    }

    @Override
    public void hideNavigationBarLoading(@Nullable VoidCallBack callBack) {
        try {

            // Reverses hideHomeButton(callback): the progress bar disappears and loading is
            // cleared.
            progressBar.setVisibility(GONE);
            loading = false;
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFail();
            }
        } finally {
            if (callBack != null) {
                callBack.complete();
            }
        }
    }

    public void setCapsuleView(GZLCapsuleView capsuleView) {
        // A later call replaces the capsule, but listeners set earlier stay on the old capsule.
        // Until the first call, the capsule forwarding in this class does nothing.
        this.capsuleView = capsuleView;
    }



    /**
     * 将 Color 值转换为 #XXXXXX 格式的十六进制字符串
     * @param color Color 值
     * @return 十六进制颜色字符串，格式为 #XXXXXX
     */
    public String colorToHex(@ColorInt int color) {
        // 取 RGB 部分，忽略 Alpha 通道
        int rgb = color & 0x00FFFFFF;
        // Example: 0x80FF8800 masks to 0xFF8800 and prints as #FF8800. Color.parseColor then reads
        // it back as fully opaque.
        return String.format("#%06X", rgb);
    }

    public void hideBackButton() {
        backButton.setVisibility(GONE);
    }

    public void hideHomeButton() {
        homeButton.setVisibility(GONE);
    }

    /**
     * 初始化视图
     */
    public final void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The bar's views: the back and home buttons on the left, the title, the loading
        // indicator (the bar's layout is in no resource, so the views are made here)
        container = new FrameLayout(context);
        backButton = new ImageButton(context);
        homeButton = new ImageButton(context);
        homeButton.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // 44 dp converted to pixels with the screen density, for example 132 px at density 3.0.
        // The buttons are square at that size, and the progress bar uses half of it, 66 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        // Children draw in insertion order, so the full-width title lies beneath the buttons and
        // the progress bar added after it.
        container.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        container.addView(backButton, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        // Home shares back's slot at the start. showBackHideHome and showHomeHideBack keep just
        // one of them visible.
        container.addView(homeButton, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        container.addView(progressBar, new LayoutParams(height / 2, height / 2, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Must come after the views are built, because applyTitleStyle writes to titleView,
        // homeButton and backButton.
        bindViews(this);
    }

    /**
     * 绑定视图元素
     */
    public void bindViews(View root) {
        // 默认字段初始化为主题色，确保在未调用 setNavigationBarColor 时也有初始值
        this.backgroundColor = colorToHex(getResources().getColor(ColorResources.ty_theme_color_b1));
        this.titleColor = colorToHex(getResources().getColor(ColorResources.ty_theme_color_b1_n1));
        applyTitleStyle();

    }

    public final void applyTitleStyle() {
        if (this.titleColor != null) {
            titleView.setTextColor(Color.parseColor(titleColor));
            // Luminance below 0.5 marks a dark title color: home gets the theme-tinted revert icon
            // and back turns white. Example: #333333 gives about 0.033. Otherwise back turns black
            // and home keeps its previous icon.
            if (ColorUtils.calculateLuminance(Color.parseColor(titleColor)) < 0.5) {
                Drawable homeIcon = getThemeIcon(getContext(), android.R.drawable.ic_menu_revert);
                if (homeIcon != null) homeButton.setImageDrawable(homeIcon);
                backButton.setImageDrawable(getTintedDrawable(getContext(), android.R.drawable.ic_media_previous, Color.WHITE));
            } else {
                backButton.setImageDrawable(getTintedDrawable(getContext(), android.R.drawable.ic_media_previous, Color.BLACK));
            }
        }
    }

    public void showBackHideHome() {
        backButton.setVisibility(VISIBLE);
        homeButton.setVisibility(GONE);
    }

    public void showHomeHideBack() {
        backButton.setVisibility(GONE);
        homeButton.setVisibility(VISIBLE);
    }


    /**
     * 设置标题
     *
     * @param title 标题文本
     */
    @Override
    public void setNavigationBarTitle(String title, @Nullable VoidCallBack callBack) {
        // 如果 Home 按钮和 Back 按钮都没有显示，则标题居左显示
        if (backButton.getVisibility() != VISIBLE && homeButton.getVisibility() != VISIBLE) {
            setTitleLeft();
        }
        try {
            this.titleView.setText(title);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail();
            }
        } finally {
            if (callBack != null) {
                callBack.complete();
            }
        }
    }

    /** Puts the title at the bar's left (the bar then shows neither back nor home). */
    public void setTitleLeft() {
        // Dropping horizontal centering lets the text start at the left margin. The dimen is read
        // in pixels, hence COMPLEX_UNIT_PX.
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenResources.ty_theme_dimen_t10));
        // 设置左侧边距
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // initView added titleView to container with FrameLayout.LayoutParams, so this cast branch
        // applies to that layout.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.leftMargin = getResources().getDimensionPixelSize(DimenResources.ty_theme_dimen_p4);
            titleView.setLayoutParams(params);
        }
    }

    @Override
    public void hideHomeButton(@Nullable VoidCallBack callBack) {
        try {
            // Shows the progress bar and sets loading. The home button itself is hidden only by
            // the no-argument hideHomeButton.
            progressBar.setVisibility(VISIBLE);
            this.loading = true;
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail();
            }
        } finally {
            if (callBack != null) {
                callBack.complete();
            }
        }
    }

    public void setOnBackClickListener(OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        // These three setters are silent no-ops while no capsule has been attached through
        // setCapsuleView.
        if (this.capsuleView != null) {
            this.capsuleView.setOnCloseClickListener(listener);
        }
    }

    public void setOnCloseLongClickListener(OnLongClickListener listener) {
        if (this.capsuleView != null) {
            this.capsuleView.setOnCloseLongClickListener(listener);
        }
    }

    public void setOnHomeClickListener(OnClickListener listener) {
        this.homeButton.setOnClickListener(listener);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        if (this.capsuleView != null) {
            this.capsuleView.setOnMoreClickListener(listener);
        }
    }

    public void setBackgroundColor(String colorRGBA) {
        // The field is stored even when null, but only a non-null value repaints the container, so
        // a null leaves the old color on screen.
        this.backgroundColor = colorRGBA;
        if (colorRGBA != null) {
            container.setBackgroundColor(Color.parseColor(colorRGBA));
        }
    }

    private void setBackgroundColor(AnimPropObject animProps) {
        // Repaints from the field that setNavigationBarColor has just stored. animProps is not
        // read, so the change is applied at once.
        if (backgroundColor != null) {
            container.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

}
