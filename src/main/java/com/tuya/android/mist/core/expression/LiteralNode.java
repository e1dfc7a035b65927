/*
 * Wraps a fixed Value and returns that same instance on every compute, whatever the context.
 */
package com.tuya.android.mist.core.expression;

public class LiteralNode implements ExpressionNode {
    public Value value;
    LiteralNode(Value value) {
        this.value = value;
    }
    @Override
    public Value compute(ExpressionContext context) {
        return value;
    }
}
