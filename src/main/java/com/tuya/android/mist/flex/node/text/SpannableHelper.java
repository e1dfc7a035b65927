/*
 * Converts styled text into Android Spannables for a DisplayTextNode. The input is either plain
 * text, styled with the node's color and size, or an HTML-like fragment parsed with a SAX reader.
 * During parsing, HtmlParser appends character data to one builder, while start and end tags split
 * that text into segments kept in operationsList. Each segment records the SetSpanOperation
 * entries of the tags open on spanStack at that moment. Stack entries are shared by reference, so
 * when a closing tag swaps its marker for the real span, every segment the tag covered sees the
 * change. After parsing, convert executes the segments from back to front and adds the node's
 * default color and size wherever a tag did not already set them.
 */
package com.tuya.android.mist.flex.node.text;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.core.html.SpanMark;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SpannableHelper {
    static final boolean DEBUG = false;

    /**
     * A pending span over [start, end). The field what holds a span object, another
     * SetSpanOperation to delegate to, a List of them, or null for text with no tag styling.
     * Nothing touches the builder until execute is called.
     */
    static class SetSpanOperation {
        protected int start;
        protected int end;
        protected Object what;

        /**
         * Builds an entry with no range of its own, as pushed on spanStack; when run from a
         * segment's list it is executed with that segment's bounds.
         */
        SetSpanOperation(Object spanWhat) {
            what = spanWhat;
        }

        SetSpanOperation(int start, int end, Object spanWhat) {
            this.start = start;
            this.end = end;
            what = spanWhat;
        }

        /**
         * Merges a batch into what: an existing list grows in place, and a single nested operation
         * becomes the first item of a new list. Anything else, including null or a plain span, is
         * dropped in favour of a copy of the collection. Elements are added by reference, so later
         * changes to their what show up here.
         */
        public SetSpanOperation appendSpans(Collection<SetSpanOperation> spans) {
            // Traced methods bracket their bodies with AppMethodBeat.i and o under one id and call
            // o before each return, so any new early return needs the same pairing.
            AppMethodBeat.i(91777);
            if (what instanceof List) {
                ((List<SetSpanOperation>) what).addAll(spans);
            } else if (what instanceof SetSpanOperation) {
                List<SetSpanOperation> list = new ArrayList<>();
                list.add((SetSpanOperation) what);
                list.addAll(spans);
                what = list;
            } else {
                what = new ArrayList<>(spans);
            }
            AppMethodBeat.o(91777);
            return this;
        }

        /**
         * Same merging as appendSpans for a single entry, except that a plain span or null is
         * replaced by a one-item list.
         */
        public SetSpanOperation appendSpan(SetSpanOperation span) {
            AppMethodBeat.i(91778);
            if (what instanceof List) {
                ((List<SetSpanOperation>) what).add(span);
            } else if (what instanceof SetSpanOperation) {
                List<SetSpanOperation> list = new ArrayList<>();
                list.add((SetSpanOperation) what);
                list.add(span);
                what = list;
            } else {
                List<SetSpanOperation> list = new ArrayList<>();
                list.add(span);
                what = list;
            }
            AppMethodBeat.o(91778);
            return this;
        }

        /**
         * Drops the newest entry of a list and does nothing if the list is empty; any other kind
         * of what is cleared to null.
         */
        public SetSpanOperation pop() {
            AppMethodBeat.i(91779);
            if (what instanceof List) {
                List<SetSpanOperation> spans = (List<SetSpanOperation>) what;
                if (spans.size() > 0) {
                    spans.remove(spans.size() - 1);
                }
            } else {
                what = null;
            }
            AppMethodBeat.o(91779);
            return this;
        }

        /**
         * Bits returned by execute so callers know a tag already chose the size or color, and the
         * node defaults must not be layered over that range.
         */
        static final int FLAG_FONT_SIZE = 1;
        static final int FLAG_FONT_COLOR = 2;

        public int execute(SpannableStringBuilder stringBuilder) {
            AppMethodBeat.i(91780);
            int flag = 0;
            // A span that begins at index 0 is inclusive at both edges; any other span starts
            // exclusive and ends inclusive, so only text typed at its end extends it.
            if (start == 0) {
                flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
            } else {
                flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            }
            int result = setSpannable(stringBuilder, start, end, what, flag);
            AppMethodBeat.o(91780);
            return result;
        }

        /**
         * Overload used when a nested stack entry is run with the bounds of the segment that holds
         * it, rather than its own start and end, which stay 0.
         */
        public int execute(SpannableStringBuilder stringBuilder, int start, int end) {
            AppMethodBeat.i(91781);
            int flag = 0;
            if (start == 0) {
                flag = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
            } else {
                flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            }
            int result = setSpannable(stringBuilder, start, end, what, flag);
            AppMethodBeat.o(91781);
            return result;
        }

        /**
         * Resolves what recursively and ORs the flag bits of everything it sets. Example: a
         * segment from 2 to 4 whose list holds a bold StyleSpan entry and a font entry containing
         * a ForegroundColorSpan sets both spans there and returns FLAG_FONT_COLOR (2).
         */
        private int setSpannable(SpannableStringBuilder stringBuilder, int start, int end, Object what, int flag) {
            AppMethodBeat.i(91782);
            if (what instanceof List) {
                int hasFlag = 0;
                List<SetSpanOperation> spans = (List<SetSpanOperation>) what;
                // Walks the list from newest to oldest. Each entry is passed as its own what, so
                // it lands in the SetSpanOperation branch below and is re-executed with these
                // bounds.
                for (int i = spans.size() - 1; i >= 0; i--) {
                    SetSpanOperation span = spans.get(i);
                    hasFlag = hasFlag | span.setSpannable(stringBuilder, start, end, span, flag);
                }
                AppMethodBeat.o(91782);
                return hasFlag;
            }
            // Empty ranges set nothing and return 0; this also covers the zero-width tail segment
            // left at the end of parsing.
            if (end > start) {
                if (what == null) {
                    // A segment with no open tag only logs here; the caller adds the node's
                    // default styles.
                    KbdLog.d("content with default style.");
                } else if (what instanceof SetSpanOperation) {
                    int result = ((SetSpanOperation) what).execute(stringBuilder, start, end);
                    AppMethodBeat.o(91782);
                    return result;
                } else {
                    // Any other object is set directly as a span, using the flag chosen by
                    // execute.
                    stringBuilder.setSpan(what, start, end, flag);
                    if (what instanceof AbsoluteSizeSpan || what instanceof RelativeSizeSpan) {
                        AppMethodBeat.o(91782);
                        return FLAG_FONT_SIZE;
                    } else if (what instanceof ForegroundColorSpan || what instanceof URLSpan) {
                        AppMethodBeat.o(91782);
                        return FLAG_FONT_COLOR;
                    }
                }
            }
            AppMethodBeat.o(91782);
            return 0;
        }
    }

    /**
     * Appends text and queues the node's styles for the appended range without applying them.
     * Color comes first: a TextAppearanceSpan when a color state list is set, otherwise a
     * ForegroundColorSpan for a single color. Then comes an AbsoluteSizeSpan of fontSize in dip,
     * cast to int so fractions are dropped. With null or empty text the range is empty, and the
     * queued operations later set nothing.
     */
    static void buildSpannedFromTextCSSNode(String text, DisplayTextNode node, SpannableStringBuilder spanned, List<SetSpanOperation> spans) {
        AppMethodBeat.i(91783);
        int startIndex = spanned.length();
        if (text != null) {
            spanned.append(text);
        }
        int endIndex = spanned.length();
        if (endIndex >= startIndex) {
            if (node.colors != null) {
                spans.add(new SetSpanOperation(startIndex, endIndex, new TextAppearanceSpan(null, node.fontStyle,
                        0, node.colors, node.colors)));
            } else if (node.color != null) {
                spans.add(new SetSpanOperation(startIndex, endIndex, new ForegroundColorSpan(node.color)));
            }
            spans.add(new SetSpanOperation(startIndex, endIndex, new AbsoluteSizeSpan((int) node.fontSize, true)));
        }
        AppMethodBeat.o(91783);
    }

    /**
     * Uses a fresh builder and runs the queued operations newest first; since the range starts at
     * 0, every span set is inclusive at both ends.
     */
    static Spannable fromTextCSSNode(String text, DisplayTextNode node) {
        AppMethodBeat.i(91784);
        SpannableStringBuilder spanned = new SpannableStringBuilder();
        List<SetSpanOperation> spans = new ArrayList<>();
        buildSpannedFromTextCSSNode(text, node, spanned, spans);
        for (int i = spans.size() - 1; i >= 0; i--) {
            spans.get(i).execute(spanned);
        }
        AppMethodBeat.o(91784);
        return spanned;
    }

    /**
     * Returns an empty SpannableString for null or empty input, and null when parsing fails in any
     * way, because every Throwable is caught and logged. After prepare the input must be
     * well-formed XML, so unescaped ampersands, unclosed tags or entities other than the XML ones
     * make the parser throw.
     */
    public static Spannable fromHtml(String html, DisplayTextNode node, Html.ImageGetter imageGetter) {
        AppMethodBeat.i(91785);
        if (TextUtils.isEmpty(html)) {
            AppMethodBeat.o(91785);
            return new SpannableString("");
        }
        Spannable spanned;
        html = HtmlParser.prepare(html);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            try {
                // Switches off external general and parameter entities. A reader that rejects
                // these features throws SAXException, which is ignored so parsing still goes
                // ahead.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // the parser does not support these features
            }
            // A new handler per call holds all parse state, so nothing carries over between calls.
            HtmlParser htmlParser = new HtmlParser(node, imageGetter);
            reader.setContentHandler(htmlParser);
            InputSource inputSource = new InputSource(new StringReader(html));
            reader.parse(inputSource);
            // convert must run only after parse returns, because it reads the complete text and
            // operation list.
            spanned = htmlParser.convert();
        } catch (Throwable e) {
            KbdLog.e("error occur while parse html source to spannable.", e);
            AppMethodBeat.o(91785);
            return null;
        }
        AppMethodBeat.o(91785);
        return spanned;
    }

    /**
     * SAX handler that rebuilds the text from character events and turns start/end tag pairs into
     * segment operations, styled with the given node's defaults and display density.
     */
    static class HtmlParser extends DefaultHandler {

        /**
         * Rewrites the two HTML forms the XML parser would reject and wraps the fragment in a body
         * root, so several top-level nodes or bare text still form one document. Only the exact
         * lower-case <br> is rewritten. Example: 'a<br>b' becomes '<body>a<br/>b</body>'.
         */
        private static String prepare(String html) {
            AppMethodBeat.i(91755);
            html = html.replace("<br>", "<br/>");
            html = html.replace("&nbsp;", " ");
            print("prepare:%s", html);
            String result = "<body>" + html + "</body>";
            AppMethodBeat.o(91755);
            return result;
        }

        /**
         * Entries of the currently open tags, innermost last. start pushes an entry; end replaces
         * the top entry's what and then pops it.
         */
        private List<SetSpanOperation> spanStack = new ArrayList<>();
        /**
         * Segments of text in order, each with a range and the stack entries that were open over
         * it. The tail is normally an empty segment at the current length, waiting for the next
         * tag boundary.
         */
        private List<SetSpanOperation> operationsList = new ArrayList<>();
        /**
         * Created in startDocument, so it stays null until parsing begins.
         */
        private SpannableStringBuilder text;
        private DisplayTextNode dtn;
        /**
         * Display density taken from the node's context and passed to getDip for font size
         * attributes.
         */
        private final float density;
        private Html.ImageGetter imageGetter;

        public HtmlParser(DisplayTextNode dtn, Html.ImageGetter imageGetter) {
            AppMethodBeat.i(91756);
            this.density = dtn.getMistContext().displayMetrics.density;
            this.dtn = dtn;
            this.imageGetter = imageGetter;
            AppMethodBeat.o(91756);
        }

        /**
         * Applies everything after parsing. With no tags at all, the node defaults cover the whole
         * text; empty text with no tags is returned unstyled.
         */
        private Spannable convert() {
            AppMethodBeat.i(91757);
            int textLen = text.length();
            if (operationsList.isEmpty() && textLen > 0) {
                appendNodeStyles(text, 0, textLen, 0, dtn);
                AppMethodBeat.o(91757);
                return text;
            }
            //apply operations from back to front.
            for (int i = operationsList.size() - 1; i >= 0; i--) {
                SetSpanOperation op = operationsList.get(i);
                // A trailing empty segment that sits before the end means text followed the last
                // closing tag, and that text gets only node defaults. Example: 'x<b>y</b>z' ends
                // with an empty segment at 2, so 'z' at 2..3 gets the defaults.
                if (i == operationsList.size() - 1 && op.end == op.start && op.end < textLen) {
                    appendNodeStyles(text, op.start, textLen, 0, dtn);
                } else {
                    // Sets the tag spans first, then the node defaults, skipping color or size
                    // where a tag already set them, so font, header and link styling is not
                    // overlaid by the defaults.
                    int hasSet = op.execute(text);
                    appendNodeStyles(text, op.start, op.end, hasSet, dtn);
                }
            }
            AppMethodBeat.o(91757);
            return text;
        }

        /**
         * Sets the node's color over [start, end): a TextAppearanceSpan with its color state list,
         * otherwise a ForegroundColorSpan. It also sets the node's size in dip. Each is set only
         * when its bit in existings is clear. These spans are exclusive at both edges, unlike the
         * tag spans, and an empty range sets nothing.
         */
        private static void appendNodeStyles(SpannableStringBuilder builder, int start, int end, int existings, DisplayTextNode node) {
            AppMethodBeat.i(91758);
            if (start == end) {
                AppMethodBeat.o(91758);
                return;
            }
            if ((existings & SetSpanOperation.FLAG_FONT_COLOR) == 0) {
                if (node.colors != null) {
                    builder.setSpan(new TextAppearanceSpan(null, 0,
                            0, node.colors, node.colors), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (node.color != null) {
                    builder.setSpan(new ForegroundColorSpan(node.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if ((existings & SetSpanOperation.FLAG_FONT_SIZE) == 0) {
                builder.setSpan(new AbsoluteSizeSpan((int) node.fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            AppMethodBeat.o(91758);
        }

        @Override
        public void startDocument() throws SAXException {
            AppMethodBeat.i(91759);
            print("startDocument");
            // One builder per document; characters and convert rely on it existing.
            text = new SpannableStringBuilder();
            AppMethodBeat.o(91759);
        }

        @Override
        public void endDocument() throws SAXException {
            AppMethodBeat.i(91760);
            print("endDocument");
            AppMethodBeat.o(91760);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            AppMethodBeat.i(91761);
            // Character data is appended as received, so whitespace and line breaks in the source
            // are kept; a run of text split across several calls simply concatenates.
            String substring = new String(ch, start, length);
            text.append(substring);
            AppMethodBeat.o(91761);
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
            AppMethodBeat.i(91762);
            print("startElement:<%s> attrs.length=%d", name, attributes.getLength());
            if ("body".equals(name)) { // skip the root body tag.
                AppMethodBeat.o(91762);
                return;
            }
            handleStartTag(name, attributes);
            AppMethodBeat.o(91762);
        }

        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            AppMethodBeat.i(91763);
            //handle end-tag
            print("endElement:</%s>", name);
            if ("body".equals(name)) { // skip the root body tag.
                AppMethodBeat.o(91763);
                return;
            }
            handleEndTag(name);
            AppMethodBeat.o(91763);
        }

        /**
         * Maps an opening tag to its action. Inline tags push a SpanMark that end later swaps for
         * a real span. font and a push their real spans at once, block tags insert paragraph
         * breaks, and img inserts its picture immediately. Names match case-insensitively; unknown
         * tags are ignored, so their content keeps only the styles of enclosing tags.
         */
        private void handleStartTag(String tag, Attributes attributes) {
            AppMethodBeat.i(91764);
            if (tag.equalsIgnoreCase("br")) {
                // Line breaks are emitted when the closing tag is handled.
            } else if (tag.equalsIgnoreCase("p")) {
                handleP(text);
            } else if (tag.equalsIgnoreCase("div")) {
                handleP(text);
            } else if (tag.equalsIgnoreCase("strong")) {
                start(text, new SpanMark.Bold(), this);
            } else if (tag.equalsIgnoreCase("b")) {
                start(text, new SpanMark.Bold(), this);
            } else if (tag.equalsIgnoreCase("em")) {
                start(text, new SpanMark.Italic(), this);
            } else if (tag.equalsIgnoreCase("cite")) {
                start(text, new SpanMark.Italic(), this);
            } else if (tag.equalsIgnoreCase("dfn")) {
                start(text, new SpanMark.Italic(), this);
            } else if (tag.equalsIgnoreCase("i")) {
                start(text, new SpanMark.Italic(), this);
            } else if (tag.equalsIgnoreCase("big")) {
                start(text, new SpanMark.Big(), this);
            } else if (tag.equalsIgnoreCase("small")) {
                start(text, new SpanMark.Small(), this);
            } else if (tag.equalsIgnoreCase("font")) {
                startFont(text, attributes, this);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                handleP(text);
                // The paragraph break comes first, so the quote marker opens at the new length,
                // after the break.
                start(text, new SpanMark.Blockquote(), this);
            } else if (tag.equalsIgnoreCase("tt")) {
                start(text, new SpanMark.Monospace(), this);
            } else if (tag.equalsIgnoreCase("a")) {
                startA(text, attributes, this);
            } else if (tag.equalsIgnoreCase("u")) {
                start(text, new SpanMark.Underline(), this);
            } else if (tag.equalsIgnoreCase("sup")) {
                start(text, new SpanMark.Super(), this);
            } else if (tag.equalsIgnoreCase("sub")) {
                start(text, new SpanMark.Sub(), this);
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                start(text, new SpanMark.Strike(), this);
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                start(text, new SpanMark.Header(tag.charAt(1) - '1'), this);
            } else if (tag.equalsIgnoreCase("img")) {
                startImg(text, attributes, this);
            }
            AppMethodBeat.o(91764);
        }

        /**
         * Mirrors handleStartTag. Each end call names the marker class it expects on top of
         * spanStack and the span to put in its place.
         */
        private void handleEndTag(String tag) {
            AppMethodBeat.i(91765);
            if (tag.equalsIgnoreCase("br")) {
                handleBr(text);
            } else if (tag.equalsIgnoreCase("p")) {
                handleP(text);
            } else if (tag.equalsIgnoreCase("div")) {
                handleP(text);
            } else if (tag.equalsIgnoreCase("strong")) {
                end(text, SpanMark.Bold.class, new StyleSpan(Typeface.BOLD), this);
            } else if (tag.equalsIgnoreCase("b")) {
                end(text, SpanMark.Bold.class, new StyleSpan(Typeface.BOLD), this);
            } else if (tag.equalsIgnoreCase("em")) {
                end(text, SpanMark.Italic.class, new StyleSpan(Typeface.ITALIC), this);
            } else if (tag.equalsIgnoreCase("cite")) {
                end(text, SpanMark.Italic.class, new StyleSpan(Typeface.ITALIC), this);
            } else if (tag.equalsIgnoreCase("dfn")) {
                end(text, SpanMark.Italic.class, new StyleSpan(Typeface.ITALIC), this);
            } else if (tag.equalsIgnoreCase("i")) {
                end(text, SpanMark.Italic.class, new StyleSpan(Typeface.ITALIC), this);
            } else if (tag.equalsIgnoreCase("big")) {
                end(text, SpanMark.Big.class, new RelativeSizeSpan(1.25f), this);
            } else if (tag.equalsIgnoreCase("small")) {
                end(text, SpanMark.Small.class, new RelativeSizeSpan(0.8f), this);
            } else if (tag.equalsIgnoreCase("font")) {
                // font and a pass no replacement, because their stack entries already hold real
                // spans; end only closes the segment and pops.
                end(text, SpanMark.Font.class, null, this);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                handleP(text);
                // The trailing paragraph break is added before end, so it falls inside the quoted
                // range.
                end(text, SpanMark.Blockquote.class, new QuoteSpan(), this);
            } else if (tag.equalsIgnoreCase("tt")) {
                end(text, SpanMark.Monospace.class, new TypefaceSpan("monospace"), this);
            } else if (tag.equalsIgnoreCase("a")) {
                end(text, SpanMark.A.class, null, this);
            } else if (tag.equalsIgnoreCase("u")) {
                end(text, SpanMark.Underline.class, new UnderlineSpan(), this);
            } else if (tag.equalsIgnoreCase("sup")) {
                end(text, SpanMark.Super.class, new SuperscriptSpan(), this);
            } else if (tag.equalsIgnoreCase("sub")) {
                end(text, SpanMark.Sub.class, new SubscriptSpan(), this);
            } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                end(text, SpanMark.Strike.class, new StrikethroughSpan(), this);
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                endHeader(text, this);
            }
            AppMethodBeat.o(91765);
        }

        /**
         * Keeps one blank line between blocks. Text ending in two newlines is left alone, text
         * ending in one newline gets a second, and other non-empty text gets two. Empty text gets
         * none, so a leading block adds no gap. Example: both 'ab' and 'ab\n' become 'ab\n\n'.
         */
        private static void handleP(SpannableStringBuilder text) {
            AppMethodBeat.i(91766);
            int len = text.length();

            if (len >= 1 && text.charAt(len - 1) == '\n') {
                if (len >= 2 && text.charAt(len - 2) == '\n') {
                    AppMethodBeat.o(91766);
                    return;
                }

                text.append("\n");
                AppMethodBeat.o(91766);
                return;
            }

            if (len != 0) {
                text.append("\n\n");
            }
            AppMethodBeat.o(91766);
        }

        /**
         * Runs on the closing tag. Because prepare rewrites <br> to <br/>, each break fires one
         * start and one end, giving one newline.
         */
        private static void handleBr(SpannableStringBuilder text) {
            AppMethodBeat.i(91767);
            text.append("\n");
            AppMethodBeat.o(91767);
        }

        /**
         * Returns the last span of the given type that getSpans reports over the whole text, or
         * null when there is none.
         */
        private static Object getLast(Spanned text, Class<?> kind) {
            AppMethodBeat.i(91768);
            Object[] objs = text.getSpans(0, text.length(), kind);
            if (objs.length == 0) {
                AppMethodBeat.o(91768);
                return null;
            } else {
                AppMethodBeat.o(91768);
                return objs[objs.length - 1];
            }
        }

        /**
         * Opens a tag at the current length. If text was appended since the tail segment began,
         * that segment is closed at len with the open stack entries, and a new empty tail starts
         * at len; otherwise the tail is reused. When no segment exists yet, any leading text gets
         * a null segment from 0 so it still receives node defaults. Finally the tag's entry is
         * pushed.
         */
        private static void start(SpannableStringBuilder builder, Object wat, HtmlParser handler) {
            AppMethodBeat.i(91769);
            int len = builder.length();
            List<SetSpanOperation> spanStack = handler.spanStack;
            List<SetSpanOperation> operationsList = handler.operationsList;

            SetSpanOperation op = null;
            if (operationsList.size() > 0) {
                op = operationsList.get(operationsList.size() - 1);
                if (op.start < len) {//如果相同则表示有相同span没有消费, 不做任何事
                    op.end = len;
                    if (spanStack.size() > 0) {
                        // Entries are added by reference, so a later marker swap in end also
                        // updates this segment.
                        op.appendSpans(spanStack);
                    }
                }
            } else {
                if (len > 0) {
                    operationsList.add(new SetSpanOperation(0, len, null));
                }
            }
            // A new tail is needed when no segment existed or the previous tail was just closed.
            if (op == null || op.start < len) {
                op = new SetSpanOperation(len, len, null);
                operationsList.add(op);
            }
            spanStack.add(new SetSpanOperation(wat));
            AppMethodBeat.o(91769);
        }

        /**
         * Closes the innermost tag. Its marker is swapped for repl when it has the expected kind,
         * the tail segment is closed at len with this tag still on the stack, a new empty tail
         * begins, and the entry is popped. If no text followed the last boundary, no segment is
         * made. Example: '<b>ab</b>' leaves a segment 0..2 holding the bold StyleSpan and an empty
         * tail at 2.
         */
        private static void end(SpannableStringBuilder builder, Class<?> kind, Object repl, HtmlParser handler) {
            AppMethodBeat.i(91770);
            int len = builder.length();
            List<SetSpanOperation> spanStack = handler.spanStack;
            if (repl != null && kind != null) {
                SetSpanOperation old = spanStack.get(spanStack.size() - 1);
                if (kind.isInstance(old.what)) {
                    // Changing what in place, rather than making a new entry, is what carries the
                    // real span into every earlier segment holding this entry.
                    old.what = repl;
                }
            }

            List<SetSpanOperation> operationsList = handler.operationsList;
            if (operationsList.isEmpty()) {
                //something wrong here.
                KbdLog.w("error ops is empty: text=" + builder.toString() + " type=" + kind + " replace=" + repl);
            } else {
                SetSpanOperation op = operationsList.get(operationsList.size() - 1);
                if (op.end < len) {
                    op.end = len;
                    if (handler.spanStack.size() > 0) {
                        op.appendSpans(handler.spanStack);
                    }
                    operationsList.add(new SetSpanOperation(len, len, null));
                }
            }
            if (spanStack.size() > 0) {
                spanStack.remove(spanStack.size() - 1);
            }
            AppMethodBeat.o(91770);
        }

        /**
         * Builds the font tag's spans at once and pushes them as one list entry, so size and color
         * land together on each segment inside the tag and report their flags. The size attribute
         * goes through parseDimension and getDip with the density; if it does not parse, the
         * node's fontSize is used. The result is rounded up to whole dip. color is resolved by
         * getHtmlColor with the node's context. With neither attribute, the pushed list is empty
         * and sets nothing.
         */
        private static void startFont(SpannableStringBuilder builder, Attributes attributes, HtmlParser handler) {
            AppMethodBeat.i(91771);
            String color = attributes.getValue("", "color");
            String face = attributes.getValue("", "size");

            List<SetSpanOperation> ops = new ArrayList<>();
            float textSize = handler.density;
            if (face != null) {
                FlexDimension flexDimension = FlexParseUtil.parseDimension(face, null);
                float fontSize = flexDimension != null ? flexDimension.getDip(textSize) : handler.dtn.fontSize;
                fontSize = (int) Math.ceil(fontSize);
                ops.add(new SetSpanOperation(new AbsoluteSizeSpan((int) fontSize, true)));
            }
            if (color != null) {
                int htmlColor = FlexParseUtil.getHtmlColor(handler.dtn.getMistContext().context, color);
                ops.add(new SetSpanOperation(new ForegroundColorSpan(htmlColor)));
            }
            start(builder, ops, handler);
            AppMethodBeat.o(91771);
        }

        /**
         * Dip sizes for h1 to h6, indexed by the zero-based level; endHeader rounds them, so h3
         * gets 19, h5 13 and h6 12.
         */
        static final float[] HEADER_SIZES = {
                32, 24, 18.7f, 16, 13.3f, 12.1f,
        };

        /**
         * Closes a header. A newline is appended inside the header range, and the Header marker on
         * top of the stack is replaced by a list holding a rounded AbsoluteSizeSpan and bold. A
         * second newline outside that range is then styled with node defaults directly, and the
         * tail segment is moved past it so the next segment does not cover it. The top entry must
         * still hold a Header marker, or the cast throws and fromHtml returns null.
         */
        private static void endHeader(SpannableStringBuilder builder, HtmlParser handler) {
            AppMethodBeat.i(91772);
            // Add line breaks before and after the heading.

            builder.append("\n");

            List<SetSpanOperation> spanStack = handler.spanStack;
            SpanMark.Header h = (SpanMark.Header) spanStack.get(spanStack.size() - 1).what;
            List<SetSpanOperation> ops = new ArrayList<>();
            ops.add(new SetSpanOperation(new AbsoluteSizeSpan(Math.round(HEADER_SIZES[h.mLevel]), true)));
            ops.add(new SetSpanOperation(new StyleSpan(Typeface.BOLD)));
            end(builder, SpanMark.Header.class, ops, handler);
            int index = builder.length();
            builder.append("\n");
            appendNodeStyles(builder, index, index + 1, 0, handler.dtn);
            List<SetSpanOperation> operationsList = handler.operationsList;
            SetSpanOperation last = operationsList.get(operationsList.size() - 1);
            last.start = builder.length();
            last.end = builder.length();
            AppMethodBeat.o(91772);
        }

        /**
         * Places images at once, outside the segment list: a placeholder character is appended and
         * an ImageSpan with the drawable and src is set on it. Without an image getter, or when it
         * returns null for src, the tag adds nothing. The placeholder also falls in the open
         * segment, so it receives node defaults and enclosing tag spans.
         */
        private static void startImg(SpannableStringBuilder builder, Attributes attributes, HtmlParser handler) {
            AppMethodBeat.i(91773);
            String src = attributes.getValue("", "src");
            Drawable image = null;
            Html.ImageGetter imageGetter = handler.imageGetter;
            if (imageGetter != null) {
                image = imageGetter.getDrawable(src);
            }
            if (image == null) {
                AppMethodBeat.o(91773);
                return;
            }
            int len = builder.length();
            builder.append("\uFFFC");
            builder.setSpan(new ImageSpan(image, src), len, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AppMethodBeat.o(91773);
        }

        /**
         * Pushes a URLSpan straight away; href is null when the attribute is absent. The span's
         * FLAG_FONT_COLOR bit keeps the node color off the link text.
         */
        private static void startA(SpannableStringBuilder builder, Attributes attributes, HtmlParser handler) {
            AppMethodBeat.i(91774);
            String href = attributes.getValue("href");
            start(builder, new URLSpan(href), handler);
            AppMethodBeat.o(91774);
        }

        /**
         * Ignores its arguments, so the trace calls in prepare and the SAX callbacks produce no
         * output.
         */
        private static void print(String format, Object... args) {
        }
    }
}
