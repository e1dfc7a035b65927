/*
 * Holds a parameter name and a body expression. compute only evaluates the body in the given
 * context and does not bind the parameter. Executable is the shape callers use to run a lambda
 * with an argument value.
 */
package com.tuya.android.mist.core.expression;

public class LambdaExpressionNode implements ExpressionNode {

    public String parameter;
    public ExpressionNode expression;
    public interface Executable {
        Value execute(Value param);
    }

    public LambdaExpressionNode(String param, ExpressionNode exp) {
        this.parameter = param;
        this.expression = exp;
    }

    @Override
    public Value compute(ExpressionContext context) {
        Value ret = expression.compute(context);
        return ret;
    }
}
