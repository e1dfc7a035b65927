/*
 * Turns a brace-wrapped bind attribute string into a map from keys to values resolved against one
 * data object. parseContent splits the text into top-level sections, and parseSection turns each
 * one into key=value entries or a nested map. getValue then resolves each value: '$' values are
 * looked up through Expression.getValue, '^' values are concatenated or rewritten into an
 * expression for Expression.evaluate, and '?'/':' forms pick a branch. Results accumulate in
 * bindAttributeMap, so parseContent must run before getBindAttributeMap or isEmpty gives anything
 * useful.
 */
package com.tuya.android.mist.core.bind;

import android.text.TextUtils;

import com.tuya.android.mist.core.internal.Expression;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 解析bind xml的属性数据
 */
public class XmlAttributeParser {
    /**
     * Filled by parseContent and never cleared, so a second parseContent call adds to or
     * overwrites earlier keys.
     */
    private HashMap<String, Object> bindAttributeMap = new HashMap<>();
    /**
     * Source object for every Expression.getValue lookup made while parsing.
     */
    private Object data;

    public XmlAttributeParser(Object data) {
        this.data = data;
    }

    public HashMap<String, Object> getBindAttributeMap() {
        return bindAttributeMap;
    }

    public boolean isEmpty() {
        return bindAttributeMap.isEmpty();
    }

    /**
     * Example: "{a=1,b={c=2},d=3}" is split into "a=1", "b={c=2}" and "d=3"; the '{' at 7 cuts
     * "a=1" at the comma at 4, the '}' at 11 ends "b={c=2}", and the rest before the final '}' is
     * "d=3".
     */
    public void parseContent(String content) {
        ArrayList<String> subContents = new ArrayList<>();
        // Starting at 1 and stopping the tail at length-1 drops the outer '{' and '}'.
        int listIndex = 1;
        int braceIndex = 0;

        while ((braceIndex = content.indexOf('{', braceIndex + 1)) > 0) {
            int commaIndex = content.lastIndexOf(',', braceIndex);

            // The plain pairs between the previous section and the comma before this brace become
            // one section.
            if (commaIndex > listIndex) {
                String subString = content.substring(listIndex, commaIndex);
                subContents.add(subString);
                listIndex = commaIndex + 1;
            }

            int braceEndIndex = content.indexOf('}', braceIndex + 1);
            if (braceEndIndex > 0) {
                String subString = content.substring(listIndex, braceEndIndex + 1);
                subContents.add(subString);
                // Adding 2 skips the closing brace and the comma that follows it.
                listIndex = braceEndIndex + 2;
            }
        }

        if (listIndex < content.length() - 1) {
            String subString = content.substring(listIndex, content.length() - 1);
            subContents.add(subString);
        }

        for (String sub : subContents) {
            parseSection(sub, bindAttributeMap);
        }
    }

    /**
     * Parses comma separated key=value pairs into retMap; a section containing '{'
     * is parsed into a nested map stored under the key before the brace.
     */
    private void parseSection(String content, HashMap<String, Object> retMap) {
        int braceIndex = content.indexOf('{');
        if (braceIndex > 0) {
            HashMap<String, Object> retSubMap = new HashMap<>();
            String subMapString = content.substring(braceIndex + 1, content.length() - 1);
            parseSection(subMapString, retSubMap);
            // braceIndex-1 also drops the '=' before the brace, so "b={c=2}" is stored under key
            // "b".
            String key = content.substring(0, braceIndex - 1).trim();
            retMap.put(key, retSubMap);
        } else {
            String[] keyValue = content.split(",");
            for (String kv : keyValue) {
                int equalIndex = kv.indexOf('=');
                if (equalIndex > 0) {
                    String key = kv.substring(0, equalIndex).trim();
                    String valueString = kv.substring(equalIndex + 1).trim();
                    // Empty values are stored as "" without resolving, which also keeps getValue
                    // from calling charAt(0) on an empty string.
                    Object value = valueString.isEmpty() ? valueString : getValue(valueString);
                    retMap.put(key, value);
                }
            }
        }
    }

    private Object getValue(String content) {
        if (content.charAt(0) == AttrBindConstant.EVALUATE_PREFIX) {
            return getValueWithEvaluateConcat(content);
        }

        if (content.startsWith(AttrBindConstant.VARIABLE_PREFIX)) {
            if (content.length() > 2 && content.charAt(1) == '!') {
                // substring(2) removes both '$' and '!', and the negated truthiness is returned as
                // a Boolean.
                return getLogicSymbolNot(Expression.getValue(data, content.substring(2)));
            } else {
                // Only values longer than three characters are scanned for '?'; a match goes to
                // ternaryOperation without operator evaluation of the condition.
                int qIndex = content.length() > 3 ? content.indexOf('?') : -1;

                if (qIndex > 0) {
                    return ternaryOperation(content, qIndex, data, false);
                } else {
                    // Plain variables are passed on with the '$' still attached, unlike the '$!'
                    // form.
                    return Expression.getValue(data, content);
                }
            }
        } else {
            return content;
        }
    }

