/*
 * Declares three comparisons an object makes against a newer candidate object.
 */
package com.calverex.smart.device.list.api.bean;

public interface Diff {
    boolean isSameObject(Object newOne);

    boolean hasSameContent(Object newOne);

    Object diff(Object newOne);
}
