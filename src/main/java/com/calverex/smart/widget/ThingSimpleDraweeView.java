package com.calverex.smart.widget;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** The app's image view for images loaded from a URI (Fresco). */
public class ThingSimpleDraweeView extends SimpleDraweeView {

    public ThingSimpleDraweeView(Context context) {
        super(context);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Puts back a fresh hierarchy (no placeholder, background or image), as the view was built. */
    public void resetHierarchy() {
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
    }

    /** The image's scale type, in the drawee's own terms. */
    public void setScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    /** Shows the drawable resource tinted with color. */
    public void setTintedImageResource(int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable == null) {
            return;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        getHierarchy().setImage(drawable, 1f, true);
    }

    /** A border of borderColor, borderWidth pixels wide, round the image (as the older TYSimpleDraweeView). */
    public void setBorder(int borderColor, int borderWidth) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams roundingParams = roundingParams(hierarchy);
        roundingParams.setBorder(borderColor, borderWidth);
        hierarchy.setRoundingParams(roundingParams);
    }

    /** Shows the image as a circle. */
    public void setRoundAsCircle() {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams roundingParams = roundingParams(hierarchy);
        roundingParams.setRoundAsCircle(true);
        hierarchy.setRoundingParams(roundingParams);
    }

    private static RoundingParams roundingParams(GenericDraweeHierarchy hierarchy) {
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        return roundingParams != null ? roundingParams : new RoundingParams();
    }
}
