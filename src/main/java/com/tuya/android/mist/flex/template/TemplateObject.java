/*
 * Provides a String-keyed map for a parsed template object that records whether any value it holds
 * is an expression. Each put sets the flag for an ExpressionNode value or copies it from a nested
 * TemplateElement. Once the flag is true it stays true. getValue is unsupported, so entries are
 * read through getValueAt.
 */
package com.tuya.android.mist.flex.template;

import com.tuya.android.mist.core.expression.ExpressionNode;

import java.util.HashMap;

public class TemplateObject extends HashMap<String, Object> implements TemplateElement<String> {
    boolean containsExpressions = false;

    @Override
    public Object getValueAt(String key) {
        return this.get(key);
    }

    @Override
    public Object getValue() {
        throw new RuntimeException("method getValue(void) not supported by " + getClass().getName());
    }

    @Override
    public Object put(String key, Object value) {
        // A nested element's flag is read only when the element is inserted; later changes to that
        // child, or removing the entry, do not update this flag.
        if (!containsExpressions) {
            if (value instanceof ExpressionNode) {
                containsExpressions = true;
            } else if (value instanceof TemplateElement) {
                containsExpressions = ((TemplateElement) value).containsExpressions();
            }
        }

        return super.put(key, value);
    }

    @Override
    public boolean containsExpressions() {
        return containsExpressions;
    }


}
