/*
 * Evaluates a prefix operator over one sub-expression: "!" yields a Boolean from the operand's
 * truth value and "-" negates numbers, while any other operator or a non-number operand gives
 * null.
 */
package com.tuya.smart.litho.mist.core.expression;

import com.tuya.smart.litho.mist.util.ExpressionUtils;
import com.tuya.smart.litho.mist.util.KbdLog;

public class UnaryExpressionNode implements ExpressionNode {

    String operator;

    ExpressionNode operands;

    UnaryExpressionNode(String operator, ExpressionNode operand) {
        this.operator = operator;
        this.operands = operand;
    }

    @Override
    public Value compute(ExpressionContext expressionContext) {
        // The operand is evaluated only after the operator matches, so an unknown operator never
        // computes it.
        if ("!".equals(operator)) {
            Value operatorValue = operands.compute(expressionContext);//!只是把值变为布尔型，所以可直接比较
            return new Value(!ExpressionUtils.booleanValue(operatorValue));
        } else if ("-".equals(operator)) {
            Value operatorValue = operands.compute(expressionContext);
            if (operatorValue == null || !(operatorValue.value instanceof Number)) {
                KbdLog.d("unary operator '-' only supprots on number type");
                return null;
            }
            // Integer operands keep their type, so -(5) stays Integer -5; any other Number, such
            // as Long 5, becomes Double -5.0.
            if (operatorValue.type == int.class || operatorValue.type == Integer.class) return new Value(-(Integer) operatorValue.value);

            return new Value(-((Number) operatorValue.value).doubleValue());
        }
        return null;//unknown operator
    }
}
