// Stand-in for the UI component library's Fresco image component (com.facebook.litho:litho-fresco,
// which no registry serves for the litho 0.41.1 the build has): a component that mounts a Fresco
// drawee view, built from its placeholder, scale type, rounding and colour filter, and hands the
// image loading on to the given drawee controller (served Fresco).
package com.facebook.litho.fresco;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.InterStagePropsContainer;
import com.facebook.litho.SpecGeneratedComponent;

public final class FrescoImage extends SpecGeneratedComponent {
    DraweeController controller;
    Drawable placeholderImage;
    int placeholderImageRes;
    ScalingUtils.ScaleType placeholderImageScaleType;
    RoundingParams roundingParams;
    ColorFilter colorFilter;

    private FrescoImage() {
        super("FrescoImage");
    }

    public static Builder create(ComponentContext c) {
        return new Builder(c, new FrescoImage());
    }

    @Override
    public MountType getMountType() {
        // This stub mounts a GenericDraweeView as a view, whereas the library's FrescoImage is a
        // drawable-mount component that draws a Fresco drawee drawable.
        return MountType.VIEW;
    }

    @Override
    protected Object onCreateMountContent(Context context) {
        return new GenericDraweeView(context);
    }

    @Override
    protected void onMount(ComponentContext c, Object content, InterStagePropsContainer interStageProps) {
        GenericDraweeView view = (GenericDraweeView) content;
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(c.getAndroidContext().getResources())
                .setRoundingParams(roundingParams)
                .setActualImageColorFilter(colorFilter)
                .build();
        if (placeholderImage != null) {
            hierarchy.setPlaceholderImage(placeholderImage, placeholderImageScaleType);
        } else if (placeholderImageRes != 0) {
            hierarchy.setPlaceholderImage(placeholderImageRes, placeholderImageScaleType);
        }
        view.setHierarchy(hierarchy);
        view.setController(controller);
    }

    @Override
    protected void onUnmount(ComponentContext c, Object content, InterStagePropsContainer interStageProps) {
        ((GenericDraweeView) content).setController(null);
    }

    public static final class Builder extends Component.Builder<Builder> {
        private FrescoImage mFrescoImage;

        private Builder(ComponentContext c, FrescoImage component) {
            super(c, 0, 0, component);
            mFrescoImage = component;
        }

        public Builder controller(DraweeController controller) {
            mFrescoImage.controller = controller;
            return this;
        }

        public Builder placeholderImage(Drawable placeholderImage) {
            mFrescoImage.placeholderImage = placeholderImage;
            return this;
        }

        public Builder placeholderImageRes(int placeholderImageRes) {
            mFrescoImage.placeholderImageRes = placeholderImageRes;
            return this;
        }

        public Builder placeholderImageScaleType(ScalingUtils.ScaleType scaleType) {
            mFrescoImage.placeholderImageScaleType = scaleType;
            return this;
        }

        public Builder roundingParams(RoundingParams roundingParams) {
            mFrescoImage.roundingParams = roundingParams;
            return this;
        }

        public Builder colorFilter(ColorFilter colorFilter) {
            mFrescoImage.colorFilter = colorFilter;
            return this;
        }

        @Override
        protected void setComponent(Component component) {
            mFrescoImage = (FrescoImage) component;
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public FrescoImage build() {
            // Hands back the component without checking that a controller was given; the library's
            // generated builder treats the controller as a required prop and throws at build time
            // when it is unset.
            return mFrescoImage;
        }
    }
}
