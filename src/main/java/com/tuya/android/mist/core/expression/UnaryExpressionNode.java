/*
 * Evaluates a one-operand prefix expression: '!' inverts the operand's boolean reading, '-'
 * negates a number, and every other case returns null.
 */
package com.tuya.android.mist.core.expression;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.util.KbdLog;

public class UnaryExpressionNode implements ExpressionNode {

    String operator;
    ExpressionNode operands;

    UnaryExpressionNode(String operator, ExpressionNode operands) {
        this.operator = operator;
        this.operands = operands;
    }

    @Override
    public Value compute(ExpressionContext context) {
        AppMethodBeat.i(90987);
        if ("!".equals(operator)) {
            Value value = operands.compute(context);
            Value result = new Value(!ExpressionUtils.booleanValue(value));
            AppMethodBeat.o(90987);
            return result;
        } else if ("-".equals(operator)) {
            Value operandValue = operands.compute(context);
            // A null Value or a non-Number value such as a String goes to the log and returns
            // null.
            if (operandValue != null && operandValue.value instanceof Number) {
                // Value(Object) records Integer.class and intValue records int.class, so both are
                // checked; Integer 5 gives -5, while Long 7 or Double 2.5 fall through to -7.0 or
                // -2.5 as doubles.
                if (operandValue.type == Integer.TYPE || operandValue.type == Integer.class) {
                    Value result = new Value(-((Integer) operandValue.value).intValue());
                    AppMethodBeat.o(90987);
                    return result;
                }
                Value result = new Value(-((Number) operandValue.value).doubleValue());
                AppMethodBeat.o(90987);
                return result;
            }
            KbdLog.d("unary operator '-' only supprots on number type");
            AppMethodBeat.o(90987);
            return null;
        }
        AppMethodBeat.o(90987);
        return null;
    }

}
