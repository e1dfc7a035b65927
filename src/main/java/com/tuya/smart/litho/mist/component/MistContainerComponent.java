/*
 * Row-based component that replaces the base style parser with one that also understands flex
 * container keys: wrap, direction, align-items, align-content and justify-content. Each of these
 * parsers maps the evaluated value to a Yoga enum through a string table and falls back to a fixed
 * default when the value has no entry. The style parser is installed as an extension in the
 * constructor, so getAttributeParser finds these keys through its sub-parsers.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.Row;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaWrap;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;

import java.util.HashMap;
import java.util.Map;

public class MistContainerComponent extends MistComponent {

    /**
     * Installed under the "style" key by the constructor, so getAttributeParser consults these
     * sub-parsers before sAttributeParserMap.
     */
    public static class MistContainerComponentStyle extends ComponentStyleParser<Builder> {
        public MistContainerComponentStyle() {
            appendExtensionAttributeParser("wrap", new LayoutFlexWrapModeParser());
            appendExtensionAttributeParser("direction", new LayoutDirectionParser());
            appendExtensionAttributeParser("align-items", new LayoutAlignItems());
            appendExtensionAttributeParser("align-content", new LayoutAlignContentParser());
            appendExtensionAttributeParser("justify-content", new LayoutJustifyContentParser());
        }
    }

    /**
     * Example: "nowrap" gives NO_WRAP, "wrap-reverse" gives WRAP_REVERSE, and any value with no
     * entry, including null or non-strings, falls back to WRAP.
     */
    public static class LayoutFlexWrapModeParser implements ComponentAttributeParser<Component.ContainerBuilder> {
        static Map<String, YogaWrap> sWarpMap = new HashMap<String, YogaWrap>() {
            {
                put("nowrap", YogaWrap.NO_WRAP);
                put("wrap", YogaWrap.WRAP);
                put("wrap-reverse", YogaWrap.WRAP_REVERSE);
            }
        };

        @Override
        public void parse(String attrName, Object attrValue, Component.ContainerBuilder containerBuilder) {
            containerBuilder.wrap(sWarpMap.get(attrValue) != null ? sWarpMap.get(attrValue) : YogaWrap.WRAP);
        }
    }

    /**
     * Only a value whose text contains "reverse" has an effect: "row-reverse" sets reverse(true),
     * while "column" or null makes no builder call.
     */
    public static class LayoutDirectionParser implements ComponentAttributeParser<Component.ContainerBuilder> {

        @Override
        public void parse(String attrName, Object attrValue, Component.ContainerBuilder containerBuilder) {
            if (String.valueOf(attrValue).contains("reverse")) {
                containerBuilder.reverse(true);
            }
        }
    }

    /**
     * Looks the value up in sAlignItemMap and falls back to AUTO for values with no entry.
     */
    public static class LayoutAlignItems implements ComponentAttributeParser<Component.ContainerBuilder> {
        @Override
        public void parse(String attrName, Object attrValue, Component.ContainerBuilder containerBuilder) {
            containerBuilder.alignItems(sAlignItemMap.get(attrValue) != null ? sAlignItemMap.get(attrValue) : YogaAlign.AUTO);
        }
    }

    /**
     * Shared by the align-items and align-content parsers; "inherit" maps to AUTO, the same as the
     * fallback.
     */
    static Map<String, YogaAlign> sAlignItemMap = new HashMap<String, YogaAlign>() {
        {
            put("inherit", YogaAlign.AUTO);
            put("stretch", YogaAlign.STRETCH);
            put("start", YogaAlign.FLEX_START);
            put("center", YogaAlign.CENTER);
            put("end", YogaAlign.FLEX_END);
            put("space-between", YogaAlign.SPACE_BETWEEN);
            put("space-around", YogaAlign.SPACE_AROUND);
            put("baseline", YogaAlign.BASELINE);
        }
    };

    /**
     * Uses the same table as align-items, so "baseline" or "stretch" are accepted here as well,
     * with AUTO as fallback.
     */
    public static class LayoutAlignContentParser implements ComponentAttributeParser<Component.ContainerBuilder> {

        @Override
        public void parse(String attrName, Object attrValue, Component.ContainerBuilder containerBuilder) {
            containerBuilder.alignContent(sAlignItemMap.get(attrValue) != null ? sAlignItemMap.get(attrValue) : YogaAlign.AUTO);
        }
    }

    /**
     * Example: "space-around" gives SPACE_AROUND, while "stretch", which has no entry in this
     * table, falls back to FLEX_START.
     */
    public static class LayoutJustifyContentParser implements ComponentAttributeParser<Component.ContainerBuilder> {
        static Map<String, YogaJustify> sJustifyMap = new HashMap<String, YogaJustify>() {
            {
                put("start", YogaJustify.FLEX_START);
                put("center", YogaJustify.CENTER);
                put("end", YogaJustify.FLEX_END);
                put("space-between", YogaJustify.SPACE_BETWEEN);
                put("space-around", YogaJustify.SPACE_AROUND);
            }
        };

        @Override
        public void parse(String attrName, Object attrValue, Component.ContainerBuilder containerBuilder) {
            containerBuilder.justifyContent(sJustifyMap.get(attrValue) != null ? sJustifyMap.get(attrValue) : YogaJustify.FLEX_START);
        }
    }

    /**
     * The base constructor builds the default parser tables first; this then adds the container
     * style parser as the "style" extension.
     */
    public MistContainerComponent(MistComponentContext mMistComponentContext) {
        super(mMistComponentContext);
        appendExtensionAttributeParser("style", new MistContainerComponentStyle());
    }

    /**
     * Returns a Row builder on the given context's component context.
     */
    @Override
    public Builder create(MistComponentContext mistComponentContext) {
        super.create(mistComponentContext);
        return Row.create(mistComponentContext.componentContext);
    }
}
