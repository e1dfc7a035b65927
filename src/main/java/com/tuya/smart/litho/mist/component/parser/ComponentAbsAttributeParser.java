/*
 * Base for attribute parsers that leaves parse to subclasses and adds a shared dimension helper.
 * The helper maps the literal auto to an auto dimension and passes every other string to
 * FlexParseUtil.
 */
package com.tuya.smart.litho.mist.component.parser;

import com.tuya.smart.litho.mist.flex.FlexDimension;
import com.tuya.smart.litho.mist.util.FlexParseUtil;

public abstract class ComponentAbsAttributeParser<T> implements ComponentAttributeParser<T> {

    public static FlexDimension parseFlexDimension(String rawValue, FlexDimension defaultValue) {
        if ("auto".equals(rawValue)) {
            return FlexDimension.AUTO();
        }

        return FlexParseUtil.parseDimension(rawValue, defaultValue);
    }

}
