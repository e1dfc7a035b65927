/*
 * Adapts a DpTranslateRule to the IDpTranslateRule interface by forwarding calls to the wrapped
 * rule, and marks the adapter Serializable. Unit lookup ignores its arguments and returns the
 * wrapped rule's own unit, translateNoUnit maps to translateWithoutUnit, and setTranslator does
 * nothing because no translator is consulted. Equality and hashing follow the wrapped rule.
 */
package com.calverex.smart.device.list.api.bean.dp;

import androidx.annotation.NonNull;

import com.calverex.smart.device.list.api.data.IDpTranslator;
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;
import com.calverex.smart.dp.parser.api.INumDp;

import java.io.Serializable;
import java.util.Objects;

/**
 * Wraps a DpTranslateRule as a Serializable IDpTranslateRule.
 */
public final class DpTranslateRuleWrapper implements IDpTranslateRule, Serializable {
    private final DpTranslateRule mDpTranslateRule;

    public DpTranslateRuleWrapper(DpTranslateRule dpTranslateRule) {
        this.mDpTranslateRule = dpTranslateRule;
    }

    /**
     * Forwards the source and destination unit pair to the wrapped rule's own accept test; this
     * method is not part of the interface.
     */
    public boolean accept(String src, String dst) {
        return mDpTranslateRule.accept(src, dst);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact wrapper class, then compares the wrapped rules, matching hashCode,
        // which hashes only that rule.
        if (obj == null || obj.getClass() != DpTranslateRuleWrapper.class) {
            return false;
        }
        return ((DpTranslateRuleWrapper) obj).mDpTranslateRule.equals(this.mDpTranslateRule);
    }

    @NonNull
    @Override
    public String getUnit(@NonNull String originUnit, @NonNull INumDp dp) {
        return mDpTranslateRule.getUnit();
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDpTranslateRule);
    }

    @NonNull
    @Override
    public String translate(@NonNull String originUnit, @NonNull INumDp dp, int value) {
        return mDpTranslateRule.translate(originUnit, dp, value);
    }

    @NonNull
    @Override
    public String translateNoUnit(@NonNull String originUnit, @NonNull INumDp dp, int value) {
        return mDpTranslateRule.translateWithoutUnit(originUnit, dp, value);
    }

    @Override
    public void setTranslator(@NonNull IDpTranslator dpTranslator) {
        // Ignore
    }
}
