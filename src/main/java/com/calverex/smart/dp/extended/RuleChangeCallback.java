package com.calverex.smart.dp.extended;

import com.calverex.smart.dp.extended.bean.DpTranslateRule;

/** Told when a data point's translate rule changes (a) and when a resource's rules are updated (b). */
public interface RuleChangeCallback {

    void a(String resId, DpTranslateRule oldRule, DpTranslateRule newRule);

    void b(String resId);

    /** The names the extended data point service tells its observers by. */
    default void onRuleChanged(String resId, DpTranslateRule newRule, DpTranslateRule oldRule) {
        a(resId, oldRule, newRule);
    }

    default void onRulesUpdated(String resId) {
        b(resId);
    }
}
