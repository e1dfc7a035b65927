package com.zenlanex.smart.gzlminiapp.core.constant;

/**
 * A page's navigation style as its config names it ("default" or "custom", upper-cased): with
 * CUSTOM the page draws its own navigation bar.
 */
public enum GZLNavigationStyle {
    DEFAULT,
    CUSTOM
}
