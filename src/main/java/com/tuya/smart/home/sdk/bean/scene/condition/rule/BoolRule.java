/*
 * Builds a three-part boolean comparison in expr. For example, ("switch", true) gives ["$switch",
 * "==", true].
 */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/**
 * true/false
 */

public class BoolRule extends Rule {

    public BoolRule(String dpCode, boolean value) {
        expr.clear();
        expr.add("$" + dpCode);
        expr.add("==");
        expr.add(value);
    }

    public static  BoolRule newInstance(String dpCode, boolean value) {
        return new BoolRule(dpCode, value);
    }

}
