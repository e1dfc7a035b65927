/*
 * Renders an image through Litho's Fresco image component, driven by Mist style attributes. Each
 * layout pass creates a fresh FrescoImage builder and a fresh static RoundingParams. It then runs
 * the class style and the inline style through ImageComponentStyleParser, which routes each
 * attribute key to one of the nested parsers: size, scale type, remote URL, local drawable
 * placeholder, gradient placeholder, color filter, and the rounding parsers for corner radius,
 * border width and border color. The three rounding parsers mutate the shared static params and
 * re-attach it to the builder, so they depend on onCreateLayout having reset it first.
 */
package com.tuya.smart.litho.mist.component;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.fresco.FrescoImage;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAbsAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.flex.FlexDimension;
import com.tuya.smart.litho.mist.util.FlexParseUtil;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class MistImageComponent extends MistComponent {
    /**
     * Rebuilt on each layout pass and in Builder.init; the parsers write straight into whichever
     * builder is current.
     */
    private FrescoImage.Builder mBuilder = null;

    public MistImageComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        // Set here so that newBuilder, which Builder.init calls right after construction, has a
        // context before any layout pass assigns one.
        mComponentContext = mistComponentContext.componentContext;
        params = new RoundingParams();
        // Registers the image-specific attribute keys as an extension of the "style" parser that
        // onCreateLayout calls for the class style.
        this.appendExtensionAttributeParser("style", new ImageComponentStyleParser());
    }

    @Override
    public Component.Builder initBuilder() {
        return newBuilder();
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        long time = System.currentTimeMillis();
        mComponentContext = c;
        if (!isDirty) {

        }
        // A new builder and new params on each pass keep an earlier pass's URL, size or rounding
        // from leaking into this one; params must be reset before the style parsers run, because
        // the rounding parsers write into it.
        this.mBuilder = newBuilder();
        params = new RoundingParams();
        // Class style runs first, then the inline style on the same builder, so where both set the
        // same property the inline value is the one that remains.
        if (mClassStyle != null) {
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }
        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        // Builds the Fresco component directly instead of deferring to the base onCreateLayout.
        return mBuilder.build();
    }

    public FrescoImage.Builder newBuilder() {
        // Starts with an empty drawee controller, so an image with no image-url still has one;
        // ImageUrlParser replaces it with a controller that carries the request.
        return FrescoImage.create(mComponentContext).controller(Fresco.newDraweeControllerBuilder().build());
    }

    public static Builder create(MistComponentContext rootContext, ExpressionContext globalExpression) {
        return create(0, 0, rootContext, globalExpression);
    }

    public static Builder create(int viewId, int viewType, MistComponentContext rootContext, ExpressionContext globalExpression) {
        Builder builder = new Builder();
        MistImageComponent component = new MistImageComponent(rootContext);
        builder.init(rootContext.componentContext, viewId, viewType, component, globalExpression);
        return builder;
    }

    public static class Builder extends MistComponentBuilder {

        @Override
        protected void init(ComponentContext c, int viewId, int viewType, MistComponent mistComponent, ExpressionContext globalExpression) {
            // Narrows the type and delegates; passing any other MistComponent subtype throws
            // ClassCastException at this cast.
            init(c, viewId, viewType, (MistImageComponent) mistComponent, globalExpression);
        }

        protected void init(ComponentContext c, int viewId, int viewType, MistImageComponent mistComponent, ExpressionContext globalExpression) {
            super.init(c, viewId, viewType, mistComponent, globalExpression);
            ((MistImageComponent) this.mistComponent).mBuilder = ((MistImageComponent) this.mistComponent).newBuilder();
        }
    }

    /**
     * Writes into the static params, then hands it to this builder; each layout starts a new
     * params object, so other images keep their own border color.
     */
    static class BorderColorParser implements ComponentAttributeParser<FrescoImage.Builder> {


        @Override
        public void parse(String attrKey, Object attrValue, FrescoImage.Builder builder) {
            // The value must be a String; it goes through FlexParseUtil.getHtmlColor before being
            // stored as the border color.
            params.setBorderColor(FlexParseUtil.getHtmlColor(application, (String) attrValue));
            builder.roundingParams(params);
        }
    }

    static class BorderWidthParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attrKey, Object attrValue, FrescoImage.Builder builder) {
            // A non-numeric value sets a width of 0; unlike the corner radius, the number is not
            // multiplied by screen density.
            params.setBorderWidth(attrValue instanceof Number ? ((Number) (attrValue)).floatValue() : 0);
            builder.roundingParams(params);
        }
    }

    static class CornerRadiusParser implements ComponentAttributeParser<FrescoImage.Builder> {


        @Override
        public void parse(String attrKey, Object attrValue, FrescoImage.Builder builder) {
            // The radius is treated as dp: with density 3.0, a value of 4 becomes a 12-pixel
            // corner radius. A non-numeric value gives 0.
            float density = application.getResources().getDisplayMetrics().density;
            params.setCornersRadius(attrValue instanceof Number ? ((Number) (attrValue)).floatValue() * density : 0);
            builder.roundingParams(params);
        }

    }

    public static class ImageScaleParser implements ComponentAttributeParser<FrescoImage.Builder> {

        /**
         * Maps content-mode names to Fresco scale types; it is an instance field, so each parser
         * holds its own copy.
         */
        final HashMap<String, ScalingUtils.ScaleType> sScaleTypeMap = new HashMap<String, ScalingUtils.ScaleType>() {
            {
                put("scale-to-fill", ScalingUtils.ScaleType.FIT_XY);
                put("scale-aspect-fit", ScalingUtils.ScaleType.FIT_CENTER);
                put("scale-aspect-fill", ScalingUtils.ScaleType.CENTER_CROP);
                put("center", ScalingUtils.ScaleType.CENTER);
            }
        };

        /**
         * Any value not in the map, including a non-String value, falls back to FIT_XY. For
         * example, "scale-aspect-fill" gives CENTER_CROP and "cover" gives FIT_XY.
         */
        @Override
        public void parse(String attrKey, Object attrValue, FrescoImage.Builder builder) {
            // Both the placeholder's and the loaded image's scale types are set.
            ScalingUtils.ScaleType scaleType = sScaleTypeMap.containsKey(attrValue) ? sScaleTypeMap.get(attrValue) : ScalingUtils.ScaleType.FIT_XY;
            builder.placeholderImageScaleType(scaleType);
            builder.actualImageScaleType(scaleType);
        }
    }

    public static class ImageSizeParser extends ComponentAbsAttributeParser<FrescoImage.Builder> {
        /**
         * Shared with ImageComponentStyleParser, which registers one parser per key; the position
         * of each key picks the axis, 0 for width and 1 for height.
         */
        static String[] KEYS = new String[]{"width", "height"};

        Map<String, Integer> sIndexMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < KEYS.length; i++) {
                    put(KEYS[i], i);
                }
            }
        };

        @Override
        public void parse(String attrKey, Object attrValue, FrescoImage.Builder builder) {
            // A bare number is taken as dip, so a width of 100 becomes widthDip(100).
            if (attrValue instanceof Number) {
                Integer value = sIndexMap.get(attrKey);
                if (value != null) {
                    if (value == 0)
                        builder.widthDip(((Number) (attrValue)).floatValue());
                    else
                        builder.heightDip(((Number) (attrValue)).floatValue());
                }
            } else {
                // Any non-Number value is cast to String, so a value that is neither throws
                // ClassCastException.
                Integer value = sIndexMap.get(attrKey);
                if (value != null) {
                    // Passes FlexDimension.AUTO as the default; the value and the type are read
                    // from two separate calls on the same string.
                    float size = parseFlexDimension((String) attrValue, FlexDimension.AUTO()).value;
                    // size type 2: pixels, 1: percent of the screen
                    int sizeType = parseFlexDimension((String) attrValue, FlexDimension.AUTO()).type;
                    if (value == 0) {
                        if (sizeType == 2) {
                            builder.widthPx((int) size);
                        } else if (sizeType == 1) {
                            // Percent of the screen width: size 50 on a 1080-pixel-wide screen
                            // gives widthPx(540), and the int cast drops any fraction.
                            builder.widthPx((int) (size * UiUtils.getScreenWidthPX(application) / 100));
                        } else {
                            // Any other type is taken as dip.
                            builder.widthDip(size);
                        }
                    } else {
                        if (sizeType == 2) {
                            builder.heightPx((int) size);
                        } else if (sizeType == 1) {
                            // Same rule on the height axis, using the screen height in pixels.
                            builder.heightPx((int) (size * UiUtils.getScreenHeightPX(application) / 100));
                        } else {
                            builder.heightDip(size);
                        }
                    }

                }
            }
        }
    }

    public static class ImageUrlParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attrKey, Object url, FrescoImage.Builder builder) {
            // A null value leaves the current controller in place; a non-String value throws
            // ClassCastException at the cast below.
            if (url != null) {
                ImageRequest request =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse((String) (url)))
                                .build();

                DraweeController controller =
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .build();
                // Replaces the empty controller set in newBuilder.
                builder.controller(controller);
            }
        }
    }

    public static class ImageParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String attrKey, Object url, FrescoImage.Builder builder) {
            String imgName;
            // String.valueOf turns the value into text whatever its type.
            String imgPath = String.valueOf(url);
            if (!TextUtils.isEmpty(imgPath)) {
                // Only the last segment is kept when the path has two or three segments:
                // "a/b/icon" and "img/icon" both give "icon". A path with one segment or four
                // segments is used whole.
                String[] pathSplit = imgPath.split("/");
                if (pathSplit.length == 3) {
                    imgName = pathSplit[2];
                } else if (pathSplit.length == 2) {
                    imgName = pathSplit[1];
                } else {
                    imgName = imgPath;
                }
            } else {
                imgName = "";
            }
            try {
                // Looks the name up as a drawable in the app package; only if that finds nothing
                // (id 0) does it retry under the package name with ".build" appended.
                int resId = application.getResources().getIdentifier(imgName, "drawable", application.getPackageName());
                if (resId <= 0) {
                    resId = application.getResources().getIdentifier(imgName, "drawable", application.getPackageName() + ".build");
                }
                // A found id is set only as the placeholder image; with no match the builder is
                // left unchanged.
                if (resId > 0) {
                    builder.placeholderImageRes(resId);
                }
            } catch (Throwable e) {
                // Any failure in the lookup is logged with the original value and swallowed rather
                // than failing the layout.
                KbdLog.e("Error occur while get resourcesId:" + url, e);
            }

        }
    }

    public static class ColorDrawableParser implements ComponentAttributeParser<FrescoImage.Builder> {
        @Override
        public void parse(String attrKey, Object param, FrescoImage.Builder builder) {
            // Expects a Map with a "color" string, an optional "isTransParent" flag and an Integer
            // "radius"; a missing radius throws on unboxing.
            Map map = ((Map) param);
            String color = (String) map.get("color");
            Boolean isTransParent = (Boolean) map.get("isTransParent");
            if (isTransParent == null) {
                // A missing flag defaults to true, which fades the color to transparent.
                isTransParent = true;
            }
            int radius = (int) map.get("radius");
            // Two stops run left to right: with isTransParent true the color fades to transparent,
            // and with false both stops are the same color, giving a solid fill.
            int[] mdrawableColors = new int[]{
                    Color.parseColor(color),
                    isTransParent ? Color.TRANSPARENT : Color.parseColor(color)
            };
            GradientDrawable mColorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mdrawableColors);
            mColorDrawable.setGradientType(GradientDrawable.RECTANGLE);
            // The radius is used as raw pixels, without the density scaling that
            // CornerRadiusParser applies.
            mColorDrawable.setCornerRadius(radius);
            // Set as the placeholder drawable, not as the actual image.
            builder.placeholderImage(mColorDrawable);

        }
    }

    public static class ColorFilterParser implements ComponentAttributeParser<FrescoImage.Builder> {

        @Override
        public void parse(String key, Object val, FrescoImage.Builder component) {
            // The attribute value is parsed as a color and applied as a tint with SRC_ATOP.
            component.colorFilter(new PorterDuffColorFilter(FlexParseUtil.getHtmlColor(application, (String) val), PorterDuff.Mode.SRC_ATOP));
        }
    }

    static class ImageComponentStyleParser extends ComponentStyleParser {
        public ImageComponentStyleParser() {
            appendExtensionAttributeParser("color-drawable", new ColorDrawableParser());
            appendExtensionAttributeParser("image", new ImageParser());
            appendExtensionAttributeParser("image-url", new ImageUrlParser());
            // Width and height each get a separate ImageSizeParser, which reads the key it is
            // given to choose the axis.
            for (int i = 0; i < ImageSizeParser.KEYS.length; i++) {
                appendExtensionAttributeParser(ImageSizeParser.KEYS[i], new ImageSizeParser());
            }
            appendExtensionAttributeParser("content-mode", new ImageScaleParser());
            appendExtensionAttributeParser("corner-radius", new CornerRadiusParser());
            appendExtensionAttributeParser("border-width", new BorderWidthParser());
            appendExtensionAttributeParser("border-color", new BorderColorParser());
            appendExtensionAttributeParser("color-filter", new ColorFilterParser());
        }
    }


    /**
     * A static instance shared by the border and corner parsers; each layout assigns a new one,
     * so rounding values set for one image are not seen by the others.
     */
    static RoundingParams params = new RoundingParams();

}
