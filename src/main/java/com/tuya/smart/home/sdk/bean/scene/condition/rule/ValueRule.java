/*
 * Builds ["$" + dpCode, arithmetic, num] in expr. The operator comes in as a plain string, such as
 * Arithmetic.GREATER.getArithmetic(), which gives ">".
 */
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/**
 * ValueRule
 */

public class ValueRule extends Rule {


    private ValueRule(String dpCode, String arithmetic, int num) {
        expr.clear();
        expr.add("$" + dpCode);
        expr.add(arithmetic);
        expr.add(num);
    }

    public static ValueRule newInstance(String dpCode, String arithmetic, int num) {
        return new ValueRule(dpCode, arithmetic, num);
    }
}
