/*
 * Turns a template style object into calls on a Litho Component.Builder. parse accepts only a
 * TemplateObject and, for each style key, looks up a parser: extensions registered by subclasses
 * come first, then the built-in table. It hands that parser the value and the builder, and logs
 * and skips unknown keys. Border width, color and corner radius live in static fields that every
 * instance shares, so border keys parsed earlier in a run feed the Border that later keys build.
 * Most nested parsers accept either a Number or a String, which they parse through FlexParseUtil
 * or parseFlexDimension.
 */
package com.tuya.smart.litho.mist.component.parser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.litho.Border;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.flex.FlexDimension;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.BackgroundUtil;
import com.tuya.smart.litho.mist.util.BackgroundUtil.StateInfo;
import com.tuya.smart.litho.mist.util.FlexParseUtil;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.RUtils;
import com.tuya.smart.litho.mist.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ComponentStyleParser<T extends Component.Builder> extends ComponentAbsAttributeParser<T> {
    /**
     * Parsers registered through appendExtensionAttributeParser. getAttributeParser checks this
     * map before the built-in table, so an entry here overrides a built-in key of the same name.
     */
    private Map<String, ComponentAttributeParser<? extends T>> extensionAttributeParserMap = new HashMap<>();
    /**
     * Built-in style-key table, filled per instance in an instance initializer. Each key gets its
     * own parser object. BackgroundParser is an inner class, so the entries for its two keys are
     * bound to this instance and its roundRadius.
     */
    private Map<String, ComponentAttributeParser> sAttributeParserMap = new HashMap<String, ComponentAttributeParser>() {
        {
            this.put("background-color", new BackgroundParser());
            this.put("background-image", new BackgroundParser());
            this.put("flex-grow", new LayoutFlexGrowParser());
            this.put("flex-shrink", new LayoutFlexShrinkParser());
            this.put("flex-basis", new LayoutFlexBasisParser());
            this.put("align-self", new LayoutFlexAlginParser());
            this.put("fixed", new LayoutFixedParser());
            this.put("corner-radius", new CornerRadiusParser());
            // Every key in each nested parser's KEYS array gets registered. For example, margin
            // registers margin-left through margin plus the shorthand, seven keys in all, each
            // with a fresh LayoutMarginParser.
            String[] keys = LayoutSizeParser.KEYS;
            int count = keys.length;

            int index;
            String key;
            for(index = 0; index < count; ++index) {
                key = keys[index];
                this.put(key, new LayoutSizeParser());
            }

            keys = LayoutMinSizeParser.KEYS;
            count = keys.length;

            for(index = 0; index < count; ++index) {
                key = keys[index];
                this.put(key, new LayoutMinSizeParser());
            }

            keys = LayoutMaxSizeParser.KEYS;
            count = keys.length;

            for(index = 0; index < count; ++index) {
                key = keys[index];
                this.put(key, new LayoutMaxSizeParser());
            }

            keys = LayoutPaddingParser.KEYS;
            count = keys.length;

            for(index = 0; index < count; ++index) {
                key = keys[index];
                this.put(key, new LayoutPaddingParser());
            }

            keys = LayoutMarginParser.KEYS;
            count = keys.length;

            for(index = 0; index < count; ++index) {
                key = keys[index];
                this.put(key, new LayoutMarginParser());
            }

            this.put("border-width", new BorderWidthParser());
            this.put("border-color", new BorderColorParser());
            this.put("alpha", new AlphaParser());
            this.put("clip", new ClipParser());
            this.put("contentDescription", new ContentDescriptionAttributeParser());
        }
    };
    // Border state shared by the border and corner parsers
    private static RectF cornerRadiusRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    /**
     * Last parsed border width, starting at zero. The color and radius parsers read it to rebuild
     * the whole Border.
     */
    private static FlexDimension borderWidth = new FlexDimension(0.0F, 0);
    /**
     * Opaque black, used until a border-color is parsed.
     */
    private static int borderColor = Color.BLACK;
    /**
     * Last parsed corner radius, starting at zero. The border parsers apply it through radiusDip.
     */
    private static FlexDimension borderRadius = new FlexDimension(0.0F, 0);
    /**
     * The parser that styled last. Each component has its own, which parses both its class style
     * and its inline style, so the border state is reset only when another component starts.
     */
    private static ComponentStyleParser lastParser;

    public ComponentStyleParser() {
    }

    /**
     * Lets subclasses add or replace style keys. A second registration under the same name
     * replaces the first.
     */
    protected void appendExtensionAttributeParser(String attrName, ComponentAttributeParser<? extends T> extensionParser) {
        this.extensionAttributeParserMap.put(attrName, extensionParser);
    }

    /**
     * Ignores values that are not a TemplateObject, so a null or plain map style does nothing. The
     * whole pass holds the class lock because the nested parsers read and write the static border
     * fields.
     */
    public void parse(String key, Object obj, T builder) {
        if (obj instanceof TemplateObject) {
            synchronized (ComponentStyleParser.class) {
                // Border state is cleared only when a different instance takes over. Two passes in
                // a row by the same instance therefore keep each other's border width, color and
                // radius. cornerRadiusRect is not part of this reset.
                if (lastParser != this) {
                    lastParser = this;
                    borderWidth = new FlexDimension(0.0F, 0);
                    borderColor = Color.BLACK;
                    borderRadius = new FlexDimension(0.0F, 0);
                }
                Iterator iterator = ((TemplateObject)obj).entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry<String, Object> entry = (Entry)iterator.next();
                    // A key missing from both maps yields null and is only logged, so one bad key
                    // does not stop the rest of the style from applying.
                    ComponentAttributeParser parser = this.getAttributeParser((String)entry.getKey());
                    if (parser != null) {
                        parser.parse((String)entry.getKey(), entry.getValue(), builder);
                    } else {
                        KbdLog.w("the attribute named '" + (String)entry.getKey() + "' in style for " + obj.toString() + " is not supported.");
                    }
                }
            }
        }

    }

    /**
     * Uses containsKey rather than a null check on get, so a key registered as an extension always
     * wins, even when it was registered with a null parser.
     */
    public ComponentAttributeParser getAttributeParser(String key) {
        return this.extensionAttributeParserMap.containsKey(key) ? (ComponentAttributeParser)this.extensionAttributeParserMap.get(key) : (ComponentAttributeParser)this.sAttributeParserMap.get(key);
    }

    /**
     * Builds the eight-value radii array that BackgroundUtil.createStateListDrawable takes. Each
     * rect field is repeated twice, in the order left, top, bottom, right.
     */
    private float[] roundRadius() {
        return new float[]{cornerRadiusRect.left, cornerRadiusRect.left, cornerRadiusRect.top, cornerRadiusRect.top, cornerRadiusRect.bottom, cornerRadiusRect.bottom, cornerRadiusRect.right, cornerRadiusRect.right};
    }

    /**
     * Resolves an "@" reference to a Drawable, or returns null so the caller falls back to
     * treating the string as a color. Strings without "@" always return null.
     */
    private static Drawable getDrawable(String imgRes) {
        if (imgRes.startsWith("@")) {
            Resources res = MistCore.getApplication().getResources();
            int imgResId = RUtils.getResource(MistCore.getApplication(), imgRes);
            // A non-zero resource id returns a Drawable only for "@drawable" references. Any other
            // resolved type also returns null.
            if (imgResId != 0) {
                if (imgRes.startsWith("@drawable")) {
                    return res.getDrawable(imgResId);
                }
            } else if (imgRes.contains("@assets/")) {
                imgRes = imgRes.replace("@assets/", "");
                return RUtils.getAssetsDrawable(MistCore.getApplication(), imgRes);
            }
        }

        return null;
    }

    public static class ContentDescriptionAttributeParser implements ComponentAttributeParser<Component.Builder> {
        public ContentDescriptionAttributeParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            String text = obj == null ? "" : String.valueOf(obj);
            b.contentDescription(this.getRawString(text, MistCore.getApplication()));
        }

        public String getRawString(String text, Context context) {
            if (text.startsWith("@string/")) {
                Resources resources = context.getResources();

                try {
                    int identifier = resources.getIdentifier(text.replace("@string/", ""), "string", context.getPackageName());
                    if (identifier > 0) {
                        text = resources.getString(identifier);
                    }
                } catch (Throwable e) {
                    KbdLog.e("error occur while get string resource : " + text, e);
                }
            }

            return text;
        }
    }

    static class ClipParser implements ComponentAttributeParser<Component.Builder> {
        ClipParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // Boolean values are used directly. Anything else is cast to String and parsed, and an
            // unparsable string falls back to false, so clipping stays off.
            b.clipToOutline(obj instanceof Boolean ? (Boolean)obj : FlexParseUtil.parseBoolean((String)obj, false));
        }
    }

    static class AlphaParser implements ComponentAttributeParser<Component.Builder> {
        AlphaParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // A Number is used as is. Anything else goes through its string form, and an
            // unparsable alpha falls back to 1.0, leaving the component fully opaque.
            b.alpha(obj instanceof Number ? ((Number)obj).floatValue() : FlexParseUtil.parseFloat(String.valueOf(obj), 1.0F));
        }
    }

    static class BorderColorParser extends ComponentAbsAttributeParser<Component.Builder> {
        BorderColorParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // The color is stored before the Border is built, so width and radius keys parsed
            // later in the same pass reuse it.
            borderColor = FlexParseUtil.getHtmlColor(MistCore.getApplication(), (String)obj);
            if (borderWidth != null) {
                Border.Builder builder = null;
                // A type 2 width goes to widthPx and any other type to widthDip. The float is
                // truncated to int, so 1.7 becomes 1.
                if (borderWidth.type == 2) {
                    builder = Border.create(new ComponentContext(MistCore.getApplication())).widthPx(YogaEdge.ALL, (int)borderWidth.value).color(YogaEdge.ALL, borderColor);
                } else {
                    builder = Border.create(new ComponentContext(MistCore.getApplication())).widthDip(YogaEdge.ALL, (int)borderWidth.value).color(YogaEdge.ALL, borderColor);
                }

                // The radius is always applied in dips, whatever its parsed type.
                if (ComponentStyleParser.borderRadius != null) {
                    builder.radiusDip(ComponentStyleParser.borderRadius.value);
                }

                // Each of the three border parsers rebuilds the whole Border from the shared
                // width, color and radius. The Border set by whichever runs last therefore carries
                // every border value seen so far in the pass.
                b.border(builder.build());
            }

        }
    }

    static class BorderWidthParser extends ComponentAbsAttributeParser<Component.Builder> {
        BorderWidthParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            FlexDimension flexDimension;
            // A Number width is wrapped as a type 0 dimension and so is treated as dips below. A
            // string that fails to parse becomes FlexDimension.ZERO().
            if (obj instanceof Number) {
                flexDimension = new FlexDimension(((Number)obj).floatValue(), 0);
            } else {
                flexDimension = this.parseFlexDimension((String)obj, FlexDimension.ZERO());
            }

            Border.Builder builder = null;
            if (flexDimension.type == 2) {
                builder = Border.create(new ComponentContext(MistCore.getApplication())).widthPx(YogaEdge.ALL, (int)flexDimension.value).color(YogaEdge.ALL, ComponentStyleParser.borderColor);
            } else {
                builder = Border.create(new ComponentContext(MistCore.getApplication())).widthDip(YogaEdge.ALL, (int)flexDimension.value).color(YogaEdge.ALL, ComponentStyleParser.borderColor);
            }

            // The width is saved only after the Border is built, so border-color and corner-radius
            // parsed later use this width.
            ComponentStyleParser.borderWidth = flexDimension;
            if (ComponentStyleParser.borderRadius != null) {
                builder.radiusDip(ComponentStyleParser.borderRadius.value);
            }

            b.border(builder.build());
        }
    }

    static class CornerRadiusParser extends ComponentAbsAttributeParser<Component.Builder> {
        CornerRadiusParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // A Number radius becomes a type 0 dimension. An unparsable string falls back to
            // FlexDimension.ZERO().
            if (obj instanceof Number) {
                ComponentStyleParser.borderRadius = new FlexDimension(((Number)obj).floatValue(), 0);
            } else {
                ComponentStyleParser.borderRadius = this.parseFlexDimension((String)obj, FlexDimension.ZERO());
            }

            Border.Builder builder = Border.create(new ComponentContext(MistCore.getApplication()));
            builder.color(YogaEdge.ALL, ComponentStyleParser.borderColor);
            if (ComponentStyleParser.borderWidth != null) {
                // Here the shared width is always applied with widthDip, whatever its type,
                // truncated to int.
                builder.widthDip(YogaEdge.ALL, (int)ComponentStyleParser.borderWidth.value);
            }

            builder.radiusDip(ComponentStyleParser.borderRadius.value);
            b.border(builder.build());
        }
    }

    static class LayoutMarginParser extends ComponentAbsAttributeParser<Component.Builder> {
        /**
         * KEYS and VALUES are parallel arrays: position i of one matches position i of the other.
         * sIndexMap is built by index, so both arrays must keep the same length and order.
         */
        static String[] KEYS = new String[]{"margin-left", "margin-top", "margin-right", "margin-bottom", "margin-start", "margin-end", "margin"};
        static YogaEdge[] VALUES;
        static Map<String, YogaEdge> sIndexMap;

        static {
            VALUES = new YogaEdge[]{YogaEdge.LEFT, YogaEdge.TOP, YogaEdge.RIGHT, YogaEdge.BOTTOM, YogaEdge.START, YogaEdge.END, YogaEdge.ALL};
            sIndexMap = new HashMap<String, YogaEdge>() {
                {
                    for(int i = 0; i < ComponentStyleParser.LayoutMarginParser.KEYS.length; ++i) {
                        this.put(ComponentStyleParser.LayoutMarginParser.KEYS[i], ComponentStyleParser.LayoutMarginParser.VALUES[i]);
                    }

                }
            };
        }

        LayoutMarginParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // Only the exact string "auto" takes this branch. Numbers and any other strings set a
            // fixed margin in dips.
            if (obj instanceof String && "auto".equals(obj)) {
                if (TextUtils.equals(key, "margin")) {
                    // The shorthand sets auto on the four physical edges one by one rather than
                    // passing YogaEdge.ALL. START and END are left as they were.
                    b.marginAuto(YogaEdge.LEFT).marginAuto(YogaEdge.TOP).marginAuto(YogaEdge.RIGHT).marginAuto(YogaEdge.BOTTOM);
                } else {
                    b.marginAuto((YogaEdge)(sIndexMap.containsKey(key) ? (YogaEdge)sIndexMap.get(key) : YogaEdge.ALL));
                }
            } else {
                // A key not in the table falls back to ALL. An unparsable value becomes 0 dips, so
                // "margin-left":"abc" clears the left margin.
                b.marginDip((YogaEdge)(sIndexMap.containsKey(key) ? (YogaEdge)sIndexMap.get(key) : YogaEdge.ALL), obj instanceof Number ? ((Number)obj).floatValue() : FlexParseUtil.parseFloat(String.valueOf(obj), 0.0F));
            }

        }
    }

    static class LayoutPaddingParser extends ComponentAbsAttributeParser<Component.Builder> {
        /**
         * Parallel to VALUES by index, exactly as in LayoutMarginParser.
         */
        static String[] KEYS = new String[]{"padding-left", "padding-top", "padding-right", "padding-bottom", "padding-start", "padding-end", "padding"};
        static YogaEdge[] VALUES;
        static Map<String, YogaEdge> sIndexMap;

        static {
            VALUES = new YogaEdge[]{YogaEdge.LEFT, YogaEdge.TOP, YogaEdge.RIGHT, YogaEdge.BOTTOM, YogaEdge.START, YogaEdge.END, YogaEdge.ALL};
            sIndexMap = new HashMap<String, YogaEdge>() {
                {
                    for(int i = 0; i < ComponentStyleParser.LayoutPaddingParser.KEYS.length; ++i) {
                        this.put(ComponentStyleParser.LayoutPaddingParser.KEYS[i], ComponentStyleParser.LayoutPaddingParser.VALUES[i]);
                    }

                }
            };
        }

        LayoutPaddingParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // An unknown key falls back to ALL. A non-numeric string pads by 0 dips; unlike margin
            // there is no "auto" handling.
            YogaEdge edge = sIndexMap.containsKey(key) ? (YogaEdge)sIndexMap.get(key) : YogaEdge.ALL;
            b.paddingDip(edge, obj instanceof Number ? ((Number)obj).floatValue() : FlexParseUtil.parseFloat(String.valueOf(obj), 0.0F));
        }
    }

    static class LayoutFixedParser implements ComponentAttributeParser<Component.Builder> {
        LayoutFixedParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // A true value, or a string parsed as true, makes the component absolutely positioned.
            // Anything else, including unparsable text, keeps it relative.
            boolean fixed = obj instanceof Boolean ? (Boolean)obj : FlexParseUtil.parseBoolean(String.valueOf(obj), false);
            b.positionType(fixed ? YogaPositionType.ABSOLUTE : YogaPositionType.RELATIVE);
        }
    }

    public static class LayoutFlexAlginParser implements ComponentAttributeParser<Component.Builder> {
        static final Map<String, YogaAlign> sAlignMap = new HashMap<String, YogaAlign>() {
            {
                this.put("inherit", YogaAlign.AUTO);
                this.put("stretch", YogaAlign.STRETCH);
                this.put("start", YogaAlign.FLEX_START);
                this.put("center", YogaAlign.CENTER);
                this.put("end", YogaAlign.FLEX_END);
                this.put("space-between", YogaAlign.SPACE_BETWEEN);
                this.put("space-around", YogaAlign.SPACE_AROUND);
                this.put("baseline", YogaAlign.BASELINE);
            }
        };

        public LayoutFlexAlginParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // The raw value is the map key, so a Number, null or unlisted word falls back to AUTO,
            // just as "inherit" does. For example, "start" maps to FLEX_START.
            b.alignSelf(sAlignMap.containsKey(obj) ? (YogaAlign)sAlignMap.get(obj) : YogaAlign.AUTO);
        }
    }

    public static class LayoutFlexBasisParser implements ComponentAttributeParser<Component.Builder> {
        public LayoutFlexBasisParser() {
        }

        public void parse(String key, Object obj, Component.Builder builder) {
            if (obj instanceof Number) {
                builder.flexBasisDip(((Number)obj).floatValue());
            } else {
                // Only the parsed value is used, always as dips. The dimension type is ignored,
                // and an unparsable string uses the value of FlexDimension.UNDEFINED().
                FlexDimension flexBasis = ComponentAbsAttributeParser.parseFlexDimension((String)obj, FlexDimension.UNDEFINED());
                builder.flexBasisDip(flexBasis.value);
            }

        }
    }

    public static class LayoutFlexShrinkParser implements ComponentAttributeParser<Component.Builder> {
        public LayoutFlexShrinkParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // A Number is used as is. An unparsable string gives a shrink factor of 0.
            b.flexShrink(obj instanceof Number ? ((Number)obj).floatValue() : FlexParseUtil.parseFloat((String)obj, 0.0F));
        }
    }

    public static class LayoutFlexGrowParser implements ComponentAttributeParser<Component.Builder> {
        public LayoutFlexGrowParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // A Number is used as is. An unparsable string gives a grow factor of 0.
            b.flexGrow(obj instanceof Number ? ((Number)obj).floatValue() : FlexParseUtil.parseFloat((String)obj, 0.0F));
        }
    }

    static class LayoutMaxSizeParser extends ComponentAbsAttributeParser<Component.Builder> {
        /**
         * The array position is the axis index used in parse: 0 means width and 1 means height.
         */
        static String[] KEYS = new String[]{"max-width", "max-height"};
        static Map<String, Integer> sIndexMap;

        static {
            sIndexMap = new HashMap<String, Integer>() {
                {
                    for(int i = 0; i < ComponentStyleParser.LayoutMaxSizeParser.KEYS.length; ++i) {
                        this.put(ComponentStyleParser.LayoutMaxSizeParser.KEYS[i], i);
                    }

                }
            };
        }

        LayoutMaxSizeParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // A Number is always taken as dips. A key not in the table is ignored in both
            // branches.
            if (obj instanceof Number) {
                Integer index = (Integer)sIndexMap.get(key);
                if (index != null) {
                    if (index == 0) {
                        b.maxWidthDip(((Number)obj).floatValue());
                    } else {
                        b.maxHeightDip(((Number)obj).floatValue());
                    }
                }
            } else {
                Integer index = (Integer)sIndexMap.get(key);
                if (index != null) {
                    String text = (String)obj;
                    float value = this.parseFlexDimension(text, FlexDimension.AUTO()).value;
                    int type = this.parseFlexDimension(text, FlexDimension.AUTO()).type;
                    // A parsed value equal to 999998 is skipped, and the max size is left unset.
                    if (999998.0F != value) {
                        if (index == 0) {
                            if (type == 2) {
                                b.maxWidthPx((int)value);
                            } else if (type == 1) {
                                // Type 1 scales by the screen width in pixels. For example, a
                                // value of 50 on a 1080 px wide screen gives 50 * 1080 / 100 = 540
                                // px.
                                b.maxWidthPx((int)(value * (float)UiUtils.getScreenWidthPX(MistCore.getApplication()) / 100.0F));
                            } else {
                                b.maxWidthDip(value);
                            }
                        } else if (type == 2) {
                            b.maxHeightPx((int)value);
                        } else if (type == 1) {
                            // Same scaling for height, against the screen height. For example, 25
                            // on a 1920 px tall screen gives 480 px.
                            b.maxHeightPx((int)(value * (float)UiUtils.getScreenHeightPX(MistCore.getApplication()) / 100.0F));
                        } else {
                            b.maxHeightDip(value);
                        }
                    }
                }
            }

        }
    }

    static class LayoutMinSizeParser extends ComponentAbsAttributeParser<Component.Builder> {
        /**
         * The array position is the axis index used in parse: 0 means width and 1 means height.
         */
        static String[] KEYS = new String[]{"min-width", "min-height"};
        static Map<String, Integer> sIndexMap;

        static {
            sIndexMap = new HashMap<String, Integer>() {
                {
                    for(int i = 0; i < ComponentStyleParser.LayoutMinSizeParser.KEYS.length; ++i) {
                        this.put(ComponentStyleParser.LayoutMinSizeParser.KEYS[i], i);
                    }

                }
            };
        }

        LayoutMinSizeParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            if (obj instanceof Number) {
                Integer index = (Integer)sIndexMap.get(key);
                if (index != null) {
                    if (index == 0) {
                        b.minWidthDip(((Number)obj).floatValue());
                    } else {
                        b.minHeightDip(((Number)obj).floatValue());
                    }
                }
            } else {
                Integer index = (Integer)sIndexMap.get(key);
                if (index != null) {
                    String text = (String)obj;
                    float value = this.parseFlexDimension(text, FlexDimension.AUTO()).value;
                    int type = this.parseFlexDimension(text, FlexDimension.AUTO()).type;
                    // A value equal to 999998 leaves the minimum size unset. Type 2 is applied as
                    // pixels, type 1 as a share of the screen size, and any other type as dips.
                    if (999998.0F != value) {
                        if (index == 0) {
                            if (type == 2) {
                                b.minWidthPx((int)value);
                            } else if (type == 1) {
                                // For example, a value of 10 on a 720 px wide screen gives 10 *
                                // 720 / 100 = 72 px. The result is truncated to int.
                                b.minWidthPx((int)(value * (float)UiUtils.getScreenWidthPX(MistCore.getApplication()) / 100.0F));
                            } else {
                                b.minWidthDip(value);
                            }
                        } else if (type == 2) {
                            b.minHeightPx((int)value);
                        } else if (type == 1) {
                            b.minHeightPx((int)(value * (float)UiUtils.getScreenHeightPX(MistCore.getApplication()) / 100.0F));
                        } else {
                            b.minHeightDip(value);
                        }
                    }
                }
            }

        }
    }

    static class LayoutSizeParser extends ComponentAbsAttributeParser<Component.Builder> {
        /**
         * The array position is the axis index used in parse: 0 means width and 1 means height.
         */
        static String[] KEYS = new String[]{"width", "height"};
        static Map<String, Integer> sIndexMap;

        static {
            sIndexMap = new HashMap<String, Integer>() {
                {
                    for(int i = 0; i < ComponentStyleParser.LayoutSizeParser.KEYS.length; ++i) {
                        this.put(ComponentStyleParser.LayoutSizeParser.KEYS[i], i);
                    }

                }
            };
        }

        public void parse(String key, Object obj, Component.Builder builder) {
            // Numbers set dips directly. Strings go through parseFlexDimension with
            // FlexDimension.AUTO() as the fallback.
            if (obj instanceof Number) {
                Integer index = (Integer)sIndexMap.get(key);
                if (index != null) {
                    if (index == 0) {
                        builder.widthDip(((Number)obj).floatValue());
                    } else {
                        builder.heightDip(((Number)obj).floatValue());
                    }
                }
            } else {
                Integer index = (Integer)sIndexMap.get(key);
                if (index != null) {
                    String text = (String)obj;
                    float value = this.parseFlexDimension(text, FlexDimension.AUTO()).value;
                    int type = this.parseFlexDimension(text, FlexDimension.AUTO()).type;
                    // A value equal to 999998 leaves the size unset. Type 2 is applied as pixels,
                    // type 1 as a share of the screen size, and any other type as dips.
                    if (999998.0F != value) {
                        if (index == 0) {
                            if (type == 2) {
                                builder.widthPx((int)value);
                            } else if (type == 1) {
                                // For example, a value of 100 on a 1080 px wide screen gives a
                                // width of 1080 px.
                                builder.widthPx((int)(value * (float)UiUtils.getScreenWidthPX(MistCore.getApplication()) / 100.0F));
                            } else {
                                builder.widthDip(value);
                            }
                        } else if (type == 2) {
                            builder.heightPx((int)value);
                        } else if (type == 1) {
                            builder.heightPx((int)(value * (float)UiUtils.getScreenHeightPX(MistCore.getApplication()) / 100.0F));
                        } else {
                            builder.heightDip(value);
                        }
                    }
                }
            }

        }

        LayoutSizeParser() {
        }
    }

    /**
     * An inner class rather than a static one, because the state-list branch calls roundRadius on
     * the enclosing parser.
     */
    public class BackgroundParser implements ComponentAttributeParser<Component.Builder> {
        public BackgroundParser() {
        }

        public void parse(String key, Object obj, Component.Builder b) {
            // Any Map is accepted here, but it is then cast to TemplateObject to read its entries.
            if (obj instanceof Map) {
                Set<Entry<String, Object>> stateSet = ((TemplateObject)obj).entrySet();
                List<StateInfo> states = new ArrayList();
                Iterator iterator = stateSet.iterator();

                while(iterator.hasNext()) {
                    Entry<String, Object> entry = (Entry)iterator.next();
                    int[] stateInfo = (int[])BackgroundUtil.STATE_IDS_MAP.get(entry.getKey());
                    // An unknown state name ends the whole call at once, so no background is set,
                    // even for states that were already collected.
                    if (stateInfo == null) {
                        return;
                    }

                    // Each state's value is tried first as a drawable reference. If that returns
                    // null, it is parsed as an HTML color.
                    Drawable drawable = ComponentStyleParser.getDrawable(String.valueOf(entry.getValue()));
                    if (drawable != null) {
                        states.add(new StateInfo(stateInfo, drawable));
                    } else {
                        int colorValue = FlexParseUtil.getHtmlColor(MistCore.getApplication(), String.valueOf(entry.getValue()));
                        states.add(new StateInfo(stateInfo, colorValue));
                    }
                }

                // Passes an empty state array and the corner radii from roundRadius, plus 0 for
                // the last two arguments.
                b.background(BackgroundUtil.createStateListDrawable(MistCore.getApplication(), new int[0], states, ComponentStyleParser.this.roundRadius(), 0, 0));
            } else {
                String backgroundColor = (String)obj;
                // A null value clears the background to color 0, which is transparent on Android.
                // An empty string leaves the background untouched.
                if (TextUtils.isEmpty(backgroundColor)) {
                    if (obj == null) {
                        b.backgroundColor(0);
                    }
                } else {
                    // A non-empty string is tried first as a drawable reference, such as
                    // "@drawable/..." or "@assets/...". Otherwise it is parsed as an HTML color.
                    Drawable val = ComponentStyleParser.getDrawable(String.valueOf(obj));
                    if (val != null) {
                        b.background(val);
                    } else {
                        b.backgroundColor(FlexParseUtil.getHtmlColor(MistCore.getApplication(), backgroundColor));
                    }
                }
            }

        }
    }
}
