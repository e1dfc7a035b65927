/*
 * Composes an icon from a main image and a smaller status badge, two Fresco drawee views inflated
 * from a layout into this FrameLayout. The constructor reads style attributes for a background
 * style, initial main and status drawables and a placeholder, then inflates the layout and applies
 * them. Afterwards the setters change the main image's background, source, failure image and scale
 * type, and the badge's source and visibility. ThingSceneAutoCardView pools and refills these
 * views, and each setter overwrites only the part it names.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.dimencompat.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

/**
 * 自动化的icon样式
 * 1. icon由一张主图和一张状态图组成
 * 2. 可以设置主图的背景样式
 * 3. 可以设置状态图的显示与隐藏
 * 4. 可以加载图片的uri地址或者drawable资源id
 */
public class ThingStatusImageView extends FrameLayout {
    private final SimpleDraweeView statusImageView;
    private final ThingSimpleDraweeView mainImageView;
    private final Drawable placeholderDrawable;

    /**
     * Last value passed to setBackgroundStyle; values other than 0, 1 and 2 are stored but change
     * no background.
     */
    private int backgroundStyle;

    public ThingStatusImageView(@NonNull Context context) {
        this(context, null);
    }

    public ThingStatusImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingStatusImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray type = context.obtainStyledAttributes(attrs, com.calverex.smart.native_uibizcomponents.R.styleable.f);
        backgroundStyle = type.getInt(com.calverex.smart.native_uibizcomponents.R.styleable.g, 1); // 默认背景样式为1
        Drawable mainImageDrawable = type.getDrawable(com.calverex.smart.native_uibizcomponents.R.styleable.i);
        Drawable normalStatusImageDrawable = type.getDrawable(com.calverex.smart.native_uibizcomponents.R.styleable.j);
        placeholderDrawable = type.getDrawable(com.calverex.smart.native_uibizcomponents.R.styleable.h);
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        type.recycle();

        // 初始化布局
        LayoutInflater.from(context).inflate(com.calverex.smart.native_uibizcomponents.R.layout.s, this, true);
        // The inflate call attached the layout to this view, so both children are found through
        // this view's own findViewById.
        mainImageView = findViewById(com.calverex.smart.native_uibizcomponents.R.id.G);
        statusImageView = findViewById(com.calverex.smart.native_uibizcomponents.R.id.H);

        // Applied only after the lookup above, because it sets the main view's background.
        setBackgroundStyle(backgroundStyle);

        // The badge drawable is replaced only when the attribute was given; otherwise the layout's
        // own badge stays.
        if (normalStatusImageDrawable != null) {
            statusImageView.setImageDrawable(normalStatusImageDrawable);
        }

        // 设置主图
        if (mainImageDrawable != null) {
            setMainImage(mainImageDrawable);
        }

        // The placeholder goes on the drawee hierarchy, which shows it while a main image is
        // loading.
        GenericDraweeHierarchy hierarchy = mainImageView.getHierarchy();
        hierarchy.setPlaceholderImage(placeholderDrawable);
    }

    /**
     * Replaces any style background with a rounded rectangle in the given color, adding '#' when
     * missing, so "FF8800" becomes "#FF8800". Color.parseColor throws IllegalArgumentException for
     * text it cannot read.
     */
    public void setBackgroundColorAndImage(String url, String color) {
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        // 创建圆角背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float radius = getResources().getDimension(R.dimen.T);
        drawable.setCornerRadius(radius);
        drawable.setColor(Color.parseColor(color));
        mainImageView.setBackground(drawable);
        // -1 is the ARGB int for opaque white; SRC_IN keeps the image's alpha and paints its
        // visible pixels white over the colored background.
        mainImageView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        mainImageView.setImageURI(url);
    }

    /**
     * 设置背景样式
     *
     * @param style 样式：0、1（default）、2
     */
    public void setBackgroundStyle(int style) {
        // The style is stored even when it matches none of the branches below.
        backgroundStyle = style;
        // 根据背景样式，设置显示图片的背景
        if (backgroundStyle == 0) {
            mainImageView.setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.k);
        } else if (backgroundStyle == 1) {
            mainImageView.setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.l);
        } else if (backgroundStyle == 2) {
            mainImageView.setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.j);
        }
    }


    /**
     * Zero is ignored because it is never a valid resource id; the hierarchy is set back on the
     * view after its failure image changes.
     */
    public void setFailureMainImage(@DrawableRes int drawableId) {
        if (drawableId == 0) {
            return;
        }
        GenericDraweeHierarchy hierarchy = mainImageView.getHierarchy();
        hierarchy.setFailureImage(drawableId);
        mainImageView.setHierarchy(hierarchy);
    }

    public void setMainImage(@DrawableRes int drawableId) {
        mainImageView.setImageResource(drawableId);
    }

    public void setMainImage(Drawable drawable) {
        mainImageView.setImageDrawable(drawable);
    }

    /**
     * A null or empty URL is replaced by an empty string before parsing, so Uri.parse is never
     * given null.
     */
    public void setMainImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            mainImageView.setImageURI(Uri.parse(url));
        } else {
            mainImageView.setImageURI(Uri.parse(""));
        }
    }

    /**
     * Sets Fresco's actual-image scale type, and mirrors it onto the ImageView scale type for the
     * seven types with a same-named counterpart; any other type leaves the ImageView setting
     * unchanged.
     */
    public void setMainImageScaleType(ScalingUtils.ScaleType type) {
        GenericDraweeHierarchy hierarchy = mainImageView.getHierarchy();
        hierarchy.setActualImageScaleType(type);
        if (type == ScalingUtils.ScaleType.CENTER) {
            mainImageView.setScaleType(ImageView.ScaleType.CENTER);
        } else if (type == ScalingUtils.ScaleType.FIT_CENTER) {
            mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (type == ScalingUtils.ScaleType.CENTER_CROP) {
            mainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (type == ScalingUtils.ScaleType.CENTER_INSIDE) {
            mainImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (type == ScalingUtils.ScaleType.FIT_XY) {
            mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (type == ScalingUtils.ScaleType.FIT_START) {
            mainImageView.setScaleType(ImageView.ScaleType.FIT_START);
        } else if (type == ScalingUtils.ScaleType.FIT_END) {
            mainImageView.setScaleType(ImageView.ScaleType.FIT_END);
        }
    }

    public void setStatusIcon(@DrawableRes int drawableId) {
        statusImageView.setImageResource(drawableId);
    }

    /**
     * Unlike setMainImage(String), an empty URL is ignored here and the current badge stays.
     */
    public void setStatusIcon(String url) {
        if (!TextUtils.isEmpty(url))
            statusImageView.setImageURI(Uri.parse(url));
    }

    public void setStatusVisible(boolean show) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        statusImageView.setVisibility(show ? VISIBLE : GONE);
    }
}
