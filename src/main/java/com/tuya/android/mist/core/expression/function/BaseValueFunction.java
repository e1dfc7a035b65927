/*
 * Groups three conversion functions that turn the operand an expression is invoked on into a bool,
 * int or float Value. Each checks for Number, Boolean and String in that order, ignores the
 * context and argument list, and tags its result with the primitive class rather than the boxed
 * one. Only boolValue returns null for other operand types; intValue and floatValue fall back to
 * zero.
 */
package com.tuya.android.mist.core.expression.function;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionListNode;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.util.FlexParseUtil;

public class BaseValueFunction {

    public static class boolValue implements Function {
        @Override
        public Value invoke(ExpressionContext context, Object operand, ExpressionListNode operands) {
            AppMethodBeat.i(90991);
            if(operand instanceof Number) {
                // The number is truncated to int first, so 0.5 gives false, 2 gives true and any
                // negative number gives false.
                Value result = new Value(((Number) operand).intValue()>0, boolean.class);
                AppMethodBeat.o(90991);
                return result;
            } else if(operand instanceof Boolean) {
                Value result = new Value(operand, boolean.class);
                AppMethodBeat.o(90991);
                return result;
            } else if(operand instanceof String) {
                Value result = new Value(FlexParseUtil.parseBoolean((String)operand, false), boolean.class);
                AppMethodBeat.o(90991);
                return result;
            }
            // Null and any other type give no Value here, unlike the zero fallback of the other
            // two functions.
            AppMethodBeat.o(90991);
            return null;
        }
    }

    public static class intValue implements Function {
        @Override
        public Value invoke(ExpressionContext context, Object operand, ExpressionListNode operands) {
            AppMethodBeat.i(90993);
            if(operand instanceof Number) {
                // Truncates toward zero: 3.9 becomes 3 and -3.9 becomes -3; the int.class tag is
                // what UnaryExpressionNode's Integer.TYPE check matches.
                Value result = new Value(((Number) operand).intValue(), int.class);
                AppMethodBeat.o(90993);
                return result;
            } else if(operand instanceof Boolean) {
                Value result = new Value(((Boolean) operand).booleanValue()?1:0, int.class);
                AppMethodBeat.o(90993);
                return result;
            } else if(operand instanceof String) {
                Value result = new Value(FlexParseUtil.parseIntValue((String)operand, 0), int.class);
                AppMethodBeat.o(90993);
                return result;
            }
            // Null or an unknown type still yields a usable 0.
            Value result = new Value(0, int.class);
            AppMethodBeat.o(90993);
            return result;
        }
    }


    public static class floatValue implements Function {
        @Override
        public Value invoke(ExpressionContext context, Object operand, ExpressionListNode operands) {
            AppMethodBeat.i(90992);
            if(operand instanceof Number) {
                // A double such as 0.1 is rounded to the nearest float, so the result can differ
                // slightly from the double input.
                Value result = new Value(((Number) operand).floatValue(), float.class);
                AppMethodBeat.o(90992);
                return result;
            } else if(operand instanceof Boolean) {
                Value result = new Value(((Boolean) operand).booleanValue()?1.0f:0.0f, float.class);
                AppMethodBeat.o(90992);
                return result;
            } else if(operand instanceof String) {
                Value result = new Value(FlexParseUtil.parseFloat((String)operand, 0.0f), float.class);
                AppMethodBeat.o(90992);
                return result;
            }
            // Same zero fallback as intValue, typed as float.
            Value result = new Value(0.0f, float.class);
            AppMethodBeat.o(90992);
            return result;
        }
    }

}
