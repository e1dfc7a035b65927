/*
 * Pairs a computed object with a declared type, which may differ from the object's runtime class,
 * and compares values by content, with numbers matched by numeric value.
 */
package com.tuya.smart.litho.mist.core.expression;

public class Value {
    public Object value;
    public Class<?> type;//type未必等于 value 的真实类型

    /**
     * Stays -1 unless set through the constructor that takes an int index.
     */
    int _stack_index = -1;

    public Value() {
    }

    public Value(Object value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public Value(Object value) {
        // The type is taken from the runtime class, and a null value gets a null type.
        this(value, value != null ? value.getClass() : null);
    }

    public Value(Object value, int stack_index) {
        this(value);
        this._stack_index = stack_index;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof Value)) return false;
        Value other = (Value) obj;
        // The type is ignored; two null values are equal, and Integer 1 equals Double 1.0 through
        // the double comparison below when Object.equals fails.
        if (this.value != null || other.value != null) {
            if (this.value == null || other.value == null || !this.value.equals(other.value)) {//这里的equals是对象的比较

                if (this.value instanceof Number && other.value instanceof Number) {
                    return Double.compare(((Number) this.value).doubleValue(), ((Number) other.value).doubleValue()) == 0;//这里是数字的比较,不要和Object.equals()混淆了
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String typeName = this.type == null ? (this.value == null ? "null" : this.value.getClass().getName()) : this.type.getName();
        return builder.append("['value':")
                .append(this.value)
                .append(",")
                .append("'type':'")
                .append(typeName)
                .append("]")
                .toString();
    }
}
