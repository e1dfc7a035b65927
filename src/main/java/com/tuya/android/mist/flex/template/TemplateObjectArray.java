/*
 * Holds the elements of a parsed template array and records, through add, whether any element is
 * an ExpressionNode or a TemplateElement that itself contains expressions. The flag works like
 * TemplateObject's: it is set on insertion only and never cleared. entrySet gives a deduplicated
 * view of the elements.
 */
package com.tuya.android.mist.flex.template;

import com.tuya.android.mist.core.expression.ExpressionNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TemplateObjectArray extends ArrayList implements TemplateElement<Integer> {
    boolean containsExpressions = false;
    Set entrySet;

    @Override
    public Object getValueAt(Integer index) {
        return this.get(index);
    }

    @Override
    public Object getValue() {
        throw new RuntimeException("method getValue(void) not supported by " + getClass().getName());
    }

    @Override
    public Set entrySet() {
        // The set is created once and cached. Each call adds the current elements, so duplicates
        // collapse, and elements removed from the list since an earlier call stay in the set.
        if (entrySet == null) {
            entrySet = new HashSet();
        }
        entrySet.addAll(this);
        return entrySet;
    }

    @Override
    public boolean add(Object o) {
        if (!containsExpressions) {
            if (o instanceof ExpressionNode) {
                containsExpressions = true;
            } else if (o instanceof TemplateElement) {
                containsExpressions = ((TemplateElement) o).containsExpressions();
            }
        }

        return super.add(o);
    }

    @Override
    public boolean containsExpressions() {
        return containsExpressions;
    }
}
