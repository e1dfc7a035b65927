package com.tuya.smart.uispecs.component.iview;

/**
 * A picker of one value (TimeNumberPicker): its value, text, formatter, step and range; the
 * nested OnChangeListener is empty.
 */
public interface IValueView {

    int getCurrentValue();

    String getFormatString();

    void setCurrentValue(int value);

    void setFormatter(UIFormatter formatter);

    void setStep(int step);

    void setMaxValue(int maxValue);

    void setMinValue(int minValue);

    void setOnChangeListener(OnChangeListener changeListener);

    interface OnChangeListener {
    }
}
