/*
 * Converts a fastjson tree into a template tree by recursion in parseTemplateElement. JSON objects
 * become TemplateObject and arrays become TemplateObjectArray. Strings go to parseExpression: a
 * string matched whole by the expression regex becomes an ExpressionNode, a string with embedded
 * matches becomes a HybirdExpressionStringNode of text and expression sections, and any other
 * string stays as it is. Other values pass through unchanged. The containers' put and add record
 * expression presence as each child is inserted.
 */
package com.tuya.android.mist.flex.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.ExpressionParser;
import com.tuya.android.mist.core.expression.HybirdExpressionStringNode;
import com.tuya.android.mist.core.expression.regex.ExpressionRegex;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public class TemplateParser {
    public TemplateObject parse(JSONObject sourceData, TemplateElement definedJsonObject, boolean requiredContainer) {
        TemplateObject result = null;

        // Null or empty input yields null rather than an empty TemplateObject.
        if (sourceData == null || sourceData.isEmpty()) {
            return result;
        }

        Object value = parseTemplateElement(sourceData);
        // The cast holds because a JSONObject always takes the object branch of
        // parseTemplateElement.
        result = (TemplateObject) value;

        return result;
    }

    public Object parseTemplateElement(Object value) {
        if (value instanceof String) {
            String str = (String) value;
            return parseExpression(str);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            TemplateObjectArray resultArray = new TemplateObjectArray();
            for (Object o : array) {
                resultArray.add(parseTemplateElement(o));
            }
            return resultArray;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            TemplateObject resultObject = new TemplateObject();
            Iterator<Map.Entry<String, Object>> iterator = object.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                resultObject.put(entry.getKey(), parseTemplateElement(entry.getValue()));
            }
            return resultObject;
        }

        return value;
    }

    Object parseExpression(String value) {
        Matcher matcher = ExpressionRegex.getInstance().regex.matcher(value);
        if (matcher.find()) {
            // The whole string is one match, so only the text between its first two characters and
            // its last character is parsed. For example, a 10-character string parses substring(2,
            // 9).
            if (matcher.start() == 0 && matcher.end() == value.length()) {
                ExpressionNode node = ExpressionParser.parse(value.substring(2, value.length() - 1));
                return node;
            } else {
                // first sections of string
                int nowStart = 0;
                HybirdExpressionStringNode expressionStringNode = new HybirdExpressionStringNode();
                // A do-while loop is used because the first match was already found by the if
                // above. For example, with text "ab", a match at 2..8 and text "cd" (length 10),
                // the loop appends "ab" and the expression from 4..7, and leaves nowStart at 8 so
                // that "cd" is appended afterwards.
                do {
                    MatchResult resultMatch = matcher.toMatchResult();
                    int mStart = resultMatch.start();
                    int mEnd = resultMatch.end();

                    // create string section node
                    if (mStart > nowStart) {
                        expressionStringNode.appendStringSection(value.substring(nowStart, mStart));
                    }
                    // for expression node
                    expressionStringNode.appendExpresionNode(ExpressionParser.parse(value.substring(mStart + 2, mEnd - 1)));
                    nowStart = mEnd;
                } while (matcher.find());

                // last section of string
                if (nowStart < value.length()) {
                    expressionStringNode.appendStringSection(value.substring(nowStart));
                }

                return expressionStringNode;
            }
        } else {
            // No match: the string is kept as a plain literal.
            return value;
        }
    }

}
