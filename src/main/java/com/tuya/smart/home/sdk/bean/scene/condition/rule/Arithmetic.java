package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/**
 * 算术运算符
 */

public enum Arithmetic {
    /**
     * GREATER maps to ">" and SMALLER maps to "<". Callers get these strings from getArithmetic.
     */
    GREATER(">"),
    EQUAL("=="),
    SMALLER("<"),
    ;

    public String arithmetic;

    Arithmetic(String arithmetic) {
        this.arithmetic = arithmetic;
    }

    public String getArithmetic() {
        return arithmetic;
    }

    /**
     * This setter changes a shared enum constant, so the change is seen by every user of the
     * constant.
     */
    public void setArithmetic(String arithmetic) {
        this.arithmetic = arithmetic;
    }
}
