/*
 * Extends Fresco's SimpleDraweeView so that tint, shadow, scale type, corner radius and border can
 * come from XML attributes or from a theme id holding JSON. In init the attributes are read and
 * applied to the drawee hierarchy, and a pre-draw listener is registered. Once, just before the
 * first draw, that listener runs reapplyTheme, which applies the theme and then a shadow, because
 * setShadow needs a parent view. The tintColor field is shared state: each resource load turns it
 * into a SRC_IN color filter, and actualImageResId remembers the last resource so a theme tint can
 * reload it. The rounding setters change the hierarchy's existing RoundingParams, so corner,
 * border, method and circle settings add up.
 */
package com.tuya.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.widget.api.ITYBaseConfig;
import com.tuya.smart.widget.bean.ImageViewConfigBean;

import com.calverex.smart.widget.util.TintDrawableUtil;
import unnamed.JsonUtils;
import unnamed.SimpleDraweeViewStyleable;

public class TYSimpleDraweeView extends SimpleDraweeView implements ITYBaseConfig {
    public int actualImageResId;
    public String themeId;
    public int tintColor;
    public int shadowColor;
    public int shadowRadius;
    public int shadowOffset;
    public boolean shadowApplied = false;

    /**
     * Returns true so the pending draw goes ahead after the theme has been applied.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            TYSimpleDraweeView.applyThemeOnPreDraw(TYSimpleDraweeView.this);
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Removing this same listener instance makes it run only once for each
                // registration made in init.
                viewTreeObserver.removeOnPreDrawListener(TYSimpleDraweeView.getPreDrawListener(TYSimpleDraweeView.this));
            }
            return true;
        }
    };

    public static void applyThemeOnPreDraw(TYSimpleDraweeView view) {
        view.reapplyTheme();
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(TYSimpleDraweeView view) {
        return view.preDrawListener;
    }

    /**
     * Resets shadowApplied before the theme runs so it shows whether the theme's own shadow took
     * effect. For example, a theme whose shadowColor is 0 makes setShadow return early, the flag
     * stays false, and the shadow values from the XML attributes are applied instead.
     */
    public final void reapplyTheme() {
        shadowApplied=false;
        setTyThemeID(themeId);
        if (!shadowApplied) {
            setShadow(shadowColor, shadowRadius,shadowOffset);
        }
    }

    public TYSimpleDraweeView(Context context) {
        super(context);
        init(context, null, null);
    }

    public TYSimpleDraweeView(Context context, String themeID) {
        super(context);
        init(context, null, themeID);
    }

