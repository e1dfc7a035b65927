/*
 * Turns template attribute maps into an ordered list of entries whose string values are pre-parsed
 * into expression nodes, then evaluates those entries against an ExpressionContext. Construction
 * runs parse, which recurses through nested maps and hands each string to parseValue. compute
 * later walks the entries in insertion order and turns nodes and mixed text lists into concrete
 * values. Each value is pushed into the context under its key as soon as it is ready, so later
 * entries can refer to earlier ones, and every key is popped when the pass ends.
 */
package com.tuya.android.mist.core.bind.cfgattr;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.ExpressionParser;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.core.expression.regex.ExpressionRegex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * 属性集合
 */

public class AttributeSet extends ArrayList<Map.Entry<String,Object>>{

    public AttributeSet() {
        super();
    }

    /**
     * Entries keep the source map's iteration order because parse fills a LinkedHashMap.
     */
    public AttributeSet(Map attrs){
        super();
        Map<String, Object> convertedAttr = parse(attrs, null);
        for (Entry<String, Object> entry : convertedAttr.entrySet()) {
            add(entry);
        }
    }

    /**
     * Appends the entries of every Map element in list order and skips other elements; a key
     * present in two maps yields two entries, and compute lets the later one win.
     */
    public AttributeSet(List list) {
        super();
        for (Object o : list) {
            if(o instanceof Map){
                appendMap((Map) o);
            }
        }
    }

    private void appendMap(Map attrs) {
        Map<String, Object> convertedAttr = parse(attrs, null);
        for (Entry<String, Object> entry : convertedAttr.entrySet()) {
            add(entry);
        }
    }

    /**
     * Nested maps become their own LinkedHashMap recursively, strings go through parseValue, and
     * any other value is stored unchanged.
     */
    private Map<String, Object> parse(Map origin, Map result) {
        if (result == null) {
            result = new LinkedHashMap();
        }
        for (Object item : origin.entrySet()) {
            Entry<Object, Object> entry = (Entry<Object, Object>) item;
            if (entry.getValue() instanceof Map) {
                result.put(entry.getKey(), parse((Map) entry.getValue(), null));
            } else if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), parseValue((String) entry.getValue()));
            } else {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public Map<String,Object> compute(ExpressionContext context) {
        return compute(context,this);
    }

    /**
     * Each push in the first loop is matched by one pop in the second, so a nested map's keys are
     * visible only while that map is computed, and the caller's context ends as it began.
     */
    private Map<String,Object> compute(ExpressionContext context,List<Entry<String,Object>> list) {
        Map<String, Object> computedAttr = new HashMap<>();
        // 注意：要按照顺序
        for (Entry<String, Object> entry : list) {
            // A List here comes from parseValue: literal fragments are appended as they are, and
            // each node's result is appended, with a null result or null value adding nothing.
            if (entry.getValue() instanceof List) {
                StringBuilder builder = new StringBuilder();
                List list1 = (List) entry.getValue();
                for (Object o : list1) {
                    if (o instanceof String) {
                        builder.append((String) o);
                    } else if (o instanceof ExpressionNode) {
                        Value value = ((ExpressionNode) o).compute(context);
                        builder.append(value != null && value.value != null ? value.value : "");
                    }
                }
                computedAttr.put(entry.getKey(), builder.toString());
                context.pushVariableWithKey(entry.getKey(), builder.toString());
            } else if (entry.getValue() instanceof Map) {
                // Copying the entry set into a list lets the recursive call reuse the same ordered
                // push-and-pop logic.
                Map<String, Object> value = compute(context,new ArrayList(((Map<String, Object>) entry.getValue()).entrySet()));
                computedAttr.put(entry.getKey(), value);
                context.pushVariableWithKey(entry.getKey(), value);
            } else if (entry.getValue() instanceof ExpressionNode) {
                Value value = ((ExpressionNode) entry.getValue()).compute(context);
                Object realValue = "";
                if (value != null && value.value != null) {
                    // Primitive and boxed results keep their type, so numbers and booleans reach
                    // the binders unchanged; anything else is stringified, and a null result
                    // becomes the empty string.
                    if (value.type == int.class
                            || value.type == long.class
                            || value.type == short.class
                            || value.type == byte.class
                            || value.type == char.class
                            || value.type == double.class
                            || value.type == float.class
                            || value.type == boolean.class) {
                        realValue = value.value;
                    } else if (value.type == Integer.class
                            || value.type == Long.class
                            || value.type == Short.class
                            || value.type == Byte.class
                            || value.type == Character.class
                            || value.type == Double.class
                            || value.type == Float.class
                            || value.type == Boolean.class) {
                        realValue = value.value;
                    } else {
                        realValue = String.valueOf(value.value);
                    }
                }
                computedAttr.put(entry.getKey(), realValue);
                context.pushVariableWithKey(entry.getKey(), realValue);
            } else {
                computedAttr.put(entry.getKey(), entry.getValue());
                context.pushVariableWithKey(entry.getKey(), entry.getValue());
            }

        }

        for (Entry<String, Object> entry : list) {
            context.popVariableWithKey(entry.getKey());
        }

        return computedAttr;
    }

    private Object parseValue(String origin) {
        // Returns an ExpressionNode when one match spans the whole string, a List of text
        // fragments and nodes when matches are embedded, or the original string when nothing
        // matches.
        Matcher matcher = ExpressionRegex.getInstance().regex.matcher(origin);
        if (matcher.find()) {
            if (matcher.start() == 0 && matcher.end() == origin.length()) {
                // Dropping the match's first two characters and its last one leaves only the
                // expression body for ExpressionParser.
                return ExpressionParser.parse(origin.substring(2, origin.length() - 1));
            }
            List<Object> nodes = new ArrayList<>();
            int start = 0;
            // Example: for a 10-character string with one match from 3 to 8, this yields
            // substring(0,3), a node parsed from substring(5,7), and the tail substring(8); empty
            // gaps between adjacent matches are not added.
            do {
                MatchResult result = matcher.toMatchResult();
                int realStart = result.start();
                int realEnd = result.end();
                if (realStart > start) {
                    nodes.add(origin.substring(start, realStart));
                }
                nodes.add(ExpressionParser.parse(origin.substring(realStart + 2, realEnd - 1)));
                start = realEnd;
            } while (matcher.find());
            if (start < origin.length()) {
                nodes.add(origin.substring(start));
            }
            return nodes;
        }
        return origin;
    }
}
