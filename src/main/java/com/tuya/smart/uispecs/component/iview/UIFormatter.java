/*
 * Declares one method that turns a content string into display text; IValueView.setFormatter takes
 * an instance of it.
 */
package com.tuya.smart.uispecs.component.iview;

public interface UIFormatter {

    String format(String content);
}
