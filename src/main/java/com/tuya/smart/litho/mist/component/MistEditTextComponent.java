/*
 * Builds an editable text field for the Mist template layer on top of Litho. Each template style
 * key is sent to its own parser, and that parser sets options on a Litho EditText.Builder. The
 * static create methods make a component and wrap it in a Builder, whose init gives the component
 * a starting EditText builder. On every layout, onCreateLayout replaces that builder with a fresh
 * one that has default size, padding and background, applies mClassStyle and then mStyle, and
 * builds it. An "on-change" attribute installs a text-changed handler whose dispatcher writes the
 * new text into the template event data and fires the template's on-change action.
 */
package com.tuya.smart.litho.mist.component;

import android.graphics.Typeface;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventDispatcher;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.widget.EditText;
import com.facebook.litho.widget.TextChangedEvent;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaEdge;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.TemplateEventObject;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.util.FlexParseUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MistEditTextComponent extends MistComponent {

    /**
     * EditText builder that the style parsers fill. onCreateLayout replaces it with a new
     * instance, so settings made on an earlier builder do not carry into the next layout.
     */
    private EditText.Builder mBuilder;
    private static final int UNSET = Integer.MAX_VALUE;
    /**
     * Attribute key that registers the change handler. The dispatcher also passes it to
     * ComponentEvent.create as the event name, so both sides share this one value.
     */
    private static final String ON_CHANGE = "on-change";

    /**
     * Hands the base class a builder with the same defaults as onCreateLayout uses. Each call
     * returns a new builder and does not touch mBuilder.
     */
    @Override
    public Component.Builder initBuilder() {
        return createEditTextBuilder();
    }

    /**
     * Registers EditTextComponentStyleParser under "style", so class styles reach the
     * EditText-specific parsers and not a generic one.
     */
    public MistEditTextComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        appendExtensionAttributeParser("style", new EditTextComponentStyleParser());
    }

    /**
     * Stores the layout context first, because createEditTextBuilder reads mComponentContext to
     * create the builder.
     */
    @Override
    public Component onCreateLayout(ComponentContext componentContext) {
        mComponentContext = componentContext;

        mBuilder = createEditTextBuilder();

        // mClassStyle is applied before mStyle. Any key both of them set ends with the mStyle
        // value, since the later builder call overwrites the earlier one.
        if (mClassStyle != null) {
            ComponentAttributeParser parser = this.getAttributeParser("style");
            parser.parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        // The transition key is attached only when a transition is defined. Without one the built
        // component carries no key.
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }
        return mBuilder.build();
    }

    /**
     * Defaults are 12 dip text, zero padding on every edge and a transparent background. Style
     * parsers applied afterwards can override the text size, for example "font-size: 17" ends at
     * 17 dip.
     */
    public EditText.Builder createEditTextBuilder() {

        EditText.Builder builder = EditText.create(mComponentContext)
                .textSizeDip(12)
                .paddingDip(YogaEdge.ALL, 0)
                .background(mMistComponentContext.context.getResources().getDrawable(android.R.color.transparent))
                ;
        return builder;
    }


    /**
     * Inner class, because TextFieldEventParser needs the enclosing component. Its constructor
     * maps every supported attribute key to a parser that writes onto an EditText.Builder, in
     * addition to what it inherits from the text component's style parser.
     */
    public class EditTextComponentStyleParser extends MistTextComponent.TextComponentStyleParser {
        public EditTextComponentStyleParser() {
            appendExtensionAttributeParser("placeholder", new TextPlaceHolderParser());
            appendExtensionAttributeParser("placeholder-color", new TextPlaceHolderColorParser());
            appendExtensionAttributeParser("editable", new TextEditableParser());
            appendExtensionAttributeParser("secure-text-entry", new TextSecureEntryParser());
            appendExtensionAttributeParser("keyboard-type", new TextKeyboardTypeParser());
            appendExtensionAttributeParser("return-key-type", new TextReturnKeyTypeParser());
            appendExtensionAttributeParser("max-length", new TextMaxLengthParser());
            appendExtensionAttributeParser("clear-button-mode", new TextClearButtonParser());
            appendExtensionAttributeParser("auto-focus", new TextAutoFocusParse());
            appendExtensionAttributeParser("selection", new TextSelectionParser());
            // A change handler is installed only through this key, and its value becomes the event
            // object that the dispatcher later fills with the new text.
            appendExtensionAttributeParser(ON_CHANGE, new TextFieldEventParser());

            // "text" and "html-text" both call builder.text. When a style has both, whichever
            // parser runs last decides the shown text.
            appendExtensionAttributeParser("text", new TextAttributeParser());
            appendExtensionAttributeParser("html-text", new HtmlAttributeParser());

            appendExtensionAttributeParser("font-size", new FontSizeAttributeParser());
            appendExtensionAttributeParser("font-style", new FontStyleParser());
            appendExtensionAttributeParser("color", new ColorAttributeParser());
            appendExtensionAttributeParser("alignment", new AlignmentParser());
            appendExtensionAttributeParser("vertical-alignment", new VerticalAlignmentParser());
            appendExtensionAttributeParser("ellipsize-mode", new EllipsizeModeParser());
            appendExtensionAttributeParser("line-spacing", new LineSpacingParser());
            appendExtensionAttributeParser("lines", new LinesParser());
        }
    }

    /**
     * Shortcut with no default style attribute or resource, both passed as 0.
     */
    public static Builder create(MistComponentContext mistContext, ExpressionContext expressionContext) {
        return create(0, 0, mistContext, expressionContext);
    }

    public static Builder create(
            int defStyleAttr,
            int defStyleRes,
            MistComponentContext mistContext,
            ExpressionContext expressionContext) {

        // A new component is created for each builder. Init ties the two together and gives the
        // component its first EditText builder.
        Builder builder = new Builder();
        MistEditTextComponent component = new MistEditTextComponent(mistContext);
        builder.init(mistContext.componentContext, defStyleAttr, defStyleRes, component, expressionContext);
        return builder;
    }

    /**
     * Wraps a MistEditTextComponent so the template layer can configure it before layout.
     */
    public static class Builder extends MistComponentBuilder {

        @Override
        protected void init(ComponentContext c, int defStyleAttr, int defStyleRes, MistComponent mistComponent, ExpressionContext expressionContext) {
            // Narrows the generic component type. The cast fails for anything other than a
            // MistEditTextComponent.
            init(c, defStyleAttr, defStyleRes, (MistEditTextComponent) mistComponent, expressionContext);
        }

        protected void init(
                ComponentContext c,
                int defStyleAttr,
                int defStyleRes,
                MistEditTextComponent mistComponent,
                ExpressionContext expressionContext) {
            // Runs after the base init has stored the component in this.mistComponent. This gives
            // mBuilder a value before any layout, although onCreateLayout replaces it later.
            super.init(c, defStyleAttr, defStyleRes, mistComponent, expressionContext);
            ((MistEditTextComponent) this.mistComponent).mBuilder = ((MistEditTextComponent) this.mistComponent).createEditTextBuilder();
        }
    }

    /**
     * Maps template alignment names to layout alignments, for example "right" becomes
     * ALIGN_OPPOSITE. A missing or unknown name, or a non-string value, falls back to
     * ALIGN_NORMAL.
     */
    static class AlignmentParser implements ComponentAttributeParser<EditText.Builder> {
        static Map<String, Layout.Alignment> sAlignmentMap = new HashMap<String, Layout.Alignment>() {{
            put("left", Layout.Alignment.ALIGN_NORMAL);
            put("center", Layout.Alignment.ALIGN_CENTER);
            put("right", Layout.Alignment.ALIGN_OPPOSITE);
        }};

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            Layout.Alignment alignment = sAlignmentMap.containsKey(value) ?
                    sAlignmentMap.get(value) :
                    Layout.Alignment.ALIGN_NORMAL;
            builder.textAlignment(alignment);

        }
    }
    /**
     * Converts a style name to a Typeface style constant. For example, "bold-italic" gives
     * BOLD_ITALIC, and any name not in the map gives NORMAL.
     */
    static class FontStyleParser implements ComponentAttributeParser<EditText.Builder> {
        static Map<String, Integer> sFontStyleMap = new HashMap<String, Integer>() {{
            put("normal", Typeface.NORMAL);
            put("bold", Typeface.BOLD);
            put("italic", Typeface.ITALIC);
            put("bold-italic", Typeface.BOLD_ITALIC);
        }};

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            int typeface = sFontStyleMap.containsKey(value) ?
                    sFontStyleMap.get(value) :
                    Typeface.NORMAL;
            builder.textStyle(typeface);

        }
    }
    /**
     * Converts truncation names to TruncateAt. "head" gives START, "middle" gives MIDDLE, and
     * "tail" or anything unknown gives END.
     */
    static class EllipsizeModeParser implements ComponentAttributeParser<EditText.Builder> {
        static Map<String, TextUtils.TruncateAt> sEllipsizeModeMap = new HashMap<String, TextUtils.TruncateAt>() {{
            put("head", TextUtils.TruncateAt.START);
            put("middle", TextUtils.TruncateAt.MIDDLE);
            put("tail", TextUtils.TruncateAt.END);
        }};

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            TextUtils.TruncateAt alignment = sEllipsizeModeMap.containsKey(value) ?
                    sEllipsizeModeMap.get(value) :
                    TextUtils.TruncateAt.END;
            builder.ellipsize(alignment);

        }
    }
    /**
     * Sets the maximum line count. A Number is truncated by intValue, so 2.7 becomes 2. Other
     * values are parsed as text with 1 passed as the fallback.
     */
    static class LinesParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            int lines = value instanceof Number ? ((Number) value).intValue() :
                    FlexParseUtil.parseIntValue(String.valueOf(value), 1);
            // Zero or negative counts become Integer.MAX_VALUE, so "lines: 0" removes the line
            // limit and does not hide the text.
            if (lines <= 0) {
                lines = Integer.MAX_VALUE;
            }
            builder.maxLines(lines);
        }
    }
    /**
     * Extra spacing between lines, in dip. A Number is used directly, and text is parsed with 0
     * passed as the fallback.
     */
    static class LineSpacingParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            float lineSpacing = value instanceof Number ? ((Number) value).floatValue() :
                    FlexParseUtil.parseFloat(String.valueOf(value), 0f);
            builder.extraSpacingDip(lineSpacing);
        }
    }
    static class VerticalAlignmentParser implements ComponentAttributeParser<EditText.Builder> {
        static Map<String, VerticalGravity> sVerticalAlignmentMap = new HashMap<String, VerticalGravity>() {{
            put("top", VerticalGravity.TOP);
            put("center", VerticalGravity.CENTER);
            put("bottom", VerticalGravity.BOTTOM);

        }};

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
        }
    }
    /**
     * The value is cast to String and rendered through Html.fromHtml, so markup such as bold tags
     * becomes styled spans in the field's text.
     */
    static class HtmlAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            builder.text(Html.fromHtml((String) value));
        }
    }
    /**
     * Any value is converted with String.valueOf, so the number 5 shows as "5" and a null value
     * shows as the text "null".
     */
    public static class TextAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            builder.text(String.valueOf(value));
        }
    }

    /**
     * Numbers are used as they are. Any other value is cast to String and parsed with 17 passed as
     * the fallback, then applied in dip.
     */
    public static class FontSizeAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            float fontSize = value instanceof Number ? ((Number) value).floatValue() :
                    FlexParseUtil.parseFloat((String) value, 17);
            builder.textSizeDip(fontSize);
        }
    }

    /**
     * Turns the value's text form into a color int with FlexParseUtil.getHtmlColor and uses it as
     * the text color.
     */
    public static class ColorAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            int color = FlexParseUtil.getHtmlColor(application, String.valueOf(value));
            builder.textColor(color);
        }
    }

    /**
     * The value is not read. Whenever this key is present, the builder's focus request is set to
     * false.
     */
    public static class TextClearButtonParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            builder.requestFocus(false);
        }
    }

    /**
     * Sets whether the field asks for focus, based on the text form of the value.
     */
    static class TextAutoFocusParse implements ComponentAttributeParser<EditText.Builder> {

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            // Null means no auto-focus. Only the value true or the text "true" in any letter case
            // enables it.
            boolean autoFocus = value ==null ? false : Boolean.parseBoolean(String.valueOf(value));
            builder.requestFocus(autoFocus);
        }
    }

    /**
     * Sets the cursor position. Null means position 0. Integer.parseInt throws
     * NumberFormatException for text that is not a whole number, such as "2.5", or a Double
     * printed as "3.0".
     */
    static class TextSelectionParser implements ComponentAttributeParser<EditText.Builder> {

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            int selection = Integer.parseInt(value == null ? "0" : String.valueOf(value));
            builder.selection(selection);
        }
    }

    /**
     * Inner class, so it can call getMistContext and create the inner
     * DefaultTextChangedEventDispatcher.
     */
    public class TextFieldEventParser implements ComponentAttributeParser<EditText.Builder> {

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            // A key ending in "-once" marks the event object as fire-once. The flag travels inside
            // the TemplateEventObject.
            boolean once = key.endsWith("-once");
            TemplateEventObject eventObject = new TemplateEventObject(getMistContext(),value,once);
            // A new dispatcher is created for each parse. The event object goes in the handler's
            // params array, and the dispatcher reads it back as params[0].
            builder.textChangedEventHandler(new EventHandler<TextChangedEvent>(new DefaultTextChangedEventDispatcher(), 2, new Object[]{eventObject}));
        }
    }

    /**
     * Maximum text length. Null gives -1, and any value that is not an integer string makes
     * Integer.parseInt throw.
     */
    static class TextMaxLengthParser implements ComponentAttributeParser<EditText.Builder> {

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            int maxLength = Integer.parseInt(value == null ? "-1" : String.valueOf(value));
            builder.maxLength(maxLength);
        }
    }

    /**
     * Converts keyboard names to InputType bit sets. Several names share a value, for example
     * "phone" and "name-phone" both give TYPE_CLASS_PHONE.
     */
    static class TextKeyboardTypeParser implements ComponentAttributeParser<EditText.Builder> {
        static final String[] InputTypes = new String[]{
                "default",
                "ascii-capable",
                "number-punctuation",
                "url",
                "number",
                "phone",
                "name-phone",
                "email",
                "decimal",
                "twitter",
                "web"};

        /**
         * The switch is keyed on array position, so InputTypes and this switch must be kept in the
         * same order. Flag and variation bits are combined with their class, e.g. "decimal"
         * maps to TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL.
         */
        static final HashMap<String, Integer> sInputTypeMap = new HashMap<String, Integer>() {{
            // The default branch catches any name added to InputTypes beyond the eleven cases and
            // maps it to plain text.
            for (int i = 0; i < InputTypes.length; i++) {
                switch (i) {
                    case 0:
                        put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                        break;
                    case 1:
                        put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                        break;
                    case 2:
                        put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        break;
                    case 3:
                        put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                        break;
                    case 4:
                        put(InputTypes[i], InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 5:
                        put(InputTypes[i], InputType.TYPE_CLASS_PHONE);
                        break;
                    case 6:
                        put(InputTypes[i], InputType.TYPE_CLASS_PHONE);
                        break;
                    case 7:
                        put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                        break;
                    case 8:
                        put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                    case 9:
                        put(InputTypes[i], InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                        break;
                    case 10:
                        put(InputTypes[i], InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                        break;
                    default:
                        put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                }
            }
        }};

        /**
         * A name missing from the table, or a value that is not a string, gives TYPE_CLASS_TEXT.
         * This call sets the same input type that TextSecureEntryParser also writes.
         */
        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            int inputType = sInputTypeMap.containsKey(value) ?
                    sInputTypeMap.get(value) :
                    InputType.TYPE_CLASS_TEXT;
            builder.inputType(inputType);

        }
    }

    /**
     * The hint is the value's text form, so a null value shows the hint "null".
     */
    static class TextPlaceHolderParser implements ComponentAttributeParser<EditText.Builder> {


        @Override
        public void parse(String key, Object value, EditText.Builder builder) {

            CharSequence placeHolder = String.valueOf(value);
            builder.hint(placeHolder);
        }
    }

    static class TextPlaceHolderColorParser implements ComponentAttributeParser<EditText.Builder> {


        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
           // Only String values are applied. Any other value leaves the builder's hint color
           // unchanged.
           if(value instanceof String) {
               String colorStr = (String) value;
               int color = FlexParseUtil.getHtmlColor(MistComponent.application, colorStr);
               builder.hintColor(color);
           }
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case. Any other value, null
     * included, makes the field read-only.
     */
    static class TextEditableParser implements ComponentAttributeParser<EditText.Builder> {

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            builder.editable(Boolean.parseBoolean(String.valueOf(value)));
        }
    }

    /**
     * Sets the input type from the text form of the value. It writes the same builder property as
     * TextKeyboardTypeParser, so the parser that runs later decides the result.
     */
    static class TextSecureEntryParser implements ComponentAttributeParser<EditText.Builder> {

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            // 129: text password, 145: text with visible password variation
            int inputType = Boolean.parseBoolean(String.valueOf(value)) ? 129 : 145;
            builder.inputType(inputType);
        }
    }

    /**
     * Converts return-key names to IME action constants. "google" and "yahoo" behave like
     * "search", "route" like "go", "join" like "done", and "emergency-call" gives IME_NULL.
     */
    static class TextReturnKeyTypeParser implements ComponentAttributeParser<EditText.Builder> {
        static final String[] InputTypes = new String[]{
                "default",
                "go",
                "google",
                "join",
                "next",
                "route",
                "search",
                "send",
                "yahoo",
                "done",
                "emergency-call"};

        /**
         * Filled by array position in the same way as the keyboard table, so InputTypes and these
         * cases must stay in the same order.
         */
        static final HashMap<String, Integer> sInputTypeMap = new HashMap<String, Integer>() {{
            for (int i = 0; i < InputTypes.length; i++) {
                switch (i) {
                    case 0:
                        put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                        break;
                    case 1:
                        put(InputTypes[i], EditorInfo.IME_ACTION_GO);
                        break;
                    case 2:
                        put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case 3:
                        put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                        break;
                    case 4:
                        put(InputTypes[i], EditorInfo.IME_ACTION_NEXT);
                        break;
                    case 5:
                        put(InputTypes[i], EditorInfo.IME_ACTION_GO);
                        break;
                    case 6:
                        put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case 7:
                        put(InputTypes[i], EditorInfo.IME_ACTION_SEND);
                        break;
                    case 8:
                        put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case 9:
                        put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                        break;
                    case 10:
                        put(InputTypes[i], EditorInfo.IME_NULL);
                        break;
                    default:
                        put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                }
            }
        }};

        @Override
        public void parse(String key, Object value, EditText.Builder builder) {
            // Unknown or null values fall back to EditorInfo.IME_ACTION_DONE, the same action
            // used for "default".
            int inputType = sInputTypeMap.containsKey(value) ?
                    sInputTypeMap.get(value) :
                    EditorInfo.IME_ACTION_DONE;
            builder.imeOptions(inputType);

        }
    }


    /**
     * Inner class, so it can use getMistContext and ON_CHANGE from the enclosing component when it
     * turns a Litho text change into a template action.
     */
    public class DefaultTextChangedEventDispatcher implements HasEventDispatcher {

        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object o) {
                    // Takes the new text from the TextChangedEvent. The dispatcher expects its
                    // handler's params[0] to be the TemplateEventObject stored by
                    // TextFieldEventParser.
                    String changeText = ((TextChangedEvent)o).text;
                    Object[] params = eventHandler.params;
                    TemplateEventObject eventObject = params!=null && params.length>0 && params[0] instanceof TemplateEventObject ? (TemplateEventObject) params[0] : null;
                    // The template event object must be a String-keyed map. It is changed in
                    // place, so data written here persists on that event object across later text
                    // changes.
                    Map<String, Object> contextMap = (Map<String, Object>) eventObject.eventObject;

                    Set<Map.Entry<String, Object>> entrys = contextMap.entrySet();
                    for (Map.Entry<String, Object> entry : entrys) {
                        if (entry.getValue() instanceof String) {
                            String value = (String) entry.getValue();
                            // An empty string entry is replaced by a map holding the text. For
                            // example, an empty string under key k becomes the map {changeText:
                            // "abc"} when the user types "abc". Entries that hold a non-empty
                            // string are left alone.
                            if(TextUtils.isEmpty(value)){
                                Map<String, Object> tmpMap = new HashMap<>();
                                tmpMap.put("changeText", changeText);
                                contextMap.put(entry.getKey(), tmpMap);
                            }
                            continue;
                        }
                        // Map entries receive or overwrite their "changeText" key. Entries of any
                        // other type are not changed.
                        if (entry.getValue() instanceof Map) {
                            Map<String, Object> eventData = (Map<String, Object>) entry.getValue();
                            eventData.put("changeText", changeText);
                        }
                    }
                    // Fires the template's on-change action with the updated map, in the
                    // expression context captured by the event object when the attribute was
                    // parsed.
                    ComponentEvent.builder(getMistContext())
                            .setExpressionContext(eventObject.expressionContext)
                            .setEventObject(contextMap).create(ON_CHANGE).invoke(this);
                    // The dispatcher returns no result to Litho.
                    return null;
                }
            };
        }
    }

}
