package com.syteno.stencil.bean;

/**
 * The border under a row of a menu list; {@link #middle()} is the one that closes a group of rows
 * and sets it off from the next group.
 */
public class BorderBean {

    private static final BorderBean MIDDLE = new BorderBean();

    private BorderBean() {
    }

    public static BorderBean middle() {
        return MIDDLE;
    }
}
