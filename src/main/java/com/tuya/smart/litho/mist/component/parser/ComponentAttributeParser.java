/*
 * Contract for applying one named template attribute value to a builder. It also holds a shared
 * parser whose parse ignores its input.
 */
package com.tuya.smart.litho.mist.component.parser;

import com.facebook.litho.Component;

public interface ComponentAttributeParser<T> {

    void parse(String key, Object value, T builder);

    ComponentAttributeParser SKIPPED_ATTRIBUTE_PARSER = new SkippedAttributeParser();

    class SkippedAttributeParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
        }
    }

}
