/*
 * Requires a getAttrsSet method that returns a raw, untyped HashSet.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.HashSet;

public interface UIAttributes {
    public HashSet getAttrsSet();
}
