/*
 * Holds the current index and two lists, value and valueKey, for a selectable set of entries. It
 * is a plain bean with public fields and matching accessors.
 */
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

public class DpEnumTypeData implements Serializable {
    /**
     * Starts at -1, which is not a valid list index. Code that indexes value or valueKey with it
     * must check first, or get IndexOutOfBoundsException.
     */
    public int currentIndex = -1;
    public List<String> value;
    public List<Object> valueKey;

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public List<String> getValue() {
        return this.value;
    }

    public List<Object> getValueKey() {
        return this.valueKey;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    public void setValueKey(List<Object> valueKey) {
        this.valueKey = valueKey;
    }
}
