/*
 * Shows an animated drawable from the app's own resources through Fresco, tinted with the theme's
 * M1 color, and resizes itself once the image arrives. Both constructors first settle loadingWidth
 * and loadingHeight and then call loadImage. Those sizes are 30dp unless XML attributes override
 * them. loadImage attaches a controller listener that later copies the two fields into the view's
 * layout params when Fresco delivers the final image.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.UiSpecsStyleable;

public class GifLoadingView extends SimpleDraweeView {
    public int loadingWidth;
    public int loadingHeight;

    public GifLoadingView(Context context) {
        super(context);
        loadingWidth = loadingHeight = Utils.dpToPx(context, 30);
        loadImage();
    }

    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp30 = Utils.dpToPx(context, 30);
        // Attribute values are read as pixel offsets (fractions truncated), and a missing
        // attribute falls back to the 30dp default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, UiSpecsStyleable.GifLoadingView);
        loadingWidth = typedArray.getDimensionPixelOffset(UiSpecsStyleable.GifLoadingView_gif_loading_view_width, dp30);
        loadingHeight = typedArray.getDimensionPixelOffset(UiSpecsStyleable.GifLoadingView_gif_loading_view_height, dp30);
        // Recycled before loadImage runs; the typed array must not be read after this.
        typedArray.recycle();
        loadImage();
    }

    /**
     * Tints the view, points a new Fresco controller at the animated resource and installs it,
     * replacing any earlier controller.
     */
    public final void loadImage() {
        ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // The fields are read when the callback runs, not when loadImage is called, so
                // changing loadingWidth or loadingHeight before the image arrives changes the size
                // applied here.
                ViewGroup.LayoutParams layoutParams = GifLoadingView.this.getLayoutParams();
                layoutParams.width = loadingWidth;
                layoutParams.height = loadingHeight;
                GifLoadingView.this.setLayoutParams(layoutParams);
            }
        };
        // SRC_IN keeps only the drawable's alpha, painting every visible pixel with the theme
        // color.
        setColorFilter(ThingTheme.INSTANCE.getM1(), PorterDuff.Mode.SRC_IN);
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.uispecs_homepage_anim_upgrade))
                .setAutoPlayAnimations(true);
        DraweeController controller = builder.setControllerListener(listener).build();
        setController(controller);
    }
}