    private Object getValueWithEvaluate(String content) {
        // This uses the same branching as getValue after the '^' is dropped, but conditions and
        // values go through getValueForExpression, so operators are evaluated; text without '$' is
        // returned minus the '^'.
        content = content.substring(1);
        if (content.startsWith(AttrBindConstant.VARIABLE_PREFIX)) {
            if (content.length() > 2 && content.charAt(1) == '!') {
                return getLogicSymbolNot(getValueForExpression(content.substring(2)));
            } else {
                int qIndex = content.length() > 3 ? content.indexOf('?') : -1;

                if (qIndex > 0) {
                    return ternaryOperation(content, qIndex, data, true);
                } else {
                    return getValueForExpression(content);
                }
            }
        }
        return content;
    }


    private Object getValueWithEvaluateConcat(String content) {
        // Any single quote selects concatenation: "^'Hi '+$name" gives "Hi " followed by the value
        // looked up for "name", and a null lookup adds nothing.
        if (content.contains("'")) {
            String[] array = content.substring(1).split("\\+");
            StringBuilder builder = new StringBuilder();

            for (String param : array) {
                param = param.trim();

                if (param.startsWith(AttrBindConstant.VARIABLE_PREFIX)) {
                    Object value = Expression.getValue(data, param.substring(1));

                    if (value != null) {
                        builder.append(String.valueOf(value));
                    } else {
                        builder.append("");
                    }
                } else if (param.startsWith("'")) {
                    builder.append(param.substring(1, param.length() - 1));
                } else {
                    builder.append(param);
                }
            }

            return builder.toString();
        }
        return getValueWithEvaluate(content);
    }

    private Object getValueForExpression(String content) {
        Object result = null;
        // Example: for "$a+$b" with a=2 and b=3, one '+' block is found, the sections become "2"
        // and "3", and "2+3" is evaluated; with no operator, the whole text is looked up directly.
        XmlAttributeParser.OperatorBlock[] operatorBlocks = findOperator(content);

        if (operatorBlocks != null && operatorBlocks.length > 0) {
            StringBuilder builder = new StringBuilder();
            String subString = content;

            for (XmlAttributeParser.OperatorBlock block : operatorBlocks) {

                int index = block.operatorIndex;
                appendSection(subString.substring(0, index), builder, block.isBooleanOperator);
                builder.append(block.operator);
                subString = subString.substring(index + block.operator.length());
            }

            // Each earlier section uses the boolean flag of the operator after it, and the last
            // section reuses the last operator's flag.
            appendSection(subString, builder, operatorBlocks[operatorBlocks.length - 1].isBooleanOperator);

            result = Expression.evaluate(builder.toString());
        } else {
            result = Expression.getValue(data, content);
        }

        return result;
    }

    private void appendSection(String section, StringBuilder builder, boolean getBooleanValue) {
        // Only the first '$' in a section is resolved. The text before it is copied, and
        // everything from the first ')' is appended after the value, so "($a)" becomes "(" + value
        // + ")".
        int dollarIndex = section.indexOf('$');
        if (dollarIndex < 0) {
            builder.append(section);
        } else {
            builder.append(section.substring(0, dollarIndex));
            String expression = section.substring(dollarIndex);
            int blockIndex = expression.indexOf(')');
            if (blockIndex < 0) {
                Object ret = Expression.getValue(data, expression);
                if (getBooleanValue) {
                    // In boolean mode the value becomes "1" when truthy and "0" otherwise.
                    builder.append(getLogicSymbolNot(ret) ? "0" : "1");
                } else {
                    // In plain mode, null or the text "null" becomes 0 so the evaluated expression
                    // stays numeric.
                    builder.append(ret == null || "null".equals(ret) ? 0 : ret);
                }
            } else {
                Object ret = Expression.getValue(data, expression.substring(0, blockIndex));
                if (getBooleanValue) {
                    builder.append(getLogicSymbolNot(ret) ? "0" : "1");
                } else {
                    builder.append(ret == null || "null".equals(ret) ? 0 : ret);
                }
                builder.append(expression.substring(blockIndex));
            }
        }
    }

    /**
     * Returns true when src counts as false: null, Boolean false, Integer 0, or text that is empty
     * or exactly "0.0"; any other value counts as true.
     */
    private Boolean getLogicSymbolNot(Object src) {
        if (src == null) {
            return true;
        } else if (src instanceof Boolean) {
            return !(Boolean) src;
        } else if (src instanceof Integer) {
            return ((Integer) src) == 0;
        } else {
            String temp = src.toString();
            return TextUtils.isEmpty(temp) || "0.0".equals(temp);
        }
    }

