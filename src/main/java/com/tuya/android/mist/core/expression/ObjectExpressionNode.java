/*
 * Computes each key and value expression into a new HashMap that uses the raw values as keys,
 * unlike KeyValueListNode, which turns keys into text. A null compute result is stored as a null
 * key or value. When two keys compute equal, the pair visited later wins.
 */
package com.tuya.android.mist.core.expression;

import java.util.HashMap;
import java.util.Map;

public class ObjectExpressionNode implements ExpressionNode {
    KeyValueListNode keyValueList;
    public ObjectExpressionNode(KeyValueListNode keyValueList) {
        this.keyValueList = keyValueList;
    }
    @Override
    public Value compute(ExpressionContext context) {
        Map<Object,Object> obj = new HashMap<>();

        for (Map.Entry<ExpressionNode, ExpressionNode> entry : keyValueList.map.entrySet()) {
            ExpressionNode keyExp = entry.getKey();
            ExpressionNode valueExp = entry.getValue();
            Value key = keyExp.compute(context);
            Value value = valueExp.compute(context);
            obj.put(key != null ? key.value : null, value != null ? value.value : null);
        }
        return new Value(obj);
    }
}
