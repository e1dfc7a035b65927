/*
 * View contract for a condition built from an operator and a value. Callers supply the operators
 * with a default, a unit and a value bean, toggle loading and input, and read back the chosen
 * operator text.
 */
package com.tuya.smart.scene.condition.view;

import com.tuya.smart.scene.base.bean.ShowValueBean;

import java.util.List;

public interface IConditionValueOperatorView {
    void showOperators(List<String> conditionList, String defaultOperator);

    void showUnit(String unit);

    void showValue(ShowValueBean showValueBean);

    void hideValue();

    void showLoading();

    void hideLoading();

    String getOperatorValue();

    void setValueText(String text);

    void setInputEnabled(boolean enabled);
}
