/*
 * Value objects describing a callable method: Action holds a method name and a list of Parameter
 * entries, each pairing a key with its Class, and all fields are final.
 */
package com.tuya.smart.dynamicrouter.service;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Action {
    @Keep
    public static class Parameter {
        public final String key;
        public final Class<?> type;

        public Parameter(String key, Class<?> type) {
            this.key = key;
            this.type = type;
        }
    }

    public final String methodName;
    public final List<Parameter> parameters;

    public Action(String methodName, List<Parameter> parameters) {
        this.methodName = methodName;
        this.parameters = parameters;
    }
}
