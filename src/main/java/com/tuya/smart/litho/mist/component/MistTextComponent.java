/*
 * Turns Mist template style values into a Litho Text component. Each onCreateLayout call starts a
 * fresh Text.Builder with defaults. It then applies the class style through the "style" parser,
 * then the inline style, then the transition key, and builds the result. TextComponentStyleParser
 * maps each style key to a small parser that converts one template value into one or more
 * Text.Builder calls. The static create methods pair a new component with a Builder, whose init
 * also gives the component a builder before layout runs.
 */
package com.tuya.smart.litho.mist.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventDispatcher;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.TouchEvent;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.BackgroundUtil;
import com.tuya.smart.litho.mist.util.FlexParseUtil;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.MistFontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MistTextComponent extends MistComponent {
    /**
     * All attribute parsers write into this builder; onCreateLayout replaces it on each pass, so
     * values set in an earlier pass do not carry over.
     */
    private Text.Builder mBuilder;
    private static final int UNSET = Integer.MAX_VALUE;

    public MistTextComponent(MistComponentContext mistContext) {
        super(mistContext);
        // Registered under "style" so that onCreateLayout can look the parser up by that key for
        // the class style.
        appendExtensionAttributeParser("style", new TextComponentStyleParser());
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        // Must be stored before initBuilder runs, because initBuilder creates the Text from
        // mComponentContext.
        mComponentContext = c;

        long start = System.currentTimeMillis();
        isDirty = false;

        mBuilder = (Text.Builder) initBuilder();
        // The class style is applied before the inline mStyle, so when both set the same builder
        // property, the inline value replaces the class one.
        if (mClassStyle != null) {
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }
        return mBuilder.build();
    }

    @Override
    public Component.Builder initBuilder() {
        // Defaults used when a style omits a key: 14 dip text, vertically centred, truncated at
        // the end; any parser may override them.
        Text.Builder builder = Text.create(mComponentContext).textSizeDip(14).verticalGravity(VerticalGravity.CENTER).ellipsize(TextUtils.TruncateAt.END);
        return builder;
    }

    public static MistTextComponent.Builder create(MistComponentContext c, ExpressionContext expressionContext) {
        // Passes 0 for both previous versions.
        return create(0, 0, c, expressionContext);
    }

    public static MistTextComponent.Builder create(int prevCompVersion, int prevBuilderVersion, MistComponentContext c,
            ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistTextComponent component = new MistTextComponent(c);
        builder.init(c.componentContext, prevCompVersion, prevBuilderVersion, component, expressionContext);
        return builder;
    }

    public static class Builder extends MistComponentBuilder {

        @Override
        protected void init(ComponentContext c, int prevCompVersion, int prevBuilderVersion, MistComponent component,
                ExpressionContext expressionContext) {
            // Bridges the base signature to the typed overload below; a component of another class
            // fails this cast.
            init(c, prevCompVersion, prevBuilderVersion, (MistTextComponent) component, expressionContext);
        }

        protected void init(ComponentContext c, int prevCompVersion, int prevBuilderVersion,
                MistTextComponent component, ExpressionContext expressionContext) {
            super.init(c, prevCompVersion, prevBuilderVersion, component, expressionContext);
            ((MistTextComponent) mistComponent).mBuilder = (Text.Builder) ((MistTextComponent) mistComponent)
                    .initBuilder();
        }

    }

    /**
     * Adds the text-specific keys on top of those handled by BaseComponentStyleParser; each key
     * selects the parser that handles its value.
     */
    public static class TextComponentStyleParser extends BaseComponentStyleParser {
        public TextComponentStyleParser() {
            appendExtensionAttributeParser("text", new TextAttributeParser());
            appendExtensionAttributeParser("html-text", new HtmlAttributeParser());
            appendExtensionAttributeParser("font-size", new FontSizeAttributeParser());
            appendExtensionAttributeParser("font-style", new FontStyleParser());
            appendExtensionAttributeParser("font-name", new FontNameParser());
            appendExtensionAttributeParser("color", new ColorAttributeParser());
            appendExtensionAttributeParser("alignment", new AlignmentParser());
            appendExtensionAttributeParser("vertical-alignment", new VerticalAlignmentParser());
            appendExtensionAttributeParser("ellipsize-mode", new EllipsizeModeParser());
            appendExtensionAttributeParser("line-spacing", new LineSpacingParser());
            appendExtensionAttributeParser("lines", new LinesParser());
        }
    }

    static class EllipsizeModeParser implements ComponentAttributeParser<Text, Text.Builder> {
        static Map<String, TextUtils.TruncateAt> sEllipsizeModeMap = new HashMap<String, TextUtils.TruncateAt>() {
            {
                put("head", TextUtils.TruncateAt.START);
                put("middle", TextUtils.TruncateAt.MIDDLE);
                put("tail", TextUtils.TruncateAt.END);
            }
        };

        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // An unknown or non-string value falls back to END, and any mode limits the text to
            // one line. Between this and "lines", whichever is parsed later decides maxLines.
            builder.ellipsize(sEllipsizeModeMap.containsKey(obj) ? sEllipsizeModeMap.get(obj) : TextUtils.TruncateAt.END)
                    .maxLines(1);
        }
    }

    static class LineSpacingParser implements ComponentAttributeParser<Text, Text.Builder> {
        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // A Number is used as is; anything else is parsed from its string form with 0 as the
            // fallback. For example, "4" gives 4 dip of extra line spacing.
            float dip = obj instanceof Number ? ((Number) obj).floatValue() : FlexParseUtil.parseFloat(String.valueOf(obj), 0f);
            builder.extraSpacingDip(dip);
        }
    }

    static class LinesParser implements ComponentAttributeParser<Text, Text.Builder> {
        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // A Number is truncated, so 2.7 becomes 2; other values are parsed from their string
            // form with 1 as the fallback.
            int lines = obj instanceof Number ? ((Number) obj).intValue() : FlexParseUtil.parseIntValue(String.valueOf(obj), 1);
            // a non-positive line count means no limit
            builder.maxLines(lines <= 0 ? Integer.MAX_VALUE : lines);
        }
    }

    static class AlignmentParser implements ComponentAttributeParser<Text, Text.Builder> {

        static Map<String, Layout.Alignment> sAlignmentMap = new HashMap<String, Layout.Alignment>() {
            {
                put("left", Layout.Alignment.ALIGN_NORMAL);
                put("center", Layout.Alignment.ALIGN_CENTER);
                put("right", Layout.Alignment.ALIGN_OPPOSITE);
            }
        };

        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // ALIGN_OPPOSITE is the right side for left-to-right text. An unknown value gives
            // ALIGN_NORMAL.
            builder.textAlignment(sAlignmentMap.containsKey(obj) ? sAlignmentMap.get(obj) : Layout.Alignment.ALIGN_NORMAL);
        }
    }

    static class VerticalAlignmentParser implements ComponentAttributeParser<Text, Text.Builder> {

        static Map<String, VerticalGravity> sVerticalAlignmentMap = new HashMap<String, VerticalGravity>() {
            {
                put("top", VerticalGravity.TOP);
                put("center", VerticalGravity.CENTER);
                put("bottom", VerticalGravity.BOTTOM);
            }
        };

        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // An unknown value falls back to CENTER, the same value initBuilder sets.
            builder.verticalGravity(sVerticalAlignmentMap.containsKey(obj) ? sVerticalAlignmentMap.get(obj) : VerticalGravity.CENTER);
        }
    }

    static class FontNameParser implements ComponentAttributeParser<Text, Text.Builder> {
        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // Always asks for the NORMAL style of the named font from the app's assets; bold or
            // italic comes separately from "font-style" via textStyle.
            builder.typeface(MistFontManager.getInstance().getTypeface(String.valueOf(obj), Typeface.NORMAL, application.getAssets()));
        }
    }

    static class FontStyleParser implements ComponentAttributeParser<Text, Text.Builder> {

        static Map<String, Integer> sFontStyleMap = new HashMap<String, Integer>() {
            {
                put("normal", Typeface.NORMAL);
                put("bold", Typeface.BOLD);
                put("italic", Typeface.ITALIC);
                put("bold-italic", Typeface.BOLD_ITALIC);
            }
        };

        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // For example, "bold-italic" gives Typeface.BOLD_ITALIC; any other value gives NORMAL.
            builder.textStyle(sFontStyleMap.containsKey(obj) ? sFontStyleMap.get(obj) : Typeface.NORMAL);
        }
    }

    public static class FontSizeAttributeParser implements ComponentAttributeParser<Text, Text.Builder> {
        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // A string that does not parse falls back to 17 dip, not the 14 dip set in
            // initBuilder.
            float size = obj instanceof Number ? ((Number) obj).floatValue() : FlexParseUtil.parseFloat((String) obj, 17f);
            builder.textSizeDip(size);
        }
    }

    public static class ColorAttributeParser implements ComponentAttributeParser<Text, Text.Builder> {
        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // A map value produces per-state colours, a string produces one colour, and any other
            // type is only logged, leaving the colour unchanged.
            if (obj instanceof Map) {
                Set<Map.Entry<String, Object>> entrys = ((TemplateObject) obj).entrySet();
                List<BackgroundUtil.StateInfo> stateInfoList = new ArrayList<>();
                for (Map.Entry<String, Object> entry : entrys) {
                    int[] stateIds = BackgroundUtil.STATE_IDS_MAP.get(entry.getKey());
                    // Every value is converted to a colour, even when its key is not a known state
                    // and the entry is then skipped.
                    int htmlColor = FlexParseUtil.getHtmlColor(application, String.valueOf(entry.getValue()));
                    if (null != stateIds) {
                        stateInfoList.add(new BackgroundUtil.StateInfo(stateIds, htmlColor));
                    }
                }
                // The list holds only the entries whose keys were found in STATE_IDS_MAP.
                builder.textColorStateList(BackgroundUtil.createColorStateList(stateInfoList));
            } else if (obj instanceof String) {
                builder.textColor(FlexParseUtil.getHtmlColor(application, String.valueOf(obj)));
            } else {
                KbdLog.d("attr:" + key + " value:" + JSON.toJSONString(obj));
            }
        }
    }

    public static class TextAttributeParser implements ComponentAttributeParser<Text, Text.Builder> {

        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            String text = "";
            if (obj instanceof Map) {
                TemplateObject actionObj = (TemplateObject) obj;
                String eventName = null;
                // "active" takes precedence over "highlighted". The chosen value becomes the
                // displayed text, after any string-resource lookup.
                if (actionObj.containsKey("active")) {
                    eventName = (String) actionObj.getValueAt("active");
                } else if (actionObj.containsKey("highlighted")) {
                    eventName = (String) actionObj.getValueAt("highlighted");
                }

                // With neither key, or an empty value, the text stays "" and no click handler is
                // attached.
                if (!TextUtils.isEmpty(eventName)) {
                    // The handler has id 3 and the parameter "3", and is routed to a
                    // DefaultClickEventDispatcher.
                    EventHandler<ClickEvent> clickHandler = new EventHandler<>(new DefaultClickEventDispatcher(),
                            3, new Object[] { "3" });
                    text = getRawString(eventName, application);
                    builder.clickHandler(clickHandler);
                }

            } else {
                // A null value shows as empty text rather than "null".
                text = obj != null ? String.valueOf(obj) : "";
                text = getRawString(text, application);
            }
            builder.text(String.valueOf(text));
        }

        // resolves "@string/name" references to the app's string resources
        private String getRawString(String text, Context context) {
            // For example, "@string/title" looks up the resource named "title" in the app package.
            // If getIdentifier returns 0 (not found), the input is returned unchanged, prefix
            // included.
            if (text.startsWith("@string/")) {
                final Resources resources = context.getResources();
                try {
                    int sourceId = resources.getIdentifier(text.replace("@string/", ""), "string",
                            context.getPackageName());
                    if (sourceId > 0) {
                        return resources.getString(sourceId);
                    }
                } catch (Throwable e) {
                    // Any failure is logged and the raw text is used instead.
                    KbdLog.e("error occur while get string resource : " + text, e);
                }
            }
            return text;
        }
    }

    static class HtmlAttributeParser implements ComponentAttributeParser<Text, Text.Builder> {

        @Override
        public void parse(String key, Object obj, Text.Builder builder) {
            // The value is rendered as HTML spans. If "text" is also set, whichever of the two is
            // parsed later provides the displayed text.
            builder.text(Html.fromHtml((String) obj));
        }
    }

    public static class DefaultTouchEvent implements HasEventDispatcher {

        public DefaultTouchEvent() {
        }

        public EventDispatcher getEventDispatcher() {
            // A new dispatcher is created on every call.
            return new EventDispatcher() {
                public Object dispatchOnEvent(EventHandler eventHandler, Object o) {
                    if (o instanceof TouchEvent) {
                        ((TouchEvent) o).motionEvent.getAction();
                    }

                    // the touch event is never consumed
                    return false;
                }
            };
        }
    }
}
