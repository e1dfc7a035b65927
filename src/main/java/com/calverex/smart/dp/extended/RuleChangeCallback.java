package com.calverex.smart.dp.extended;

import com.calverex.smart.dp.extended.bean.DpTranslateRule;

/** Told when a data point's translate rule changes (onTranslateRuleChanged) and when a resource's rules are updated (onTranslateRulesUpdated). */
public interface RuleChangeCallback {

    void onTranslateRuleChanged(String resId, DpTranslateRule oldRule, DpTranslateRule newRule);

    void onTranslateRulesUpdated(String resId);

    /** The names the extended data point service tells its observers by. */
    default void onRuleChanged(String resId, DpTranslateRule newRule, DpTranslateRule oldRule) {
        onTranslateRuleChanged(resId, oldRule, newRule);
    }

    default void onRulesUpdated(String resId) {
        onTranslateRulesUpdated(resId);
    }
}
