/*
 * Builds ["$" + dpCode, "==", range] in expr. The constructor is private, so newInstance is the
 * only way to create one.
 */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/**
 * EnumRule
 */

public class EnumRule extends Rule {

    private EnumRule(String dpCode, String range) {
        expr.clear();
        expr.add("$" + dpCode);
        expr.add("==");
        expr.add(range);
    }

    public static EnumRule newInstance(String dpCode, String range) {
        return new EnumRule(dpCode, range);
    }
}