    /**
     * Skips init, so this constructor reads no attributes and registers no pre-draw listener.
     */
    public TYSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, null);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, null);
    }

    /**
     * Reuses the hierarchy's current params so that one setter keeps what another set, such as a
     * border kept after a corner radius. New params are created only when the hierarchy has none
     * or is null.
     */
    public final RoundingParams getOrCreateRoundingParams(GenericDraweeHierarchy hierarchy) {
        RoundingParams roundingParams = (hierarchy != null) ? hierarchy.getRoundingParams() : null;
        return roundingParams == null ? new RoundingParams() : roundingParams;
    }

    public final void init(Context context, AttributeSet attrs, String themeID) {
        // With a null AttributeSet, as in the code-only constructors, every read below returns its
        // default value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, SimpleDraweeViewStyleable.TYSimpleDraweeView);
        tintColor = typedArray.getColor(SimpleDraweeViewStyleable.TYSimpleDraweeView_tintColor, 0);
        shadowColor = typedArray.getColor(SimpleDraweeViewStyleable.TYSimpleDraweeView_shadowColor, 0);
        shadowRadius = typedArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYSimpleDraweeView_shadowRadius, 0);
        shadowOffset = typedArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYSimpleDraweeView_shadowOffset, 0);
        // Read as a dimension offset with a default of 2, which setScaleTypeByResize turns into
        // FIT_CENTER when the attribute is missing.
        int resize = typedArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYSimpleDraweeView_scaleTypeTY, 2);
        int cornerRadius = typedArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYSimpleDraweeView_cornerRadius, 0);
        int borderWidth = typedArray.getDimensionPixelOffset(SimpleDraweeViewStyleable.TYSimpleDraweeView_borderWidth, 0);
        int borderColor = typedArray.getColor(SimpleDraweeViewStyleable.TYSimpleDraweeView_borderColor, 0);
        typedArray.recycle();

         // The theme and shadow are deferred to the first draw, when the view has a parent.
         ViewTreeObserver viewTreeObserver = getViewTreeObserver();
          if (viewTreeObserver != null) {
          viewTreeObserver.addOnPreDrawListener(preDrawListener);
          }

        // A theme id from XML attributes wins; the themeID argument is used only when there are no
        // attributes and it is not empty.
        if (attrs != null) {
            this.themeId = ThingThemeUtil.getThingThemeID(context, attrs);
        } else if (!TextUtils.isEmpty(themeID)) {
            this.themeId = themeID;
        }

        setScaleTypeByResize(resize);

        if (cornerRadius > 0) {
            setCornerRadius(cornerRadius);
        }

        if (borderColor != 0 && borderWidth > 0) {
            setBorder(borderColor, borderWidth);
        }

        // If a resource id has been recorded by this point, it is loaded again so that the tint
        // read above applies to it.
        if (actualImageResId != 0) {
            setActualImageResource(actualImageResId);
        }
    }

    @Override
    public void setActualImageResource(int resId) {
        setActualImageResource(resId, null);
    }

    /**
     * Stores the tint first, because the load below builds its color filter from the field.
     */
    public void setActualImageResourceTinted(int resId, int tintColor) {
        this.tintColor = tintColor;
        setActualImageResource(resId, null);
    }

    /**
     * Takes a Drawable, not an id, and hands it to setTintedDrawable with the current tintColor.
     */
    public void setActualImageResource(Drawable drawable) {
        setTintedDrawable(drawable, tintColor);
    }

    @Override
    public void setActualImageResource(int resId, Object callerContext) {
        // Remembered so that setTyThemeID can reload this resource with a theme tint later.
        this.actualImageResId = resId;
        ColorFilter colorFilter = null;
        // 初始化时 hierarchy 可能尚未创建，此时新建一个带着色的 hierarchy
        if (tintColor != 0) {
            // SRC_IN keeps the image's alpha and replaces every visible pixel with the tint color.
            colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            try {
                getHierarchy().setActualImageColorFilter(colorFilter);
            } catch (NullPointerException e) {
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setActualImageColorFilter(colorFilter)
                        .build();
                setHierarchy(hierarchy);
            }
        }
        // Turns the id into a resource URI so Fresco loads it like any other image. When tintColor
        // is 0, no filter is built here and one set earlier stays on the hierarchy.
        Uri uri = UriUtil.getUriForResourceId(resId);
        setImageURI(uri, callerContext);
    }

    /**
     * 设置着色 drawable
     *
     * @param drawable 原始图形 Drawable
     * @param color    着色颜色
     */
    public void setTintedDrawable(Drawable drawable, @ColorInt int color) {
        // Stored even when the drawable is null, so later resource loads still use this tint.
        this.tintColor = color;
        if (drawable == null) {
            return;
        }
        if (color != 0) {
            drawable = TintDrawableUtil.tint(drawable, color);
        }
        if(getHierarchy()!=null) {
            // Puts the drawable straight into the hierarchy as the image, without a URI load.
            getHierarchy().setImage(drawable, 100, true);
        }
    }

    /**
     * 设置圆角半径
     *
     * @param radius 圆角半径
     */
    public void setCornerRadius(float radius) {
        // Does nothing until a hierarchy exists; the rounding and scale setters below share this
        // check.
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getOrCreateRoundingParams(hierarchy);
            roundingParams.setCornersRadius(radius);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 设置四个角的圆角半径
     *
     * @param radii 圆角半径
     */
    public void setCornersRadii(float[] radii) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getOrCreateRoundingParams(hierarchy);
            roundingParams.setCornersRadii(radii);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 设置 scaleType 显示规则
     *
     * @param scaleType 规则类型
     */
    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            hierarchy.setActualImageScaleType(scaleType);
        }
    }

    /**
     * 设置显示规则
     *
     * @param resize 来自传递属性值, 不同的枚举值，代表不同的ScaleType
     */
    private void setScaleTypeByResize(int resize) {
        // Maps the XML or theme value to a Fresco scale type. Any value outside 0 to 3 leaves the
        // current scale type unchanged.
        switch (resize) {
            case 0:
                setScaleType(ScalingUtils.ScaleType.CENTER);
                break;
            case 1:
                setScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
            case 2:
                setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            case 3:
                setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    public void setShadow(int color, int radius,int offset) {
        // Returns before shadowApplied is set when there is no parent, so reapplyTheme will try
        // the attribute shadow next.
        ViewParent parent = getParent();
        if (parent == null){
            return;
        }

        // A shadow needs a non-zero color and a positive offset; a radius of 0 gives square
        // corners.
        if(color==0||offset<=0) {
            return;
        }
        shadowApplied=true;
        // Builds a shape with every corner rounded by radius pixels, which sets the outline the
        // shadow follows.
        ShapeAppearanceModel shapeAppearanceModel= ShapeAppearanceModel.builder().setAllCorners(new RoundedCornerTreatment()).setAllCornerSizes(radius).build();
        MaterialShapeDrawable strokeShapeDrawable=new MaterialShapeDrawable(shapeAppearanceModel);
        // The stroke style draws only the outline and no fill, so the shadow appears without a
        // colored block over the image.
        strokeShapeDrawable.setPaintStyle(Paint.Style.STROKE);
        strokeShapeDrawable.setShadowCompatibilityMode(2);
        strokeShapeDrawable.initializeElevationOverlay(getContext());
        strokeShapeDrawable.setElevation(50);
        strokeShapeDrawable.setShadowColor(color);
        strokeShapeDrawable.setShadowVerticalOffset(offset);
        // Clipping is turned off on the parent so the shadow, drawn outside the view's bounds, is
        // not cut off. The background is set only for a ViewGroup parent, although shadowApplied
        // is already true by then.
        if(parent instanceof ViewGroup){
            ((ViewGroup) parent).setClipChildren(false);
            setBackground(strokeShapeDrawable);
        }
    }

    /**
     * 设置描边颜色和描边宽度
     *
     * @param borderColor 描边颜色
     * @param borderWidth 宽度 单位pix
     */
    public void setBorder(@ColorInt int borderColor, int borderWidth) {
        // The width is in pixels; the border is drawn by Fresco's rounding along with any corner
        // radius.
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getOrCreateRoundingParams(hierarchy);
            roundingParams.setBorder(borderColor, borderWidth);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * Sets whether the overlay color or background color should be used to fill the rounded corners.
     *
     * @see com.facebook.drawee.generic.RoundingParams#setRoundingMethod(
     *com.facebook.drawee.generic.RoundingParams.RoundingMethod)
     */
    public void setRoundingMethod(RoundingParams.RoundingMethod roundingMethod) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getOrCreateRoundingParams(hierarchy);
            roundingParams.setRoundingMethod(roundingMethod);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * 设置显示为圆
     */
    public void setRoundAsCircle() {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy != null) {
            RoundingParams roundingParams = getOrCreateRoundingParams(hierarchy);
            roundingParams.setRoundAsCircle(true);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    /**
     * Routes the interface call to the same theme parsing used by the pre-draw pass.
     */
    @Override
    public void setThemeId(String themeId) {
        setTyThemeID(themeId);
    }

    public String getTyThemeID() {
        return themeId;
    }

    /**
     * 设置样式
     *
     * @param themeId TYTheme 配置id
     */
    public void setTyThemeID(String themeId) {
        // An empty or null id leaves every current setting as it is.
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        Context context = getContext();
        // The theme id is JSON text; if parsing gives no bean, nothing is applied.
        ImageViewConfigBean configBean = (ImageViewConfigBean) JsonUtils.parseObject(themeId, ImageViewConfigBean.class);
        if (configBean == null) return;

        // Zero means the theme sets no color, so the current background stays.
        if (configBean.getBackgroundColor() != 0) {
            setBackgroundColor(configBean.getBackgroundColor());
        }
        int leftPadding = configBean.getLeftPadding(context);
        int topPadding = configBean.getTopPadding(context);
        int rightPadding = configBean.getRightPadding(context);
        int bottomPadding = configBean.getBottomPadding(context);
        // Padding is replaced only when at least one side is non-zero, so a theme with all sides
        // zero keeps the existing padding.
        if (leftPadding != 0 || topPadding != 0 || rightPadding != 0 || bottomPadding != 0) {
            setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }

        setScaleTypeByResize(configBean.getResize());

        int cornerRadius = configBean.getCornerRadius(context);
        if (cornerRadius > 0) {
            setCornerRadius(cornerRadius);
        }

        int borderColor = configBean.getBorderColor();
        int borderSize = configBean.getBorderWidth(context);
        if (borderColor != 0 && borderSize > 0) {
            setBorder(borderColor, borderSize);
        }
        // Always called; setShadow's own checks on parent, color and offset decide whether
        // anything is drawn.
        setShadow(configBean.getShadowColor(), configBean.getShadowRadius(getContext()),configBean.getShadowOffset(getContext()));

        // A theme tint reaches the image only through a reload, because the color filter is built
        // only when a resource loads.
        int tintColor =configBean.getTintColor();
        if(tintColor!=0 && actualImageResId!=0){
           // Reloads the last resource id with the theme tint. With no resource set, nothing is
           // reloaded.
           setActualImageResourceTinted(actualImageResId,tintColor);
        } else if (tintColor != 0) {
           // Kept for a resource set later, as setActualImageResourceTinted would keep it.
           this.tintColor = tintColor;
        }
    }

}
