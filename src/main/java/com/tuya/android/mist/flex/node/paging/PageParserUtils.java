/*
 * Turns template style and event attributes into fields on a DisplayPagingNode.
 * PagingStyleParser's constructor registers every key listed in PagingParser.keys and
 * PageControlParser.keys with the matching parser through appendExtensionAttributeParser, so each
 * attribute reaches the right parse method by key. Each parse(key, value, node) override casts the
 * node to DisplayPagingNode and forwards to a typed method. That method checks the key against a
 * chain of string comparisons and writes one field, passing a default to the FlexParseUtil call.
 * PagingSwitchParser separately stores the switch event handler on the node.
 */
package com.tuya.android.mist.flex.node.paging;

import com.tuya.android.mist.flex.event.TemplateEventObject;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.NodeEventParser;
import com.tuya.android.mist.flex.node.NodeStyleParser;
import com.tuya.android.mist.util.FlexParseUtil;

public class PageParserUtils {
    /**
     * Parses the appearance of the page indicator: its scale, its two dot colours and its four
     * margins.
     */
    static class PageControlParser extends NodeStyleParser{
        public PageControlParser(){

        }
        /**
         * Each key here must also be handled in parse(key, value, DisplayPagingNode), because
         * PagingStyleParser registers this parser for every entry in the list.
         */
        static String[] keys = new String[]{"page-control-scale","page-control-color","page-control-selected-color","page-control-margin-left"
        ,"page-control-margin-right","page-control-margin-top","page-control-margin-bottom"};

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            parse(key,value,(DisplayPagingNode) node);
        }

        @Override
        public void parse(String key, Object value, Object node) {
            parse(key,value,(DisplayPagingNode) node);
        }

        /**
         * The value is always turned into a String first, so a null value becomes "null" and falls
         * back to the default. A key that is not in the chain leaves the node unchanged.
         */
        public void parse(String key, Object value, DisplayPagingNode node) {
            if("page-control-scale".equals(key)){
                node.pageControlScale = FlexParseUtil.parseFloat(String.valueOf(value),1);
            }
            else if("page-control-color".equals(key)){
                // Colour parsing needs the Android Context held by the node's Mist context, so the
                // node must already be attached to one.
                node.pageControlColor = FlexParseUtil.getHtmlColor(node.getMistContext().context,String.valueOf(value));
            }
            else if("page-control-selected-color".equals(key)){
                node.pageControlSelectedColor = FlexParseUtil.getHtmlColor(node.getMistContext().context,String.valueOf(value));
            }
            else if("page-control-margin-left".equals(key)){
                // Margin slots are ordered left 0, top 1, right 2, bottom 3, which is why right
                // writes index 2 and top writes index 1.
                node.margin[0] = parseFlexDimension(String.valueOf(value),FlexDimension.ZERO());
            }
            else if("page-control-margin-right".equals(key)){
                node.margin[2] = parseFlexDimension(String.valueOf(value),FlexDimension.ZERO());
            }
            else if("page-control-margin-top".equals(key)){
                node.margin[1] = parseFlexDimension(String.valueOf(value),FlexDimension.ZERO());
            }
            else if("page-control-margin-bottom".equals(key)){
                node.margin[3] = parseFlexDimension(String.valueOf(value),FlexDimension.ZERO());
            }
        }

    }
    /**
     * Stores the handler that the template runs when the page changes.
     */
    static class PagingSwitchParser implements NodeEventParser {


        @Override
        public void parse(String key, Object value, Object nodes) {
            parse(key,value,(DisplayPagingNode)nodes);
        }
        public void parse(String key, Object value, DisplayPagingNode node) {
            // A key ending in "-once" marks the event as one-shot. Each call replaces any earlier
            // mSwitchEvent, so only the last switch attribute parsed takes effect.
            boolean once = key.endsWith("-once");
            node.mSwitchEvent = new TemplateEventObject(node.getMistContext(),value,once);
        }
    }
    /**
     * Parses the behaviour of the paging container: direction, scrolling, snapping, auto-scroll
     * interval, looping, indicator visibility and animation length.
     */
    static class PagingParser extends NodeStyleParser{
        public PagingParser(){

        }

        static String[] keys = new String[]{"direction","scroll-enabled","paging",
                "auto-scroll","infinite-loop","page-control","animation-duration"};

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            parse(key,value,(DisplayPagingNode) node);
        }

        @Override
        public void parse(String key, Object value, Object node) {
            parse(key,value,(DisplayPagingNode) node);
        }

        /**
         * Defaults used when a value cannot be parsed: direction 0, scrolling and paging on, no
         * auto-scroll (0), no looping, no indicator, and a 0.3 animation duration.
         */
        public void parse(String key, Object value, DisplayPagingNode node) {

            if("direction".equals(key)){
                node.scrollDirection = FlexParseUtil.parseFlexDirection(String.valueOf(value),0);
            }
            else if("scroll-enabled".equals(key)){
                node.scrollEnabled = FlexParseUtil.parseBoolean(String.valueOf(value),true);
            }
            else if("paging".equals(key)){
                node.paging = FlexParseUtil.parseBoolean(String.valueOf(value),true);
            }
            else if("auto-scroll".equals(key)){
                node.autoScroll = FlexParseUtil.parseFloat(String.valueOf(value),0);
            }
            else if("infinite-loop".equals(key)){
                node.infiniteLoop = FlexParseUtil.parseBoolean(String.valueOf(value),false);
            }
            else if("page-control".equals(key)){
                node.pageControl = FlexParseUtil.parseBoolean(String.valueOf(value),false);
            }
            else if("animation-duration".equals(key)){
                node.animationDuration = FlexParseUtil.parseFloat(String.valueOf(value),0.3f);
            }
        }

    }
    /**
     * Parser attached to paging nodes. It holds no attributes of its own and only delegates to the
     * two parsers registered below.
     */
    static class PagingStyleParser extends NodeStyleParser<DisplayPagingNode>{
        public PagingStyleParser(){
            NodeStyleParser parser = new PagingParser();
            // One parser instance is shared by all of its keys, which works because the parsers
            // keep no per-key state.
            for (String s :PagingParser.keys){
                appendExtensionAttributeParser(s,parser);
            }
            NodeStyleParser pageControlParser = new PageControlParser();
            for (String s:PageControlParser.keys){
                appendExtensionAttributeParser(s,pageControlParser);
            }
        }
    }
}
