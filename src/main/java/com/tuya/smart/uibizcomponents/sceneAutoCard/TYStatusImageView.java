/*
 * Shows a main image with a small status badge on top. Both are Fresco SimpleDraweeViews inflated
 * from a layout into this FrameLayout. The constructor reads the styled attributes, inflates the
 * layout, finds both views and then applies the attribute values to them. Setters change the main
 * image by resource, drawable or URL, and the badge by resource or URL. Others set badge
 * visibility, background style, failure image and scale type. TYSceneAutoCardView uses
 * setMainImage, setStatusIcon and setStatusVisible.
 */
package com.tuya.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.uibizcomponents.R;

import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Styleable;

public class TYStatusImageView extends FrameLayout {
    public final SimpleDraweeView mainImageView;
    public final SimpleDraweeView statusImageView;
    public final Drawable placeholderDrawable;
    /**
     * 0 is transparent, 1 white and 2 grey, with 1 as the attribute default. Other values are
     * stored but leave the background unchanged.
     */
    public int backgroundStyle;

    public TYStatusImageView(Context context) {
        this(context, null);
    }
    public TYStatusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TYStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All values are read out before ta.recycle(), because the TypedArray must not be used
        // after it is recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.StatusImageView);

        backgroundStyle = ta.getInt(Styleable.StatusImageView_siv_backgroundStyle, 1);
        Drawable mainIcon = ta.getDrawable(Styleable.StatusImageView_siv_mainImageRes);
        Drawable statusIcon  = ta.getDrawable(Styleable.StatusImageView_siv_statusIconRes);
        placeholderDrawable = ta.getDrawable(Styleable.StatusImageView_siv_mainImagePlaceholderRes);

        ta.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the layout's views directly to this FrameLayout, so findViewById
        // can find them right after.
        inflater.inflate(Layouts.ty_ui_biz_scene_widget_view_status_icon, this, true);

        mainImageView = findViewById(Ids.sdv_main_image);
        statusImageView =  findViewById(Ids.sdv_status_icon);

        // This must follow findViewById because it sets the background on mainImageView.
        setBackgroundStyle(backgroundStyle);
        if (statusIcon != null) {
            statusImageView.setImageDrawable(statusIcon);
        }
        if (mainIcon != null) {
            setMainImage(mainIcon);
        }
        // A null placeholder, when the attribute is absent, is passed through as well.
        mainImageView.getHierarchy().setPlaceholderImage(placeholderDrawable);

    }

    public void setBackgroundStyle(int type) {
        backgroundStyle = type;
        if (type == 0) {
            mainImageView.setBackgroundResource(R.drawable.ty_ui_biz_scene_status_view_transparent_bg);
        } else if (type == 1) {
            mainImageView.setBackgroundResource(R.drawable.ty_ui_biz_scene_status_view_white_bg);
        } else if (type == 2) {
            mainImageView.setBackgroundResource(R.drawable.ty_ui_biz_scene_status_view_grey_bg);
        }
    }

    public void setStatusIcon(int resId) {
        statusImageView.setImageResource(resId);
    }

    /**
     * Resource 0 is ignored. The failure image is set on the hierarchy, and the hierarchy is set
     * back on the view.
     */
    public void setFailureMainImage(int resId){
        if(resId==0) return;
        GenericDraweeHierarchy hierarchy = mainImageView.getHierarchy();
        hierarchy.setFailureImage(resId);
        mainImageView.setHierarchy(hierarchy);
    }

    public void setStatusIcon(String url) {
        // A null or empty URL keeps the current badge.
        if(!TextUtils.isEmpty(url)) {
            statusImageView.setImageURI(Uri.parse(url));
        }
    }

    public void setMainImage(int resId) {
        mainImageView.setImageResource(resId);
    }

    public void setMainImage(Drawable drawable) {
        mainImageView.setImageDrawable(drawable);
    }

    /**
     * Unlike setStatusIcon(String), a null or empty URL is not skipped: it is passed on as an
     * empty Uri, replacing the current request.
     */
    public void setMainImage(String url) {
        if(!TextUtils.isEmpty(url)){
            mainImageView.setImageURI(Uri.parse(url));
        }else{
            mainImageView.setImageURI(Uri.parse(""));
        }
    }

    /**
     * The Fresco hierarchy always takes the type. Seven types are also mirrored to the matching
     * ImageView scale type, and any other type changes only the hierarchy.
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

    public void setStatusVisible(boolean visible){
        // GONE, so the hidden badge takes no space in the FrameLayout.
        statusImageView.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
