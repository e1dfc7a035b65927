/*
 * Builds a string from literal text sections and embedded expressions, in the order they were
 * appended. Each expression is computed on every compute call.
 */
package com.tuya.android.mist.core.expression;

import com.tuya.android.mist.util.KbdLog;

import java.util.ArrayList;
import java.util.List;

public class HybirdExpressionStringNode implements ExpressionNode {

    /**
     * Created lazily by either append method. reset sets it back to null.
     */
    List<Object> sections;

    public void appendStringSection(String section) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.add(section);
    }

    public void appendExpresionNode(ExpressionNode node) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.add(node);
    }

    public void reset() {
        sections = null;
    }

    @Override
    public Value compute(ExpressionContext context) {
        // With no sections, the result is an empty Value rather than an empty string.
        if (sections == null || sections.isEmpty()) return new Value();
        StringBuilder ret = new StringBuilder();
        for (Object obj : sections) {
            if (obj instanceof String) {
                ret.append(obj);
            } else if (obj instanceof ExpressionNode) {
                Value expressionResult = ((ExpressionNode) obj).compute(context);
                // A null result is skipped with a warning. A non-null Value whose value is null is
                // appended as the text "null" by StringBuilder.
                if (expressionResult== null) {
                    KbdLog.w("expression result is null! exp:"+obj);
                } else {
                    ret.append(expressionResult.value);
                }
            } else {
                ret.append(obj);
            }
        }
        return new Value(ret.toString());
    }
}
