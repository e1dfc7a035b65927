/*
 * Holds key/value expression pairs and computes them into a TemplateObject. Each key is computed
 * and turned into text with String.valueOf, so a null key value becomes "null". Pairs are visited
 * in HashMap iteration order.
 */
package com.tuya.android.mist.core.expression;

import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.HashMap;
import java.util.Map;

public class KeyValueListNode implements ExpressionNode {
    public Map<ExpressionNode, ExpressionNode> map;

    KeyValueListNode() {
        map = new HashMap<>();
    }

    @Override
    public Value compute(ExpressionContext context) {
        TemplateObject result = new TemplateObject();
        for (Map.Entry<ExpressionNode, ExpressionNode> entry : map.entrySet()) {
            result.put(String.valueOf(entry.getKey().compute(context).value), entry.getValue().compute(context).value);
        }
        return new Value(result);
    }
}
