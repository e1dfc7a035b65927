/*
 * Holds only an operator string, stored as given by the constructor.
 */
package com.tuya.smart.litho.mist.core.expression;

public class OperatorNode {
    String operator;

    public OperatorNode(String operator) {
        this.operator = operator;
    }
}
