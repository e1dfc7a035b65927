/*
 * Lays out and renders one text element of a flex layout tree. Style parsers fill the public
 * fields, and onBeforeLayout turns the raw or HTML strings into Spanned text. The flex node then
 * calls onMeasure and onBaseline, which build an Android Layout with a shared TextPaint. When font
 * shrinking is on, onAfterLayout may reduce the font size and paint the layout into a cached
 * bitmap. getView copies the fields, the cached Layout, the bitmap and the measured size onto a
 * MistTextView, and getContent mounts the same Layout into a TextDrawable at pixel coordinates.
 * createTextLayout reads text[0], so onBeforeLayout must run before any measuring, and getView or
 * getContent only after layout has filled the caches.
 */
package com.tuya.android.mist.flex.node.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.AbsAttributeParser;
import com.tuya.android.mist.flex.node.AttributeParser;
import com.tuya.android.mist.flex.node.DisplayFlexNode;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.LayoutResult;
import com.tuya.android.mist.flex.node.NodeStyleParser;
import com.tuya.android.mist.flex.node.container.BaseContainer;
import com.tuya.android.mist.flex.node.container.DisplayContainerNode;
import com.tuya.android.mist.flex.node.view.BackgroundUtil;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DisplayTextNode extends DisplayNode implements View.OnTouchListener, DisplayFlexNode.IMeasure {

    /**
     * Sentinel for textLines meaning no line limit; LinesParser stores it for zero or negative
     * values, and onBaseline and readMeasureSize skip line clipping when it is set.
     */
    private static final int UNSET = Integer.MAX_VALUE;

    /**
     * One paint shared by every text node; createTextLayout writes letter spacing into it on each
     * call, so whatever one call sets stays on it for the next node's measurement.
     */
    private static final TextPaint sTextPaintInstance = new TextPaint();

    static {
        // Anti-aliasing is turned on once here and stays on for every layout built with this
        // paint.
        sTextPaintInstance.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Layout built by onMeasure or onAfterLayout and reused by onBaseline, getView and getContent;
     * onBeforeLayout clears it so each layout pass measures afresh.
     */
    private Layout textLayout;

    public String[] rawText;
    /**
     * Spanned forms built by onBeforeLayout from rawHtmlText when it has entries, otherwise from
     * rawText, otherwise one empty span; layout uses only index 0.
     */
    public Spanned[] text;
    /**
     * HTML strings per state, with the same index meaning as rawText; they take precedence over
     * rawText whenever the array is non-empty.
     */
    public String[] rawHtmlText;
    /**
     * Single text color, used by getView only when colors is null.
     */
    public Integer color = Color.BLACK;
    /**
     * Per-state colors from FontColorParser; when set they replace color in getView.
     */
    public ColorStateList colors = null;
    /**
     * Font size in dip, applied with COMPLEX_UNIT_DIP in getView and scaled down in place by
     * onAfterLayout when shrinking requires it.
     */
    public float fontSize = 12;
    public int alignment = Gravity.LEFT;
    public int alignmentVertical = Gravity.CENTER_VERTICAL;
    public String lineBreakMode;
    public TextUtils.TruncateAt ellipsizeMode = TextUtils.TruncateAt.END;
    public int fontStyle = Typeface.NORMAL;
    public String fontName;

    /**
     * Minimum scale for shrinking text to fit. A value of 1 or more turns shrinking off. Below 1,
     * onMeasure measures the unwrapped width and onAfterLayout renders a bitmap. A Boolean true
     * stores 0.
     */
    public float adjustsFontSize = 1f;

    /**
     * 0 : None;1 : baseline;2 : center
     */
    public int adjustsAlignment = 0;

    public float letterSpacing = 0;

    public float textLineSpacing = 0;

    /**
     * Maximum visible lines, default 1; UNSET (Integer.MAX_VALUE) means unlimited.
     */
    public int textLines = 1;

    // Simple breaking below API 23, high quality from API 23
    private int mTextBreakStrategy = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? Layout.BREAK_STRATEGY_SIMPLE : Layout.BREAK_STRATEGY_HIGH_QUALITY;

    /**
     * Width, height and first baseline from readMeasureSize, handed to the view; only the
     * shrinking path of onAfterLayout fills it, otherwise it stays null after onBeforeLayout.
     */
    private float[] measureSize = new float[2];

    /**
     * Bitmap of the rendered text made on the shrinking path; bitmapBuffer keeps the previous one
     * so that a bitmap of the same pixel size can be erased and reused instead of allocated.
     */
    private Bitmap drawTextCache = null;

    private Bitmap bitmapBuffer = null;

    /**
     * Registers this node as the flex node's measure callback, so layout calls onMeasure and
     * onBaseline, and adds the text style parsers under the style attribute.
     */
    public DisplayTextNode(MistContext mistContext) {
        super(mistContext, true);
        mFlexNode.setMeasureImpl(this);
        appendExtensionAttributeParser("style", new TextNodeStyleParser());
    }

    /**
     * Always ALIGN_NORMAL whatever the alignment fields say; createTextLayout also hardcodes
     * ALIGN_NORMAL, and horizontal alignment reaches the view through gravity in getView.
     */
    Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Combines the horizontal and vertical gravity bits; getView compares the result with
     * CENTER_HORIZONTAL|CENTER_VERTICAL to choose TEXT_ALIGNMENT_CENTER, otherwise alignment
     * follows gravity.
     */
    int getAlignmentInt() {
        if(alignment == Gravity.CENTER_HORIZONTAL && alignmentVertical == Gravity.CENTER_VERTICAL){
            return Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        }
        return alignment | alignmentVertical;
    }

    /**
     * Resets the per-pass caches and rebuilds text from the raw strings. The current bitmap moves
     * into bitmapBuffer rather than being dropped, so onAfterLayout can reuse it if the new size
     * matches. Every element of the source array is converted, so a pressed variant at index 1
     * gets the same treatment as the normal text.
     */
    @Override
    public void onBeforeLayout(ViewPortParam viewPortParam) {
        textLayout = null;
        measureSize = null;
        bitmapBuffer = drawTextCache;
        drawTextCache = null;
        if (rawHtmlText != null && rawHtmlText.length > 0) {
            text = new Spanned[rawHtmlText.length];
            for (int i = 0; i < rawHtmlText.length; i++) {
                text[i] = SpannableHelper.fromHtml(rawHtmlText[i], this, null);
            }
        } else if (rawText != null && rawText.length > 0) {
            text = new Spanned[rawText.length];
            for (int i = 0; i < rawText.length; i++) {
                text[i] = SpannableHelper.fromTextCSSNode(rawText[i], this);
            }
        } else {
            text = new Spanned[]{new SpannableString("")};
        }
    }

    @Override
    public void onAfterLayout(ViewPortParam viewPortParam) {
        // Base layout handling runs first so the flex node's layout result is available below.
        super.onAfterLayout(viewPortParam);
        // Shrinking path: the unwrapped text is compared with the width the flex layout actually
        // gave this node.
        if (adjustsFontSize < 1f) {
            LayoutResult result = getFlexNode().getLayoutResult();
            // onMeasure normally leaves a layout here; if measuring was skipped, one is built with
            // the same near-unbounded width onMeasure uses for shrinking text.
            if (textLayout == null) {
                textLayout = createTextLayout(999998, result.size[1], true);
            }
            // Size taken before any shrink, so measureSize describes the text at its unwrapped
            // width.
            float[] mMeasureSize = readMeasureSize(textLayout);

            // Ratio of content width (node width minus left and right padding) to unwrapped text
            // width. Example: a node 100 dip wide with padding 5 and 5 and text 120 dip wide gives
            // 90 / 120 = 0.75.
            float scale = (result.size[0] - (mFlexNode.padding[0].getDip(density) + mFlexNode.padding[2].getDip(density))) / textLayout.getWidth();
            // Text already fits, so no bitmap is drawn and the old one becomes the reuse buffer.
            if (scale >= 1f) {
                bitmapBuffer = drawTextCache;
                drawTextCache = null;
                return;
            }
            // The font is only reduced when the ratio falls below the minimum factor. Example:
            // adjustsFontSize 0.8 with scale 0.75 turns fontSize 12 into 9, rebuilds the spans
            // through onBeforeLayout, which also clears the caches, and lays out again within the
            // node's full size. With adjustsFontSize 0.5 the same 0.75 keeps the font and the
            // measured layout.
            if (scale < adjustsFontSize) {
                fontSize = fontSize * scale;
                onBeforeLayout(null);
                textLayout = createTextLayout(result.size[0], result.size[1], true);
            }
            // Set again because onBeforeLayout above may have cleared it; it keeps the pre-shrink
            // size.
            measureSize = mMeasureSize;
            // 使用Canvas生成Bitmap数据
            // Bitmap is in pixels while the layout is in dip, so both sides are multiplied by
            // density and rounded up, with at least 1 because createBitmap rejects zero sizes.
            // Example: width 100.2 dip at density 3 gives 301 px.
            int bitmapWidth = (int) Math.max(1, Math.ceil(textLayout.getWidth() * density));
            int bitmapHeight = (int) Math.max(1, Math.ceil(textLayout.getHeight() * density));
            // The previous bitmap is reused only at exactly the same pixel size, and is erased to
            // transparent so no old glyphs show through.
            if (bitmapBuffer != null
                    && bitmapBuffer.getWidth() == bitmapWidth
                    && bitmapBuffer.getHeight() == bitmapHeight) {
                drawTextCache = bitmapBuffer;
                drawTextCache.eraseColor(Color.TRANSPARENT);
            } else {
                drawTextCache = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            }
            // Scaling the canvas by density lets the dip-based layout draw at pixel resolution
            // into the bitmap.
            Canvas canvas = new Canvas(drawTextCache);
            canvas.scale(density, density);
            // 防止字体出现锯齿
            DrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(filter);
            textLayout.draw(canvas);
            textLayout.getHeight();
        } else {
            // Shrinking is off: nothing is rendered to a bitmap, and the last one is kept only as
            // a reuse buffer.
            bitmapBuffer = drawTextCache;
            drawTextCache = null;
        }
    }

    @Override
    public float onBaseline(float width, float height) {

        Layout targetLayout = null != textLayout ? textLayout : createTextLayout(width, height, true);

        // Local density from the context's display metrics, shadowing the density field used
        // elsewhere in this class.
        float density = getMistContext().displayMetrics.density;
        float marginDip = mFlexNode.padding[3].getDip(density);
        if(textLines != UNSET && textLines < targetLayout.getLineCount()) {

            return targetLayout.getLineBottom(textLines - 1) - targetLayout.getLineBaseline(0) + marginDip;
        }

        return targetLayout.getHeight() - targetLayout.getLineBaseline(0) + marginDip;

    }

    /**
     * Measure callback for the flex layout. It returns a zero size when neither the first HTML
     * string nor the first plain string has content. Otherwise it builds the layout, caches it in
     * textLayout and returns width, height and first baseline from readMeasureSize.
     */
    @Override
    public float[] onMeasure(float width, float height) {

        if (rawHtmlText == null || rawHtmlText.length == 0 || TextUtils.isEmpty(rawHtmlText[0])) {
            if (rawText == null || rawText.length == 0 || TextUtils.isEmpty(rawText[0])) {
                return new float[]{0, 0};
            }
        }

        // Sum of padding[0] and padding[2], which are the left and right padding in getView's
        // setPadding order, so wrapping uses the content width.
        float paddingHeight = (mFlexNode.padding[0].getDip(density) + mFlexNode.padding[2].getDip(density));

        // With shrinking on, 999998 makes the layout effectively unbounded so the natural
        // unwrapped width is measured. It differs from createTextLayout's 999999 marker, so the
        // text still goes through the width-fits checks.
        textLayout = createTextLayout(adjustsFontSize < 1 ? 999998 : (width - paddingHeight), height, true);
        float[] tempSize = readMeasureSize(textLayout);
        return tempSize;
    }

    // 读取文本布局的测量尺寸
    float[] readMeasureSize(Layout targetLayout) {

        int maxLines;
        if (textLines != Integer.MAX_VALUE) {
            maxLines = Math.min(textLines, targetLayout.getLineCount());
        } else {
            maxLines = targetLayout.getLineCount();
        }

        float textWidth = targetLayout.getLineWidth(0);
        for (int j = 1; j < maxLines; j++) {
            float nv = targetLayout.getLineWidth(j);
            if (nv > textWidth) {
                textWidth = nv;
            }
        }

        // 单行显示时取所有行中的最大宽度
        if (maxLines == 1 && targetLayout.getLineCount() > 1) {
            // Example with textLines 1 and the same widths: all four lines are scanned, giving 90
            // plus 5 = 95.
            for (int i = 1; i < targetLayout.getLineCount(); i++) {
                float nv = targetLayout.getLineWidth(i);
                if (nv > textWidth) {
                    textWidth = nv;
                }
            }
        }

        // A fixed 5 units are added to the widest line before returning.
        textWidth += 5;

        // Height is clipped to the last visible line when the limit cuts lines off; index 2 of the
        // result is always the first line's baseline.
        if(textLines != UNSET && textLines < targetLayout.getLineCount()) {

            return new float[]{textWidth, targetLayout.getLineBottom(textLines - 1),
                    targetLayout.getLineBaseline(0)};
        }

        return new float[]{textWidth, targetLayout.getHeight(),
                targetLayout.getLineBaseline(0)};
    }


    /**
     * Builds the layout for text[0] in one of three ways. Text that BoringLayout.isBoring rejects
     * gets a StaticLayout at its natural width, rounded up, when the width is unconstrained or the
     * text fits desiredWidth; otherwise it gets a wrapping StaticLayout at desiredWidth. Boring
     * text gets a BoringLayout at its own width when it fits or is unconstrained, and the wrapping
     * StaticLayout when it is wider. Example: natural width 120.3 with desiredWidth 200 gives a
     * StaticLayout 121 wide.
     */
    private Layout createTextLayout(float desiredWidth, float height, boolean displayFontMetrics) {
        TextPaint nativeTextPaint = sTextPaintInstance;
        // tag: letter-spacing style
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nativeTextPaint.setLetterSpacing(letterSpacing);
        }
        Layout targetLayout;

        BoringLayout.Metrics boring = BoringLayout.isBoring(text[0], nativeTextPaint);

        float width;
        if (boring == null) {
            width = Layout.getDesiredWidth(text[0], nativeTextPaint);
        } else {
            // For boring text this is only a placeholder; the branches below use boring.width
            // instead.
            width = 999999;
        }

        // A width of 999999, or any value of zero or less, counts as no width limit.
        boolean unconstrained = desiredWidth == 999999 || desiredWidth <= 0;

        if (boring == null &&
                (unconstrained
                        || (!FlexDimension.isUndefined(width) && width <= desiredWidth))) {
            int fintWidth  = (int) Math.ceil(width);
            // Below API 23 the constructor form is used; from API 23 the builder also applies the
            // break strategy and normal hyphenation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                targetLayout = new StaticLayout(text[0], nativeTextPaint, fintWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, textLineSpacing, displayFontMetrics);
            } else {
                targetLayout = StaticLayout.Builder.obtain(text[0], 0, text[0].length(), nativeTextPaint, fintWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(textLineSpacing, 1.f)
                        .setIncludePad(displayFontMetrics)
                        .setBreakStrategy(mTextBreakStrategy)
                        .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                        .build();
            }
        } else if (boring == null || !(unconstrained || boring.width <= desiredWidth)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // The cast truncates desiredWidth, so 150.7 lays out at 150.
                targetLayout = new StaticLayout(text[0], nativeTextPaint, (int) desiredWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, textLineSpacing, displayFontMetrics);
            } else {
                targetLayout = StaticLayout.Builder.obtain(text[0], 0, text[0].length(), nativeTextPaint, (int) desiredWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(textLineSpacing, 1.f)
                        .setIncludePad(displayFontMetrics)
                        .setBreakStrategy(mTextBreakStrategy)
                        .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                        .build();
            }
        } else {
            // The boring path lays the single line out at exactly its measured width.
            targetLayout = BoringLayout.make(text[0], nativeTextPaint, boring.width, Layout.Alignment.ALIGN_NORMAL, 1.f, textLineSpacing, boring, displayFontMetrics);
        }
        return targetLayout;
    }

    /**
     * Maps each style attribute name to the parser that writes it onto the node. mini-scale-factor
     * shares the adjusts-font-size parser, and baseline-adjustment shares the adjusts-alignment
     * parser, so either name sets the same field.
     */
    public static class TextNodeStyleParser extends NodeStyleParser<DisplayTextNode> {
        public TextNodeStyleParser() {
            appendExtensionAttributeParser("text", new TextAttributeParser());
            appendExtensionAttributeParser("html-text", new HtmlAttributeParser());
            appendExtensionAttributeParser("font-size", new FontSizeParser());
            appendExtensionAttributeParser("font-style", new FontStyleParser());
            appendExtensionAttributeParser("font-name", new FontNameParser());
            appendExtensionAttributeParser("color", new FontColorParser());
            appendExtensionAttributeParser("alignment", new AlignmentParser());
            appendExtensionAttributeParser("vertical-alignment", new VerticalAlignmentParser());
            appendExtensionAttributeParser("ellipsize-mode", new EllipsizeModeParser());
            appendExtensionAttributeParser("letter-spacing", new LetterSpacingParser());
            appendExtensionAttributeParser("line-spacing", new LineSpacingParser());
            appendExtensionAttributeParser("lines", new LinesParser());
            appendExtensionAttributeParser("adjusts-font-size", new AdjustsFontSizeParser());
            appendExtensionAttributeParser("mini-scale-factor", new AdjustsFontSizeParser());
            appendExtensionAttributeParser("adjusts-alignment", new AdjustsAlignmentParser());
            appendExtensionAttributeParser("baseline-adjustment", new AdjustsAlignmentParser());
        }
    }
    // example: ["none", "baseline", "center"]
    static class AdjustsAlignmentParser implements AttributeParser<DisplayTextNode> {

        /**
         * Array positions are the stored codes, matching adjustsAlignment's 0, 1 and 2.
         */
        final static String[] KEYS = {"none", "baseline", "center"};

        final static HashMap<String, Integer> sAdjustsAlignmentMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < KEYS.length; i++) {
                    put(KEYS[i], i);
                }
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Unknown or non-string values fall back to 0; the lookup uses the raw Object, so only
            // an equal String matches.
            node.adjustsAlignment = sAdjustsAlignmentMap.containsKey(value) ? sAdjustsAlignmentMap.get(value) : 0;
        }
    }

    static class AdjustsFontSizeParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // A Boolean only toggles shrinking when no factor below 1 is set yet: true stores 0
            // and false stores 1. Example: mini-scale-factor 0.6 followed by adjusts-font-size
            // true keeps 0.6.
            if (value instanceof Boolean) {
                if (node.adjustsFontSize >= 1.0f) {
                    node.adjustsFontSize = ((Boolean) value) ? 0 : 1f;
                }
            } else if (value instanceof Number) {
                node.adjustsFontSize = ((Number) value).floatValue();
            } else {
                // Other values are parsed as strings, with 0 passed as the default.
                node.adjustsFontSize = FlexParseUtil.parseFloat(String.valueOf(value), 0);
            }
        }
    }

    static class LinesParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            int size;
            if (value instanceof Number) {
                size = ((Number) value).intValue();
            } else {
                size = FlexParseUtil.parseIntValue(String.valueOf(value), 1);
            }
            // Zero or negative means no limit. Example: "0" becomes Integer.MAX_VALUE, while a
            // non-numeric string is parsed with 1 passed as the default.
            node.textLines = size <= 0 ? Integer.MAX_VALUE : size;
        }

    }

    static class LineSpacingParser extends AbsAttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Extra line spacing in dip; getView multiplies it by density for the view, while
            // createTextLayout passes it unscaled.
            node.textLineSpacing = (value instanceof Number) ? ((Number) value).floatValue() : FlexParseUtil.parseFloat(String.valueOf(value), 0);
        }

    }

    static class LetterSpacingParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Letter spacing is applied both to the shared paint and to the view, in each case
            // only on API 21 and up.
            node.letterSpacing = (value instanceof Number) ? ((Number) value).floatValue() : FlexParseUtil.parseFloat(String.valueOf(value), 0);
        }
    }

    static class EllipsizeModeParser implements AttributeParser<DisplayTextNode> {
        static Map<String, TextUtils.TruncateAt> sEllipsizeModeMap = new HashMap<String, TextUtils.TruncateAt>() {
            {
                put("head", TextUtils.TruncateAt.START);
                put("middle", TextUtils.TruncateAt.MIDDLE);
                put("tail", TextUtils.TruncateAt.END);
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Values other than head, middle and tail store null, which TextView.setEllipsize
            // treats as no ellipsizing.
            node.ellipsizeMode = sEllipsizeModeMap.get(value);
        }
    }

    static class VerticalAlignmentParser implements AttributeParser<DisplayTextNode> {
        static Map<String, Integer> sVerticalAlignmentMap = new HashMap<String, Integer>() {
            {
                put("top", Gravity.TOP);
                put("center", Gravity.CENTER_VERTICAL);
                put("bottom", Gravity.BOTTOM);
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Unknown values reset to centered rather than keeping the previous setting.
            if (sVerticalAlignmentMap.containsKey(value)) {
                node.alignmentVertical = sVerticalAlignmentMap.get(value);
            } else {
                node.alignmentVertical = Gravity.CENTER_VERTICAL;
            }
        }
    }

    static class AlignmentParser implements AttributeParser<DisplayTextNode> {
        static Map<String, Integer> sAlignmentMap = new HashMap<String, Integer>() {
            {
                put("left", Gravity.LEFT);
                put("center", Gravity.CENTER_HORIZONTAL);
                put("right", Gravity.RIGHT);
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Unknown values reset to left rather than keeping the previous setting.
            if (sAlignmentMap.containsKey(value)) {
                node.alignment = sAlignmentMap.get(value);
            } else {
                node.alignment = Gravity.LEFT;
            }
        }
    }

    static class FontNameParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Stored as given; getView loads it through MistFontManager only when it is non-empty.
            node.fontName = String.valueOf(value);
        }
    }

    static class FontStyleParser implements AttributeParser<DisplayTextNode> {

        /**
         * Array positions equal the Typeface style constants NORMAL 0, BOLD 1, ITALIC 2 and
         * BOLD_ITALIC 3, so the index is stored directly.
         */
        final static String[] STYLES = {"normal", "bold", "italic", "bold-italic"};
        final static HashMap<String, Integer> sFontStyleMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < STYLES.length; i++) {
                    put(STYLES[i], i);
                }
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Unknown values fall back to NORMAL.
            node.fontStyle = sFontStyleMap.containsKey(value) ? sFontStyleMap.get(value) : Typeface.NORMAL;
        }
    }

    public static class FontColorParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // A map is read as a TemplateObject from state name to color. Keys missing from
            // BackgroundUtil.STATE_IDS_MAP are skipped, and the resulting ColorStateList overrides
            // color in getView.
            if (value instanceof Map) {
                TemplateObject colors = (TemplateObject) value;
                Set<Map.Entry<String, Object>> colorArray = colors.entrySet();
                List<BackgroundUtil.StateInfo> states = new ArrayList<>();
                for (Map.Entry<String, Object> map : colorArray) {
                    int[] stateIds = BackgroundUtil.STATE_IDS_MAP.get(map.getKey());
                    int color = FlexParseUtil.getHtmlColor(node.getMistContext().context, String.valueOf(map.getValue()));
                    if (stateIds != null) {
                        states.add(new BackgroundUtil.StateInfo(stateIds, color));
                    }
                }
                node.colors = BackgroundUtil.createColorStateList(states);
            } else if (value instanceof String) {
                node.color = FlexParseUtil.getHtmlColor(node.getMistContext().context, (String) value);
            } else {
                // Any other type leaves both color fields unchanged and only logs the value.
                KbdLog.d("attr:" + attr + " value:" + JSON.toJSONString(value));
            }

        }
    }

    static class FontSizeParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Non-numeric values are cast to String and parsed with 17 passed as the default.
            node.fontSize = (value instanceof Number) ? ((Number) value).floatValue() : FlexParseUtil.parseFloat((String) value, 17);
        }
    }

    static class HtmlAttributeParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attribute, Object value, DisplayTextNode node) {
            // A map gives per-state HTML: active is preferred over highlighted as the pressed
            // text. Only a non-empty pressed entry makes the array two long, which in turn makes
            // getView install the touch listener.
            if (value instanceof Map) {
                TemplateObject stateColors = (TemplateObject) value;
                String hightlighted = null;
                if (stateColors.containsKey("active")) {
                    hightlighted = (String) stateColors.getValueAt("active");
                } else if (stateColors.containsKey("highlighted")) {
                    hightlighted = (String) stateColors.getValueAt("highlighted");
                }

                if (!TextUtils.isEmpty(hightlighted)) {
                    node.rawHtmlText = new String[2];
                    node.rawHtmlText[1] = hightlighted;
                } else {
                    node.rawHtmlText = new String[1];
                }
                Object normal = stateColors.getValueAt("normal");
                // A missing normal entry becomes an empty string, while a missing pressed entry is
                // simply not stored.
                node.rawHtmlText[0] = (normal != null) ? String.valueOf(normal) : "";
            } else {
                // Any other value is one normal HTML string; null becomes empty.
                node.rawHtmlText = new String[1];
                node.rawHtmlText[0] = (value != null) ? String.valueOf(value) : "";
            }
        }

    }

    public static class TextAttributeParser implements AttributeParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Same state handling as HtmlAttributeParser, but every string goes through
            // getRawString so that resource references are resolved.
            if (value instanceof Map) {
                TemplateObject stateColors = (TemplateObject) value;
                String hightlighted = null;
                if (stateColors.containsKey("active")) {
                    hightlighted = (String) stateColors.getValueAt("active");
                } else if (stateColors.containsKey("highlighted")) {
                    hightlighted = (String) stateColors.getValueAt("highlighted");
                }

                if (!TextUtils.isEmpty(hightlighted)) {
                    node.rawText = new String[2];
                    node.rawText[1] = getRawString(hightlighted, node.getMistContext().context);
                } else {
                    node.rawText = new String[1];
                }
                Object normal = stateColors.getValueAt("normal");
                node.rawText[0] = getRawString((normal != null) ? String.valueOf(normal) : "", node.getMistContext().context);
            } else {
                node.rawText = new String[1];
                node.rawText[0] = getRawString((value != null) ? String.valueOf(value) : "", node.getMistContext().context);
            }
        }

        public String getRawString(String source, Context context) {
            String rawString = source;
            if (source.startsWith("@string/")) {
                final Resources resources = context.getResources();
                try {
                    int resId = resources.getIdentifier(source.replace("@string/", ""), "string", context.getPackageName());
                    if (resId > 0) {
                        rawString = resources.getString(resId);
                    }
                } catch (Throwable e) {
                    KbdLog.e("error occur while get string resource : " + source, e);
                }
            }
            return rawString;
        }
    }


    /**
     * Both this and getKey identify the view type by MistTextView, one as the class object and one
     * as its simple name.
     */
    @Override
    public Object key() {
        return MistTextView.class;
    }

    /**
     * Creates a fresh MistTextView; getView casts the view it receives from the base class to this
     * type.
     */
    @Override
    public View createView(Context context) {

        KbdLog.d("display node >> create one text");
        return new MistTextView(context);
    }

    /**
     * Copies this node's parsed and laid-out state onto the view. Padding is converted from dip to
     * pixels in left, top, right, bottom order, and the normal-state text is shown. The
     * precomputed textLayout, scale factor, bitmap and measured size are handed over so the view
     * can use the result of the layout pass.
     */
    @Override
    public View getView(Context context, ViewGroup root, View convertView) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        MistTextView view = (MistTextView) super.getView(context, root, convertView);
        view.setPadding(mFlexNode.padding[0].getValuePx(metrics.density), mFlexNode.padding[1].getValuePx(metrics.density), mFlexNode.padding[2].getValuePx(metrics.density), mFlexNode.padding[3].getValuePx(metrics.density));
        float densityDip = context.getResources().getDisplayMetrics().density;

        view.setText((null != text && text.length > 0) ? text[0] : "");
        // Only a node with a pressed variant listens for touches; the listener is cleared
        // otherwise because the view may come from convertView with another node's listener.
        if (null != text && text.length > 1) {
            view.setOnTouchListener(this);
        } else {
            view.setOnTouchListener(null);
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setLetterSpacing(letterSpacing);
        }
        // setLineSpacing takes pixels, so the dip spacing is multiplied by density; for example, 4
        // dip at density 3 adds 12 px.
        view.setLineSpacing(textLineSpacing * densityDip, 1f);
        // With UNSET, setLines receives Integer.MAX_VALUE.
        if(textLines == 1){
            view.setSingleLine(true);
        }else{
            view.setSingleLine(false);
            view.setLines(textLines);
        }
        view.setEllipsize(ellipsizeMode);
        view.setGravity(getAlignmentInt());
        view.setTextAlignment(getAlignmentInt() == (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL) ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_GRAVITY);
        // Without a font name, the current typeface is kept and only its style is changed.
        if (TextUtils.isEmpty(fontName)) {
            view.setTypeface(Typeface.create(view.getTypeface(), fontStyle));
        } else {
            view.setTypeface(MistFontManager.getInstance().getTypeface(fontName, fontStyle, context.getAssets()));
        }
        view.setLayout(textLayout);
        view.setScale(adjustsFontSize);
        view.setDrawTextBitmap(drawTextCache);
        view.setMeasureSize(measureSize);
        view.setFocusableInTouchMode(false);
        // Per-state colors win over the single color.
        if (colors != null) {
            view.setTextColor(colors);
        } else {
            view.setTextColor(color);
        }
        KbdLog.i("draw text "+view.getText());
        return view;
    }

    @Override
    public String getKey() {
        return MistTextView.class.getSimpleName();
    }

    /**
     * Swaps in the pressed text on down and move, and restores the normal text on up and cancel.
     * It is only installed when text has a second entry, since it reads text[1]. Returning false
     * leaves the event unconsumed, so the view's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        TextView textView = (TextView) v;
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 手指按下屏幕
            case MotionEvent.ACTION_MOVE: // 手指在屏幕上移动
                textView.setText(text[1]);
                break;
            case MotionEvent.ACTION_CANCEL: // 触摸事件被取消
            case MotionEvent.ACTION_UP: // 手指离开屏幕
                textView.setText(text[0]);
                break;
        }
        return false;
    }

    /**
     * Builds a TextDrawable that draws the cached layout at this node's pixel bounds. The position
     * array holds x, y, width and height in pixels, each rounded up. Inside a
     * DisplayContainerNode, the container's coordinatePoint is added first. Example: container x
     * 10 dip plus node x 5 dip at density 2 gives 30 px.
     */
    public Object getContent(Context context, final BaseContainer baseContainer) {

        LayoutResult layoutResult = mFlexNode.getLayoutResult();
        int[] position = new int[4];

        if (getParentNode() instanceof DisplayContainerNode) {
            DisplayContainerNode container = (DisplayContainerNode) getParentNode();
            position[0] = (int) Math.ceil((container.coordinatePoint.x + layoutResult.position[0]) * density);
            position[1] = (int) Math.ceil((container.coordinatePoint.y + layoutResult.position[1]) * density);
        } else {
            position[0] = (int) Math.ceil(layoutResult.position[0] * density);
            position[1] = (int) Math.ceil(layoutResult.position[1] * density);
        }
        position[2] = (int) Math.ceil(layoutResult.size[0] * density);
        position[3] = (int) Math.ceil(layoutResult.size[1] * density);

        // Padding converted to pixels in left, top, right, bottom order; only left and top are
        // passed to mount.
        int[] padding = new int[]{mFlexNode.padding[0].getValuePx(density), mFlexNode.padding[1].getValuePx(density),
                mFlexNode.padding[2].getValuePx(density), mFlexNode.padding[3].getValuePx(density)};

        TextDrawable textDrawable = new TextDrawable();
        textDrawable.mount(textLayout, padding[0],padding[1],null,0,position,density);
        return textDrawable;
    }
}
