package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

/**
 * The steps a device's step action can take up or down (value: the step values in order).
 */
public class StepDpProperty implements Serializable {
    private List<Integer> value;

    public List<Integer> getValue() {
        return value;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
    }
}
