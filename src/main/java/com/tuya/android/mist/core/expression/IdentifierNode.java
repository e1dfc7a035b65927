/*
 * Resolves a bare name. A context variable wins; otherwise the name is treated as a class, tried
 * as written and then under java.lang, so "Math" resolves to java.lang.Math. When neither is
 * found, the result is a Value wrapping null rather than null.
 */
package com.tuya.android.mist.core.expression;

import java.util.HashMap;

public class IdentifierNode implements ExpressionNode {

    /**
     * Holds only classes that were found, so a name that fails is looked up again on each compute.
     */
    static HashMap<String, Class> classNameCache = new HashMap<>();
    String identifier;
    IdentifierNode(String identifier){
        this.identifier = identifier;
    }

    @Override
    public Value compute(ExpressionContext context) {
        Value varValue = context.valueForKey(identifier);
        if (varValue == null) {
            Class identifierClass;
            try {
                identifierClass = classNameCache.get(identifier);
                if (identifierClass == null) {
                    try {
                        identifierClass = Class.forName(identifier);
                    } catch (ClassNotFoundException e) {
                        identifierClass = Class.forName("java.lang." + identifier);
                    }
                    varValue = new Value(identifierClass);
                    classNameCache.put(identifier, identifierClass);
                } else {
                    varValue = new Value(identifierClass);
                }

            } catch (ClassNotFoundException e) {
                return new Value(null);
            }
        }

        return varValue;
    }
}
