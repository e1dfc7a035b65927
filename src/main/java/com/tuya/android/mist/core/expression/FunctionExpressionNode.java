/*
 * Evaluates a call or member access inside an expression. With no target, the constructor looks up
 * a global function by name once and gives it the parameter expressions, and compute delegates to
 * it. With a target, compute evaluates the target and then tries these in order: a base-value
 * conversion, a map key, the list or array "count", a public field read through reflection, and
 * finally a method call through FunctionExecuter. The name tables and the field cache are static,
 * so every node shares them.
 */
package com.tuya.android.mist.core.expression;

import com.tuya.android.mist.core.expression.function.BaseValueFunction;
import com.tuya.android.mist.core.expression.function.Function;
import com.tuya.android.mist.core.expression.function.FunctionExecuter;
import com.tuya.android.mist.core.expression.function.GlobalFunction;
import com.tuya.android.mist.util.KbdLog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * without target, calls a global function; with target, invokes a method or accesses a field of the target value
 */
public class FunctionExpressionNode implements ExpressionNode {

    /**
     * Conversion functions are checked before field and method dispatch. A Map key or method with
     * one of these names is therefore never reached. "boolValue" and "booleanValue" each get their
     * own instance of the same function.
     */
    static HashMap<String, Function> sBaseValueFunctionMap = new HashMap<String, Function>() {
        {
            put("intValue",new BaseValueFunction.intValue());
            put("floatValue",new BaseValueFunction.floatValue());
            put("boolValue",new BaseValueFunction.boolValue());
            put("booleanValue", new BaseValueFunction.boolValue());
        }
    };
    /**
     * Caches Field objects per class, keyed by field name. Entries come from Class.getField, so
     * only public fields are stored, including inherited ones.
     */
    static HashMap<Class, HashMap<String, Field>> fieldCache = new HashMap<>();

    /**
     * Keyed by the name as written in the expression. For example "eval" maps to evaluate and
     * "for" maps to forLoop.
     */
    static HashMap<String, GlobalFunction> sGlobalFunctionMap = new HashMap<String, GlobalFunction>(){
        {
            put("format", new GlobalFunction.format());
            put("number", new GlobalFunction.number());
            put("random", new GlobalFunction.random());
            put("eval", new GlobalFunction.evaluate());
            put("abs", new GlobalFunction.abs());
            put("max", new GlobalFunction.max());
            put("min", new GlobalFunction.min());
            put("floor", new GlobalFunction.floor());
            put("for", new GlobalFunction.forLoop());
            put("ceil", new GlobalFunction.ceil());
            put("round", new GlobalFunction.round());
            put("sin", new GlobalFunction.sin());
            put("cos", new GlobalFunction.cos());
            put("pow", new GlobalFunction.pow());
            put("sqrt", new GlobalFunction.sqrt());
            put("PI", new GlobalFunction.PI());
            put("E", new GlobalFunction.E());
        }
    };
    /**
     * Resolved once at construction. It stays null when a target is present or the name is not in
     * the global table.
     */
    GlobalFunction function;

    ExpressionNode target;
    IdentifierNode action;
    ExpressionListNode parameters;
    /**
     * Set only by the two-argument constructor. It marks member access written without
     * parentheses.
     */
    boolean isField = false;

    public FunctionExpressionNode(ExpressionNode target, IdentifierNode action, ExpressionListNode parameters) {
        this.target = target;
        this.action = action;
        this.parameters = parameters;

        // The global lookup runs only without a target. init receives the parameter expressions
        // once, before any compute call.
        if (this.target == null) {
            this.function = sGlobalFunctionMap.get(action.identifier);
            if (this.function != null) {
                this.function.init(parameters.expressionList);
            }
        }
    }

    /**
     * isField is assigned after delegating, so the parameters stay null for field access.
     */
    public FunctionExpressionNode(ExpressionNode target, IdentifierNode action) {
        this(target, action, null);
        isField = true;
    }

    @Override
    public Value compute(ExpressionContext context) {
        Value target;
        // An unknown global name yields null rather than an error.
        if (this.target == null) {
            if (function != null) {
                return new Value(function.compute(context, parameters.expressionList));
            } else {
                return null;
            }
        } else {
            target = this.target.compute(context);
        }
        // A missing target, or one whose value is null, yields null, so a chain such as a.b.c on
        // an absent a evaluates to null.
        if (target == null || target.value == null) return null;
        Function baseValueFunction = sBaseValueFunctionMap.get(action.identifier);
        if (baseValueFunction != null) {
            return baseValueFunction.invoke(context,target.value,parameters);
        } else if (this.isField) {
            // A Map target returns a Value wrapping the entry, which is null when the key is
            // missing, and never falls back to reflection.
            if (target.value instanceof Map) {
                Object value = ((Map)target.value).get(action.identifier);
                return new Value(value);
            } else if ((target.value instanceof List || target.value.getClass().isArray()) && "count".equals(action.identifier)){
                if (target.value instanceof List) {
                    return new Value(((List) target.value).size(), int.class);
                } else if (target.value.getClass().isArray()) {
                    return new Value(Array.getLength(target.value), int.class);
                }
            }
            return accessField(target.value, action.identifier);
        } else {
            // Calls in the form target.name(args) go to an executer chosen for this context and
            // target value.
            return FunctionExecuter.getExecuter(context, target.value).invoke(action.identifier, parameters);
        }
    }

    /**
     * A Class target, such as a class name resolved by IdentifierNode, is searched on that class
     * itself, so static fields can be read. On a cache miss getField is called and its result is
     * cached. A missing or non-public field throws, is logged, and gives null. The returned Value
     * carries the field's declared type.
     */
    private Value accessField(Object target, String fieldName) {
        Class c;
        if (target instanceof Class) {
            c = (Class) target;
        } else {
            c = target.getClass();
        }
        HashMap<String, Field> fieldMap = fieldCache.get(c);
        try {
            Field field = fieldMap != null ? fieldMap.get(fieldName) : null;
            if (field == null){
                field = c.getField(fieldName);
                if (fieldMap == null) {
                    fieldMap = new HashMap<>();
                    fieldCache.put(c, fieldMap);
                }
                fieldMap.put(fieldName, field);
            }
            Object value = field.get(target);
            return new Value(value, field.getType());
        } catch (Exception e) {
            KbdLog.e("access field " + fieldName + " on " + c.getName() + " fail", e);
            return null;
        }
    }
}
