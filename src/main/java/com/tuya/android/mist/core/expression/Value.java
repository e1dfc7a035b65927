/*
 * Wraps an evaluated expression result with a class and an optional stack index; the one-argument
 * constructor takes the class from the value's runtime class, and equality compares only the
 * wrapped values, matching across number types.
 */
package com.tuya.android.mist.core.expression;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Value {
    public Object value;
    /**
     * May differ from the value's runtime class, for example int.class for a boxed Integer, or be
     * null.
     */
    public Class<?> type;
    /**
     * Stays -1 unless the stack-index constructor sets it.
     */
    int _stack_index = -1 ;

    public Value() {
    }

    public Value(Object value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public Value(Object value) {
        this(value, (value != null ? value.getClass() : null));
        AppMethodBeat.i(90988);
        AppMethodBeat.o(90988);
    }

    public Value(Object value, int stack_index) {
        this(value);
        _stack_index = stack_index;
    }

    @Override
    public boolean equals(Object obj) {
        AppMethodBeat.i(90989);
        boolean result = false;
        if (obj != null && obj instanceof Value) {
            Value compare = (Value)obj;
            if (value == null && compare.value == null) {
                result = true;
            } else if (value != null && compare != null &&
                    value.equals(compare.value)) {
                result = true;
            } else if (value instanceof Number && compare.value instanceof Number) {
                result = Double.compare(((Number) value).doubleValue(), ((Number) compare.value).doubleValue()) == 0;
            }
        }
        AppMethodBeat.o(90989);
        return result;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(90990);
        StringBuilder sb = new StringBuilder();
        String typename = null;
        // Without a set type, the value's runtime class name or the text null is printed.
        if (type == null) {
            typename = (value == null ? "null" : value.getClass().getName());
        } else {
            typename = type.getName();
        }
        String string = sb.append("['value':")
                .append(value).append(",")
                .append("'type':'")
                .append(typename).append("]")
                .toString();
        AppMethodBeat.o(90990);
        return string;
    }
}