    private Object ternaryOperation(String content, int qIndex, Object data, boolean useCascading) {
        // The data parameter shadows the field; callers pass the field itself.
        if (data == null || TextUtils.isEmpty(content)) {
            return null;
        }

        Object target = useCascading ? getValueForExpression(content.substring(0, qIndex))
                : Expression.getValue(data, content.substring(0, qIndex));

        // Example: "$ok?yes:no" splits into "yes" and "no", and a truthy ok returns "yes".
        String[] array = content.substring(qIndex + 1).split(":");

        String trueValue;
        // A truthy condition picks the text before ':', and a falsy one picks the text after it.
        if (!getLogicSymbolNot(target)) {
            trueValue = array[0];
        } else {
            trueValue = array[1];
        }

        if (!TextUtils.isEmpty(trueValue)) {
            trueValue = trueValue.trim();

            // The chosen branch is resolved again: a '^' branch is evaluated as an expression, a
            // branch containing '$' is looked up, and anything else is returned as trimmed text.
            if (trueValue.length() > 1 && trueValue.charAt(0) == AttrBindConstant.EVALUATE_PREFIX) {
                return getValueForExpression(trueValue.substring(1));
            }

            if (trueValue.contains(AttrBindConstant.VARIABLE_PREFIX)) {
                return Expression.getValue(data, trueValue);
            }
        }
        return trueValue;
    }

    /**
     * Example: "$a>=$b&&$c" yields a non-boolean ">=" block at index 2 and then a boolean "&&"
     * block at index 2 of "$b&&$c"; text with no operator gives null instead of an empty array.
     */
    public static XmlAttributeParser.OperatorBlock[] findOperator(String subString) {
        XmlAttributeParser.OperatorBlock returnBlock = findOperator(subString, -1);
        if (returnBlock != null) {
            ArrayList<XmlAttributeParser.OperatorBlock> list = new ArrayList<>();
            while (returnBlock != null) {
                list.add(returnBlock);
                // Each block's index is relative to the text after the previous operator, which is
                // how getValueForExpression consumes the blocks.
                subString = subString.substring(returnBlock.operatorIndex + returnBlock.operator.length());
                returnBlock = findOperator(subString, -1);
            }
            return list.toArray(new OperatorBlock[list.size()]);
        } else {
            return null;
        }
    }

    private static XmlAttributeParser.OperatorBlock findOperator(String subString, int fromIndex) {
        int length = subString.length();

        if (fromIndex < 0) {
            int index = 0;

            while (true) {
                // The scan stops at the first character that can start an operator; text with none
                // returns null.
                char c = subString.charAt(index);
                switch (c) {
                    case '/':
                    case '-':
                    case '+':
                    case '*':
                    case '%':
                        // Arithmetic operators are always one character and never boolean.
                        return new OperatorBlock(String.valueOf(c), index, false);
                    case '!':
                    case '|':
                    case '&':
                    case '=':
                    case '>':
                    case '<':
                        // 可能是两个字符的操作符，交给下面判断
                        return findOperator(subString, index);
                    default:
                        index ++;
                        if (index >= length) {
                            return null;
                        }
                        break;
                }
            }

        } else {
            // A following '&' or '|' makes a two-character boolean operator, and a following '!',
            // '=', '<' or '>' makes a two-character comparison. Otherwise the operator is the
            // single character, which is boolean only when it is '!'.
            char next = subString.charAt(fromIndex + 1);
            char pre = subString.charAt(fromIndex);
            String symbol;
            boolean isBoolean = false;

            if (next == '&' || next == '|') {
                isBoolean = true;
                symbol = String.valueOf(pre) + next;
            } else if (next == '!' || next == '=' || next == '<' || next == '>') {
                symbol = String.valueOf(pre) + next;
            } else {
                if (pre == '!') {
                    isBoolean = true;
                }
                symbol = String.valueOf(pre);
            }
            return new OperatorBlock(symbol, fromIndex, isBoolean);
        }
    }

    /**
     * One operator found by findOperator: its text, its index within the remaining substring, and
     * whether the sections around it are reduced to 1 or 0 before evaluation.
     */
    static class OperatorBlock {
        String operator = null;
        int operatorIndex = -1;
        boolean isBooleanOperator = false;

        OperatorBlock(String operator, int operatorIndex, boolean isBooleanOperator) {
            this.operator = operator;
            this.operatorIndex = operatorIndex;
            this.isBooleanOperator = isBooleanOperator;
        }
    }
}
