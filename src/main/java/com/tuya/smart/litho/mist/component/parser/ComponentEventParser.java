package com.tuya.smart.litho.mist.component.parser;

/**
 * 事件解析
 */
public interface ComponentEventParser<T> extends ComponentAttributeParser<T> {

}
