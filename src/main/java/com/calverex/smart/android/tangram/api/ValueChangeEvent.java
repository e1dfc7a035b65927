/*
 * Value holder passed to ValueChanged.onChanged, carrying the converted new and old values and the
 * ChangeType; setters leave every field mutable.
 */
package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.model.ChangeType;

/**
 * Config value change event
 *
 * @param <T>
 */
public class ValueChangeEvent<T> {
    private T newValue;
    /**
     * ValueChanged.callChanged converts this with a null fallback, whereas newValue falls back to
     * the listener's defaultValue.
     */
    private T oldValue;
    private ChangeType type;

    public ValueChangeEvent(T newValue, T oldValue, ChangeType type) {
        this.newValue = newValue;
        this.oldValue = oldValue;
        this.type = type;
    }

    public T getNewValue() {
        return newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public ChangeType getType() {
        return type;
    }

    public void setNewValue(T newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(T oldValue) {
        this.oldValue = oldValue;
    }

    public void setType(ChangeType type) {
        this.type = type;
    }
}
