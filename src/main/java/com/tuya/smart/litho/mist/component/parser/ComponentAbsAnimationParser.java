/*
 * Contract for applying one animation attribute value to a target and reporting whether it was
 * applied.
 */
package com.tuya.smart.litho.mist.component.parser;

public interface ComponentAbsAnimationParser<T> {
    boolean parse(String key, Object value, T animation);
}
